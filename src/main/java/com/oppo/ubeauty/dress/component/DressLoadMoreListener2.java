/*
 * Starts the next page for a DressContentHolder. With a network connection, any running refresh is
 * aborted and its indicator closed before loadMore. Offline, the footer shows its tap-to-reload
 * text.
 */
package com.oppo.ubeauty.dress.component;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController.LoadMoreCallback;

final class DressLoadMoreListener2 implements LoadMoreCallback {

    final DressContentHolder owner;

    DressLoadMoreListener2(DressContentHolder data) {
        owner = data;
    }

    @Override
    public void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(owner.context)) {
            // The refresh is cleared first so that a refresh and a load-more never run on the
            // loader at the same time.
            if (owner.productLoader.isRefreshing()) {
                owner.productLoader.abortTask();
                owner.refreshLayout.onRefreshComplete();
            }
            owner.productLoader.loadMore();
        } else {
            owner.loadMoreHelper.onLoadMoreFinished(R.string.loadmore_failed_click_reload);
        }
    }

}
