/*
 * Starts a page load when the list asks for more brands, or shows the failed footer when offline.
 */
package com.oppo.ubeauty.shopping.view;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;

/**
 * 加载更多回调。
 */
final class LoadMoreListener implements LoadMoreController.LoadMoreCallback {

    final ShoppingHomeFragment fragment;

    LoadMoreListener(final ShoppingHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
            // A running refresh is cancelled first, so only the load-more request is in flight.
            if (fragment.shoppingSyncManager.isRefreshing()) {
                fragment.shoppingSyncManager.cancelLoad();
            }
            fragment.shoppingSyncManager.loadMore();
        } else {
            fragment.loadMoreController.showFailed(R.string.loadmore_failed_click_reload);
            // Clears the adapter's load-more flag, since no new rows will arrive.
            fragment.adapter.finishLoadMore();
        }
    }

}
