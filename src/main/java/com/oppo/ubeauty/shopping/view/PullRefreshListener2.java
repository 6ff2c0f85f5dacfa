/*
 * Handles the footer's load-more request. Online, it aborts a running pull-to-refresh and asks the
 * loader for the next page; offline, it finishes load-more at once with the tap-to-reload message.
 */
package com.oppo.ubeauty.shopping.view;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;

/**
 * Loads the next page of the category list.
 */
final class PullRefreshListener2 implements LoadMoreController.LoadMoreCallback {

    private final CategoryFragment fragment;

    PullRefreshListener2(CategoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(fragment.context)) {
            if (fragment.refinedListLoader.isRefreshing()) {
                // Aborting first keeps the refresh from landing after the next page, while the
                // list is being extended.
                fragment.refinedListLoader.abortTask();
            }
            fragment.refinedListLoader.loadMore();
        } else {
            fragment.loadMoreController.onLoadMoreFinished(R.string.loadmore_failed_click_reload);
        }
    }
}
