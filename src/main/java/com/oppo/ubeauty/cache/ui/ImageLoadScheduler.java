/*
 * Schedules decodes for one view. A new request first cancels any pending decode for an older
 * path. If the file is on disk, it then posts LoadRunnable on the handler after a short delay.
 * LoadRunnable creates the task and stores it in pendingTask, which cancel and cancelStale later
 * use.
 */
package com.oppo.ubeauty.cache.ui;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.io.File;

/**
 * 封装"按View维度"的图片加载调度逻辑 —— 取消旧的待加载任务、延迟提交新的加载请求。
 * 依赖 {@link BitmapTaskHub} 执行异步解码，依赖注入的 Handler 在主线程做延迟调度。
 */
@SuppressLint("MissingSuperCall")
public final class ImageLoadScheduler {
    final BitmapTaskHub.ImageSource source;
    BitmapTaskHub.BitmapLoadTask pendingTask = null;
    BitmapTaskHub.LoadCallback callback = new ImageLoadCallback(this);

    private final Handler handler;
    private Runnable reloadRunnable = new LoadRunnable(this);

    public ImageLoadScheduler(BitmapTaskHub.ImageSource source, Handler handler) {
        this.handler = handler;
        this.source = source;
    }

    /**
     * Removes the queued task equal to pendingTask and any delayed submit; the task's cancel flag
     * is not set, so a task a worker has already taken still runs its own checks.
     */
    public final void cancel() {
        BitmapTaskHub.getInstance();
        BitmapTaskHub.cancel(pendingTask);
        if (this.handler != null)
            this.handler.removeCallbacks(this.reloadRunnable);
    }

    /**
     * 延迟提交一次加载任务。
     *
     * @param delayMillis 提交前等待的毫秒数
     */
    public final void scheduleLoad(long delayMillis) {
        if ((this.reloadRunnable == null) || (this.source.getPathname() == null))
            return;
        // Removing the earlier posting merges bursts: calls at 0 ms and 5 ms with a 10 ms delay
        // give a single run at 15 ms.
        this.handler.removeCallbacks(this.reloadRunnable);
        this.handler.postDelayed(this.reloadRunnable, delayMillis);
    }

    /**
     * 若新的加载请求与已挂起的任务不是同一个，则取消已挂起的任务以避免浪费解码资源。
     *
     * @param path 本次打算加载的文件路径
     */
    public final void cancelStale(String path) {
        BitmapTaskHub.BitmapLoadTask task = new BitmapTaskHub.BitmapLoadTask(this.source, path, this.callback);
        // The throwaway task exists only for equals: the same source and path keep the pending
        // decode, and any other path sets its cancel flag so its run() returns early.
        if ((task.equals(this.pendingTask)) || (this.pendingTask == null))
            return;
        this.pendingTask.cancel();
    }

    /**
     * 检查给定路径的缓存文件是否可用：
     * <ul>
     *   <li>文件存在且大小不为 0 返回 {@code true}</li>
     *   <li>文件可用且 {@code forceLoad} 为 false 时，延迟提交后台解码任务</li>
     * </ul>
     *
     * @param path      目标文件路径
     * @param forceLoad 为 true 时不提交延迟加载任务
     * @return 文件已存在且可用时返回 {@code true}
     */
    public final boolean checkCachedFile(String path, boolean forceLoad) {
        cancelStale(path);
        File localFile = new File(path);
        if (localFile.isFile() && localFile.length() >= 1L) {
            if (!forceLoad)
                scheduleLoad(10L);
            return true;
        }
        return false;
    }
}
