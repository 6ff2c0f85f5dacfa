/*
 * Routes bitmap decode and cache trim work into the shared LocalBitmapLoader queue and defines the
 * task types that queue holds. A caller submits a BitmapLoadTask built from an ImageSource, a path
 * and a LoadCallback. A worker thread later runs it, and it decodes only if the source still shows
 * that path. Duplicates are found through key(): load tasks key on their source object and the
 * trim task on a boxed constant. Cancelling only sets a flag that run() checks, so a cancelled
 * task may stay queued but does nothing.
 */
package com.oppo.ubeauty.cache.ui;

import com.oppo.ubeauty.cache.BitmapEntity;
import com.oppo.ubeauty.cache.ImageCache;

import java.util.List;

/**
 * 缓存异步管理系统, 负责管理异步加载/移除任务
 */
public final class BitmapTaskHub {
    /**
     * Eagerly built singleton; the static methods below never use it, so the getInstance() calls
     * only return it.
     */
    private static BitmapTaskHub instance = new BitmapTaskHub();

    private BitmapTaskHub() {
    }

    public static BitmapTaskHub getInstance() {
        return instance;
    }

    /**
     * 添加加载任务到任务队列
     *
     * @param load 加载任务
     */
    public static void submit(BitmapLoadTask load) {
        LocalBitmapLoader.getInstance().enqueueLoad(load);
    }

    /**
     * 添加移除任务到任务队列
     */
    public static void scheduleCleanup() {
        ClearCacheTask clearTask = new ClearCacheTask();
        LocalBitmapLoader.getInstance().enqueueCleanup(clearTask);
    }

    /**
     * 删除等待加载
     */
    public static void cancel(BitmapLoadTask pendingLoad) {
        // LinkedList.remove matches with BitmapLoadTask.equals, so a queued task with the same
        // source and an equal path is removed even if it is another instance.
        LocalBitmapLoader.getInstance().remove(pendingLoad);
    }

    public interface LoadCallback {
        /**
         * 业务加载回调
         */
        void onLoaded(BitmapEntity entry);
    }

    public interface ImageSource {
        /**
         * 获得当前UI业务显示图片地址
         */
        String getPathname();

        /**
         * 获得显示图片的目标/实际高度:
         */
        int getShowHeight();

        /**
         * 获得显示图片的目标/实际宽度:
         */
        int getShowWith();
    }

    /**
     * 通用异步任务结构, 容器只存储此类型
     */
    public static abstract class BaseTask implements Runnable {
        protected boolean cancelled = false;

        /**
         * 查找与当前任务相同的类型的任务
         * <br>从队列(双链列表) 中查找任务是否已存在
         */
        public final BaseTask findDuplicate(List<BaseTask> queue) {
            if (queue == null)
                return null;
            for (BaseTask task : queue) {
                if (task.key() == key())
                    return task;
            }
            return null;
        }

        /**
         * 任务可标识通用类型
         */
        protected Object key() {
            return null;
        }

        /**
         * 任务取消
         */
        public final void cancel() {
            this.cancelled = true;
        }
    }

    /**
     * 异步加载任务(解码操作)
     */
    public final static class BitmapLoadTask extends BaseTask {
        /**
         * 目标文件路径
         */
        private String path;
        /**
         * 标识当前任务所属目标图像源: 可检查路径是否过期
         */
        private ImageSource source;
        /**
         * 业务回调
         */
        private LoadCallback callback;

        public BitmapLoadTask(ImageSource source, String path, LoadCallback callback) {
            this.path = path;
            this.callback = callback;
            this.source = source;
        }

        /**
         * 实现解码任务目标源去重
         *
         * @see BaseTask#key()
         */
        @Override
        protected final Object key() {
            // Keying on the source object lets findDuplicate match any queued load for this
            // source, whatever its path; enqueueLoad then uses equals to tell a repeat from a
            // newer path.
            return this.source;
        }

        /**
         * @see #findDuplicate(List)
         */
        @Override
        public final boolean equals(Object obj) {
            return (obj instanceof BitmapLoadTask)
                    && (this.source == ((BitmapLoadTask) obj).source) // 属于同一个源
                    && ((this.path == ((BitmapLoadTask) obj).path) || ((this.path != null) && (this.path.equals(((BitmapLoadTask) obj).path)))) // 源路径相同
                    ;
        }

        @Override
        public final int hashCode() {
            return (this.path + this.source).hashCode();
        }

        /**
         * 执行加载:
         * <br>解码目标文件
         */
        @Override
        public final void run() {
            // The first staleness check runs before the costly decode and skips the task when the
            // source has moved to another path since the task was queued.
            if ((this.path == null) || (this.source == null) || !this.path.equals(this.source.getPathname()) || this.cancelled) { // 路径过期
                return;
            }
            BitmapEntity entity = ImageCache.getSampled(this.path,
                    this.source.getShowWith(),
                    this.source.getShowHeight());
            // The decode ran on this worker thread, so the path and the cancel flag are checked
            // again; a result for an outdated path is dropped, not passed on.
            if ((entity == null) || this.cancelled || !this.path.equals(this.source.getPathname())) { // 解码/缓存结果
                return;
            }
            if (entity.isRecycled()) { // 已被回收
                return;
            }
            if (this.callback != null) {
                this.callback.onLoaded(entity);
            }
            return;
        }
    }

    /**
     * 清理缓存任务
     */
    public final static class ClearCacheTask extends BaseTask {
        @Override
        protected final Object key() {
            // An autoboxed 1 is the same cached Integer object every time, so the identity check
            // in findDuplicate treats every ClearCacheTask as a duplicate of another.
            return 1;
        }

        @Override
        public final void run() {
            if (!this.cancelled)
                ImageCache.trim();
        }
    }
}
