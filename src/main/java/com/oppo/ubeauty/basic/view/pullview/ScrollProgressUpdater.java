/*
 * Fades the empty and error view of a PullLoadingView as the pull layout's offset grows toward its
 * total. Progress is offset divided by total, capped at 1; for example, 30 of 120 gives 0.25 and
 * an alpha of 0.75. Below API level 11, the view is simply hidden past half.
 */
package com.oppo.ubeauty.basic.view.pullview;

final class ScrollProgressUpdater
    implements PullToRefreshLayout.PullOffsetListener
{
    final PullLoadingView loadingView;
    final long apiLevel;

    ScrollProgressUpdater(PullLoadingView loadingView, long apiLevel)
    {
        this.loadingView = loadingView;
        this.apiLevel = apiLevel;
    }

    public final void onOffsetChanged(int total, int offset)
    {
        // Runs only while the loading view is visible (0 is View.VISIBLE) and both values are
        // positive, so the division never divides by zero.
        if ((this.loadingView.getVisibility() == 0) && (total > 0) && (offset > 0))
        {
            float progress = Math.min(1.0F, (float)offset / total);
            // setAlpha is only available from API level 11
            if (this.apiLevel >= 11L)
                this.loadingView.emptyAndErrorView.setAlpha(1.0F - progress);
            else if (progress > 0.5F)
                this.loadingView.emptyAndErrorView.setVisibility(4);
            else
                this.loadingView.emptyAndErrorView.setVisibility(0);
        }
    }
}
