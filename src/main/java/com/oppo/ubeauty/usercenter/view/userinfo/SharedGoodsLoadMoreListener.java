/*
 * Fetches the next page of shared goods when the footer asks for it. Without a model or a network
 * connection, it shows the owner's network error and resets the footer to its reload label.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;

/**
 * LoadMoreCallback
 * 
 */
final class SharedGoodsLoadMoreListener implements LoadMoreController.LoadMoreCallback {

    SharedGoodsLoadMoreListener(final SharedGoodsContentView contentView) {
        owner = contentView;
    }

    @Override
    public final void onLoadMore() {
        if ((owner.model != null)
                && NetworkUtils.isNetworkAvailable(owner.getContext())) {
            owner.model.loadMore();
        } else {
            // The footer is reset so it can be tapped again, since no load was started to finish
            // it.
            owner.showNetError();
            owner.loadMoreController
                    .onLoadMoreFinished(R.string.loadmore_failed_click_reload);
        }
    }

    private final SharedGoodsContentView owner;
}
