/*
 * Load-more callback for the order list footer. When online, it stops any running refresh and asks
 * the presenter's data loader for the next batch. When offline, it only resets the footer.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import com.oppo.ubeauty.basic.util.NetworkUtils;

final class LoadMoreListener implements PullLoadController.LoadMoreCallback {

    final MyOrderListPresenter presenter;

    LoadMoreListener(MyOrderListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onLoadMore() {
        // A refresh is cancelled first so refresh and load-more never run together;
        // PullRefreshListener does the reverse for load-more.
        if (NetworkUtils.isNetworkAvailable(this.presenter.context)) {
            if (this.presenter.getDataLoader().isRefreshing()) {
                this.presenter.getDataLoader().cancelTask();
                // Ends the pull indicator of the cancelled refresh, which otherwise would have no
                // result to finish it.
                this.presenter.refreshLayout.onRefreshComplete();
            }
            this.presenter.getDataLoader().loadMore();
        } else {
            // no network, reset footer
            if (this.presenter.loadMoreController != null) {
                this.presenter.loadMoreController.resetFooter();
            }
        }
    }
}
