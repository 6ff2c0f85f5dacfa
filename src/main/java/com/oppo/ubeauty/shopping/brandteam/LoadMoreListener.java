/*
 * Load-more callback for the list controller. When online, it fetches the next page, first
 * cancelling any running refresh and ending its pull. When offline, it marks the footer as failed
 * with a click-to-reload message and shows a failure message.
 */
package com.oppo.ubeauty.shopping.brandteam;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;

final class LoadMoreListener implements LoadMoreController.LoadMoreCallback {
    final BrandTeamListController controller;

    LoadMoreListener(BrandTeamListController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(controller.context)) {
            // The loader keeps only its latest task, and a cancelled task's onResult returns
            // early, so the refresh layout is completed here directly.
            if (controller.getDataLoader().isRefreshing()) {
                controller.getDataLoader().cancelTask();
                controller.refreshLayout.onRefreshComplete();
            }

            controller.getDataLoader().loadMore();
        } else if (controller.loadMoreHelper != null) {
            controller.loadMoreHelper.onLoadMoreFinished(
                    R.string.loadmore_failed_click_reload);

            controller.showProgress(R.string.shopping_update_failed);
        }
    }
}
