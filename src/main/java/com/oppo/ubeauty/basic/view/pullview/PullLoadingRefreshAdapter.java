/*
 * Connects pull-to-refresh to the owning PullLoadingView. A refresh is allowed only while no
 * reload is pending. Starting one marks a reload as pending, hides the empty and error view (4 is
 * View.INVISIBLE), removes the refresh layout's pull listener and asks the loading listener to
 * load. Without a loading listener, onRefresh does nothing.
 */
package com.oppo.ubeauty.basic.view.pullview;

final class PullLoadingRefreshAdapter
    implements RefreshCallback
{
    final PullLoadingView loadingView;

    PullLoadingRefreshAdapter(PullLoadingView loadingView)
    {
        this.loadingView = loadingView;
    }

    public final boolean isRefreshReady()
    {
        return !this.loadingView.reloadPending;
    }

    public final void onRefresh()
    {
        if (this.loadingView.loadingListener != null)
        {
            this.loadingView.reloadPending = true;
            this.loadingView.emptyAndErrorView.setVisibility(4);
            this.loadingView.refreshLayout.setPullRefreshListener(null);
            this.loadingView.loadingListener.onLoad();
        }
    }
}
