/*
 * Runs on the scheduler's handler after the delay and reads the source's path at that moment, not
 * at scheduling time.
 */
package com.oppo.ubeauty.cache.ui;

final class LoadRunnable implements Runnable {
    final ImageLoadScheduler owner;

    LoadRunnable(ImageLoadScheduler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        String path = this.owner.source.getPathname();
        if (path == null)
            return;
        // Stored before submit so that cancel and cancelStale can reach it.
        this.owner.pendingTask = new BitmapTaskHub.BitmapLoadTask(this.owner.source, path, this.owner.callback);
        BitmapTaskHub.getInstance();
        BitmapTaskHub.submit(this.owner.pendingTask);
    }
}
