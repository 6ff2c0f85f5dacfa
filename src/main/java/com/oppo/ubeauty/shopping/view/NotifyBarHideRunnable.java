/*
 * Calls hide on the given FloatingNotifyBar when run, so hiding can be posted or scheduled.
 */
package com.oppo.ubeauty.shopping.view;

/**
 * NotifyBarHideRunnable
 */
final class NotifyBarHideRunnable implements Runnable {

    /**
     * The Shopping NotifyBar
     */
    final FloatingNotifyBar bar;

    NotifyBarHideRunnable(FloatingNotifyBar bar) {
        super();
        this.bar = bar;
    }

    @Override
    public final void run() {
        bar.hide();
    }
}
