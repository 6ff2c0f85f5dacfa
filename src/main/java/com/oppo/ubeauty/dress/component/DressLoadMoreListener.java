/*
 * Starts the next page when the list asks for more. With a network connection, a running refresh
 * is first aborted and its pull indicator closed, then the shopping manager loads more. Offline,
 * the footer is reset to its tap-to-reload text.
 */
package com.oppo.ubeauty.dress.component;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController.LoadMoreCallback;

/**
 * Load-more callback for a DressContentPresenter.
 */
final class DressLoadMoreListener implements LoadMoreCallback {

    final DressContentPresenter owner;

    DressLoadMoreListener(DressContentPresenter data) {
        owner = data;
    }

    @Override
    public void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(owner.context)) {
            if (owner.shoppingManager.isRefreshing()) {
                owner.shoppingManager.abortTask();
                owner.refreshLayout.onRefreshComplete();
            }
            owner.shoppingManager.loadMore();
        } else {
            owner.loadMoreHelper.onLoadMoreFinished(R.string.loadmore_failed_click_reload);
        }
    }

}
