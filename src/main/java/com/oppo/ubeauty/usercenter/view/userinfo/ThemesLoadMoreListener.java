/*
 * Fetches the next page of themes when the footer asks for it. Without a network connection it
 * only resets the footer to its reload label, with no tip.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;

/**
 * LoadMoreCallback
 * 
 */
final class ThemesLoadMoreListener implements LoadMoreController.LoadMoreCallback {

    ThemesLoadMoreListener(final OtherUserThemesContentView contentView) {
        owner = contentView;
    }

    @Override
    public final void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(owner.getContext())) {
            // When the network is up but there is no model, nothing is called.
            if (owner.model != null) {
                owner.model.loadMore();
            }
        } else {
            owner.loadMoreController
                    .onLoadMoreFinished(R.string.loadmore_failed_click_reload);
        }
    }

    private final OtherUserThemesContentView owner;
}
