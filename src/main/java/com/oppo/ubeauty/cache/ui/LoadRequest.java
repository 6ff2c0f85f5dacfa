package com.oppo.ubeauty.cache.ui;

/**
 * 下载完成后的回调请求, 由 BitmapDownloader 在下载线程检查, 再投递到主线程执行 run
 */
public abstract class LoadRequest implements Runnable {

    /**
     * 请求的路径是否仍是视图当前显示的路径
     */
    public abstract boolean isCurrent();

    /**
     * 下载的文件是否可以解码进缓存
     */
    public abstract boolean checkCache();

    /**
     * 是否向 CacheTracker 报告下载状态
     */
    public abstract boolean isCacheable();

    public abstract int getTargetWidth();

    public abstract int getTargetHeight();
}
