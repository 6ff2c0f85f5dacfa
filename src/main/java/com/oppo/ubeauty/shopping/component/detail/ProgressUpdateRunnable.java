/*
 * Applies one download state report to the fragment's circular progress bar on the handler's
 * thread. Each instance carries the state and the two progress values captured when CacheTracker
 * reported them.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.view.View;

final class ProgressUpdateRunnable implements Runnable {
    final DownloadProgressListener2 owner;
    final int eventType;
    final long maxValue;
    final long currentValue;

    ProgressUpdateRunnable(DownloadProgressListener2 owner, int eventType, long maxValue,
            long currentValue) {
        this.owner = owner;
        this.eventType = eventType;
        this.maxValue = maxValue;
        this.currentValue = currentValue;
    }

    @Override
    public final void run() {
        // viewHolder is null after onDestroy, so runnables still queued at that point do nothing.
        if (owner.fragment.viewHolder != null) {
            // States 5 and 6 hide the bar, and state 2 shows it at 1 of 100. Any state not listed
            // is ignored.
            switch (eventType) {
            case 5:
            case 6:
                owner.fragment.viewHolder.progressBar.setVisibility(View.GONE);
                break;
            case 1:
                owner.fragment.viewHolder.progressBar.setVisibility(View.VISIBLE);
                // State 1 always shows the bar but sets max and progress only when both values are
                // positive.
                if (this.maxValue > 0 && this.currentValue > 0) {
                    owner.fragment.viewHolder.progressBar.setMaxProgress(this.maxValue);

                    owner.fragment.viewHolder.progressBar.setProgress(this.currentValue);
                }
                break;
            case 4:
                // State 4 shows progress only past one percent, using integer division: a max of
                // 5000 needs current above 50. A max below 100 gives 0, so any positive current
                // shows.
                if (this.maxValue > 0 && this.currentValue > this.maxValue / 100) {
                    owner.fragment.viewHolder.progressBar.setVisibility(View.VISIBLE);
                    owner.fragment.viewHolder.progressBar.setMaxProgress(this.maxValue);
                    owner.fragment.viewHolder.progressBar.setProgress(this.currentValue);
                }
                break;
            case 2:
                owner.fragment.viewHolder.progressBar.setVisibility(View.VISIBLE);
                owner.fragment.viewHolder.progressBar.setMaxProgress(100);
                owner.fragment.viewHolder.progressBar.setProgress(1);
                break;
            default:
                break;
            }
        }
    }
}
