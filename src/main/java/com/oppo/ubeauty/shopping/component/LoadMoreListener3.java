/*
 * Load-more callback for ShoppingContentView, mirroring RefreshListener. Online, it cancels a
 * running refresh and closes the pull header before loader.loadMore. Offline, it shows the
 * click-to-reload footer.
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;

final class LoadMoreListener3 implements LoadMoreController.LoadMoreCallback {
    final ShoppingContentView owner;

    LoadMoreListener3(ShoppingContentView jobj) {
        owner = jobj;
    }

    @Override
    public final void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(owner.context)) {
            if (owner.loader.isRefreshing()) {
                owner.loader.cancelLoad();
                owner.refreshLayout.onRefreshComplete();
            }
            owner.loader.loadMore();
        } else {
            owner.loadMoreHandler.onLoadMoreFinished(R.string.loadmore_failed_click_reload);
        }
    }
}
