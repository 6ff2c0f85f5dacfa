/*
 * Creates DownloadThread instances for BitmapDownloader's pool, naming them in creation order.
 */
package com.oppo.ubeauty.cache;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class DownloadThreadFactory implements ThreadFactory {
    
    private AtomicInteger mThreadCounter;
    final BitmapDownloader owner;
    
    DownloadThreadFactory(final BitmapDownloader owner) {
        super();
        this.owner = owner;
        mThreadCounter = new AtomicInteger(0);
    }
    
    @Override
    public final Thread newThread(final Runnable runnable) {
        // The counter starts at zero, so the first thread is named "BitmapDownload #1".
        final int threadNumber = mThreadCounter.addAndGet(1);
        return new DownloadThread(this, runnable, "BitmapDownload #" + threadNumber);
    }
}
