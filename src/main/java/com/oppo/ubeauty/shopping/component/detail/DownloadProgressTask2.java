/*
 * Applies one posted download state to the detail page's circular progress bar, running on the
 * page handler's thread.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.view.View;

final class DownloadProgressTask2 implements Runnable {

    final int type;

    final long current;

    final long total;

    final DownloadProgressCallback  owner;

    DownloadProgressTask2(final DownloadProgressCallback parent, final int pType, final long pCurrent, final long pTotal) {

        this.owner = parent;
        this.type = pType;
        this.current = pCurrent;
        this.total = pTotal;
    }

    @Override
    public final void run() {

        // onDestroy sets views to null, so a task that arrives after the page is destroyed does
        // nothing.
        if (owner.detail.views != null) {
            switch (type) {
            case 1: {
                owner.detail.views.progressBar.setVisibility(View.VISIBLE);
                // Values are applied only when both are positive, so an unknown size leaves the
                // bar visible but unchanged.
                if (current > 0 && total > 0) {
                    owner.detail.views.progressBar.setMaxProgress(current);
                    owner.detail.views.progressBar.setProgress(total);
                }
                break;
            }
            case 5:
            case 6: {
                owner.detail.views.progressBar.setVisibility(View.GONE);
                break;
            }
            case 4: {
                // The bar is shown only when the second value exceeds one hundredth of the first,
                // using integer division. With current 1000, total must be at least 11.
                if (current > 0 && total > current/100) {
                    owner.detail.views.progressBar.setVisibility(View.VISIBLE);
                    owner.detail.views.progressBar.setMaxProgress(current);
                    owner.detail.views.progressBar.setProgress(total);
                }
                break;
            }
            case 2: {
                owner.detail.views.progressBar.setVisibility(View.VISIBLE);
                // State 2 shows a fixed 1 of 100 before any sizes are known.
                owner.detail.views.progressBar.setMaxProgress(100);
                owner.detail.views.progressBar.setProgress(1);
                break;
            }
            default: {
                break;
            }
            }
        }
    }
}
