/*
 * Loads the next page when the list asks for more. If the network is unavailable, it shows a
 * retryable failure in the load-more footer instead.
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;

/**
 * Load more callback of the product list.
 */
final class PullRefreshListener3 implements LoadMoreController.LoadMoreCallback {
    final /* synthetic */ WaterFallController host;

    PullRefreshListener3(WaterFallController waterFallController) {
        host = waterFallController;
    }

    @Override
    public final void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(host.context)) {
            // A refresh in progress is aborted and its pull indicator finished before load-more
            // starts on the same loader.
            if (host.loader.isRefreshing()) {
                host.loader.abortTask();
                host.listLayout.getPullListLayout().finishRefresh();
            }
            host.loader.loadMore();
        } else {
            host.listLayout.getLoadMoreHandler().showLoadFailed(R.string.loadmore_failed_click_reload);
        }
    }
}
