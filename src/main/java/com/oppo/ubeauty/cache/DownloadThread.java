/*
 * Runs download tasks at Android thread priority 10, THREAD_PRIORITY_BACKGROUND, before executing
 * the runnable.
 */
package com.oppo.ubeauty.cache;

import android.os.Process;

final class DownloadThread extends Thread {
    
    final DownloadThreadFactory owner;
    
    DownloadThread(final DownloadThreadFactory owner, final Runnable runnable, final String name) {
        super(runnable, name);
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        Process.setThreadPriority(10);
        super.run();
    }
}
