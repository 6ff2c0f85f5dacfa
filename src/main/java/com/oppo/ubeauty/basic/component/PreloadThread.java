/*
 * Runs preload work on its own thread. It first runs the given task, then the ad list task and the
 * ad-block script task from the download controller's shared instance.
 */
package com.oppo.ubeauty.basic.component;

final class PreloadThread extends Thread {
    final Runnable task;

    PreloadThread(Runnable preloadTask) {
        this.task = preloadTask;
    }

    @Override
    public final void run() {
        // A null task is skipped, so the thread still runs the ad downloads.
        if (task != null)
            task.run();
        BlockAdConfigurationDownloadController configTask = BlockAdConfigurationDownloadController
                .getInstance();
        if (configTask != null) {
            // Each task runs in turn on this thread. If either factory returns null, only that
            // step is skipped.
            final Runnable listTask = configTask.createAdListTask();
            if (listTask != null)
                listTask.run();

            final Runnable adTask = configTask.createAdBlockJsTask();
            if (adTask != null) {
                adTask.run();
            }
        }
    }
}
