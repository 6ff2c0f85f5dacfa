/*
 * Downloads images to local paths and merges requests that share a target path into one
 * DownloadTask. Tasks run on a pool of four download threads, and each writes its file through
 * ThumbnailWriter. After writing, each live, current callback can decode the file into ImageCache,
 * then is posted to the main thread. A single static instance is used. After shutdown, submitted
 * requests are no longer queued.
 */
package com.oppo.ubeauty.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.oppo.ubeauty.cache.loader.ThumbnailWriter;
import com.oppo.ubeauty.cache.ui.LoadRequest;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BitmapDownloader {
    
    public static final class DownloadRequest {
        
        public static final class DownloadRequestBuilder {
            
            private final Context context;
            private String url;
            private String pathname;
            private LoadRequest callback;
            
            private DownloadRequestBuilder(final Context context) {
                // The context is checked here; url, pathname and callback are checked only in
                // build(), which throws NullPointerException for any that is unset.
                this.context = Preconditions.checkNotNull(context);
            }
            
            public final DownloadRequest build() {
                return new DownloadRequest (this);
            }
            
            public final DownloadRequestBuilder setCallback(final LoadRequest callback) {
                this.callback = callback;
                return this;
            }
            
            public final DownloadRequestBuilder setPathname(final String pathname) {
                this.pathname = pathname;
                return this;
            }
            
            public final DownloadRequestBuilder setUrl(final String url) {
                this.url = url;
                return this;
            }
        }
        
        public static DownloadRequestBuilder builder(final Context context) {
            return new DownloadRequestBuilder(context);
        }
        
        /**
         * 请求的目的Context对象
         */
        private final Context context;
        /**
         * 需要下载的url
         */
        private final String url;
        /**
         * 下载文件保存路径(包含文件名)
         */
        private final String pathname;
        /**
         * 下载后执行的回调操作
         */
        private final LoadRequest callback;
        /**
         * cancelled and pinned are atomic because the request is read by a download thread while
         * the caller may cancel or resume it.
         */
        private AtomicBoolean cancelled = new AtomicBoolean(false);
        private AtomicBoolean pinned = new AtomicBoolean(false);
        
        private DownloadRequest(final DownloadRequestBuilder builder) {
            this.context = Preconditions.checkNotNull(builder.context);
            this.url = Preconditions.checkNotNull(builder.url);
            this.pathname = Preconditions.checkNotNull(builder.pathname);
            this.callback = Preconditions.checkNotNull(builder.callback);
            // Pinning is fixed when the request is built; the task passes it to the writer through
            // setUseCacheKey.
            this.pinned.set(this.callback.isCacheable());
        }
        
        /**
         * A cancelled request gets no callback. A task whose requests are all cancelled when it
         * starts skips the download.
         */
        public final void cancel() {
            this.cancelled.set(true);
        }
        
        public final Context getContext() {
            return this.context;
        }
        
        public final LoadRequest getCallback() {
            return this.callback;
        }
        
        public final String getPathname() {
            return this.pathname;
        }
        
        public final String getUrl() {
            return this.url;
        }
        
        public final boolean isPinned() {
            return this.pinned.get();
        }
        
        public final boolean isCancelled() {
            return this.cancelled.get();
        }
        
        public final void resume() {
            this.cancelled.set(false);
        }
        
        /**
         * Returns false only when a non-empty file already exists at pathname, so no download and
         * no callback happen. A zero-length file is deleted and fetched again. The true result
         * reflects only this file check, not whether the request was queued.
         */
        public final boolean submit() {
            final File file = new File(pathname);
            
            //File already exists
            if (file.isFile()) {
                if (file.length() < 1) {
                    //the file is invalid, delete
                    file.delete();
                } else {
                    //the file is valid, ignore
                    return false;
                }
            }
            
            if (instance != null) {
                instance.enqueue(this);
            }
            
            return true;
        }
        
        @Override
        public final String toString() {
            return "DownloadRequest [mContext=" + context + ", mUrl=" + url + ", mPathname=" + pathname + ", mCallback=" + callback + "]";
        }
    }
    
    private enum TaskState {
        /**
         * 准备
         */
        PREPARE,
        /**
         * 调度
         */
        SCHEDULE,
        /**
         * 执行
         */
        RUNNING,
        /**
         * 下载中
         */
        DOWNLOADING,
        /**
         * 结束
         */
        FINISHED;
    }
    
    /**
     * Serves every request for one pathname. The lock guards requests and state, and once state is
     * FINISHED, tryAddRequest refuses new requests.
     */
    private final class DownloadTask implements Runnable {
        
        private Set<DownloadRequest> requests = new HashSet<DownloadRequest>();
        private TaskState state = TaskState.PREPARE;
        private final Object lock = new Object();
        
        /** 请求的目的Context对象 */
        private final Context context;
        /**
         * 需要下载的url
         */
        private final String url;
        /**
         * 下载文件保存路径(包含文件名)
         */
        private final String pathname;
        
        private DownloadTask(final Context context, final String url, final String pathname) {
            this.context = context;
            this.url = url;
            this.pathname = pathname;
        }
        
        /**
         * 添加请求, 如果任务已经结束, 返回false
         */
        private boolean tryAddRequest(final DownloadRequest request) {
            boolean result = true;
            synchronized (lock) {
                if (state != TaskState.FINISHED) {
                    this.requests.add(request);
                } else {
                    result = false;
                }
            }
            return result;
        }
        
        @Override
        public final void run() {
            boolean pinned = false;
            boolean decodeFailed = false;
            
            synchronized (lock) {
                this.state = TaskState.RUNNING;
                
                boolean found = false;
                for (DownloadRequest request : this.requests) {
                    if (!request.isCancelled()) {
                        found = true;
                        break;
                    }
                }
                // When every request is cancelled, the task is marked finished here and skips the
                // write, but still does the file cleanup and task removal below.
                if (!found) {
                    this.state = TaskState.FINISHED;
                }
            }
            
            // Read outside the lock, but only this thread writes state after RUNNING.
            if (this.state != TaskState.FINISHED) {
                synchronized (lock) {
                    for (DownloadRequest request : this.requests) {
                        // One pinned request is enough to make the whole download use the cache
                        // key.
                        if (request.isPinned()) {
                            pinned = true;
                            break;
                        }
                    }
                }
                
                try {
                    final ThumbnailWriter writer = new ThumbnailWriter(context, this.url, this.pathname);
                    writer.enableTempFile();
                    writer.enableDeleteOnFail();
                    writer.setUseCacheKey(pinned);
                    writer.save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                synchronized (lock) {
                    this.state = TaskState.FINISHED;
                }
            }
            
            final File file = new File(this.pathname);
            
            // File.length() is 0 for a missing file too, so isFile() limits the delete to an empty
            // file that exists.
            if (file.length() == 0) {
                if (file.isFile()) {
                    file.delete();
                }
            }
            
            LoadRequest request = null;
            // No lock is taken here because state is FINISHED, so tryAddRequest can no longer
            // change the set.
            for (DownloadRequest it : this.requests) {
                if (!it.isCancelled()) {
                    request = it.getCallback();
                    if (request != null && request.isCurrent()) {
                        // decode into the cache until the first failure
                        if (request.checkCache() && !decodeFailed
                                && ImageCache.getOrDecode(this.pathname, request.getTargetWidth(), request.getTargetHeight()) == null) {
                            decodeFailed = true;
                        }
                        
                        handler.post(request);
                    }
                }
            }
            
            this.requests.clear();
            // Runs after clearing so the path can be taken by a new task.
            removeTask(this);
        }
    }
    
    private static BitmapDownloader instance = new BitmapDownloader();
    
    /**
     * Interrupts the running downloads and drops the singleton; later submit calls find no
     * instance and queue nothing.
     */
    public synchronized static void shutdown() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }
    
    private volatile ExecutorService executor;
    /**
     * Maps each pathname to the task currently serving it; guarded by the downloader's monitor.
     */
    private final Map<String, DownloadTask> tasks;
    private final Handler handler;
    
    /**
     * With executor null, enqueue returns at once.
     */
    synchronized private void release() {
        if (this.executor != null) {
            this.executor.shutdownNow();
            this.executor = null;
        }
        this.tasks.clear();
    }
    
    synchronized private void removeTask(final DownloadTask task) {
        // The value check keeps a newer task alone when enqueue has already put it under this path
        // after this one finished.
        if (this.tasks.containsValue(task)) {
            this.tasks.remove(task.pathname);
        }
    }
    
    private BitmapDownloader() {
        this.tasks = Maps.newHashMap();
        // Main-looper handler, so LoadRequest callbacks run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newFixedThreadPool(4, new DownloadThreadFactory(this));
    }
    
    /**
     * Example: two requests for one path while the first task is queued share that task. A third
     * arriving after it finished gets a new task that replaces the map entry.
     */
    public final synchronized void enqueue(final DownloadRequest request) {
        if (this.executor == null) {
            return;
        }
        
        if (request == null) {
            return;
        }
        
        final String pathname = request.getPathname();
        DownloadTask task = this.tasks.get(pathname);
        if (task == null || !task.tryAddRequest(request)) {
            task = new DownloadTask(request.getContext(), request.getUrl(), request.getPathname());
            task.tryAddRequest(request);
            this.tasks.put(pathname, task);
            this.executor.execute(task);
        }
    }
}
