/*
 * Starts the next page of brands when the list's load-more footer asks for it. A running refresh
 * is cancelled first and its pull animation ended, so only one load is in flight. Offline, the
 * footer shows a tap-to-reload message and a network error toast appears.
 */
package com.oppo.ubeauty.shopping.brandteam;

import android.content.Context;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;

final class LoadMoreListener2 implements LoadMoreController.LoadMoreCallback {
    final BrandTeamContentLayout owner;

    LoadMoreListener2(BrandTeamContentLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore() {
        Context context = this.owner.getContext();
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (this.owner.getModel().isRefreshing()) {
                this.owner.getModel().cancelLoad();
                this.owner.refreshLayout.onRefreshComplete();
            }
            this.owner.getModel().loadMore();
            return;
        }
        // Resetting the footer lets the user trigger load-more again once the network returns.
        this.owner.loadMoreController.onLoadMoreFinished(R.string.load_failed_click_reload);
        this.owner.toast.showResource(R.string.net_error);
    }
}
