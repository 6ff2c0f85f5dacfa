/*
 * Fetches the next page of liked goods when the footer asks for it. Without a model or a network
 * connection, it shows a tip and resets the footer to its reload label.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;

/**
 * LoadMoreCallback
 * 
 */
final class LikelyGoodsLoadMoreListener implements LoadMoreController.LoadMoreCallback {

    LikelyGoodsLoadMoreListener(final LikelyGoodsContentView contentView) {
        owner = contentView;
    }

    @Override
    public final void onLoadMore() {
        if ((owner.model != null)
                && NetworkUtils.isNetworkAvailable(owner.getContext())) {
            owner.model.loadMore();
        } else {
            // Calling onLoadMoreFinished here ends the footer's loading state at once, so it can
            // be tapped again instead of waiting for a load that never started.
            owner.showTip(R.string.net_error);
            owner.loadMoreController
                    .onLoadMoreFinished(R.string.loadmore_failed_click_reload);
        }
    }

    private final LikelyGoodsContentView owner;
}
