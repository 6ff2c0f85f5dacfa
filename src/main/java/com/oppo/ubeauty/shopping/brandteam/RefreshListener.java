/*
 * Pull-to-refresh callback for the list controller. It allows a pull only when the list is at its
 * very top. On a pull it starts a refresh, cancelling any load-more in progress, or shows the
 * failure remind when offline or when load has not yet created the data loader.
 */
package com.oppo.ubeauty.shopping.brandteam;

import android.view.View;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;

final class RefreshListener implements RefreshCallback {
    final BrandTeamListController controller;

    RefreshListener(BrandTeamListController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final boolean isRefreshReady() {
        // Ready only if position 0 is the first visible row and its top edge is at or below the
        // list's top. For example, a top of -5 means partly scrolled and gives false, and a list
        // with no child also gives false.
        boolean ready = controller.listView == null ? false : controller.listView
                .getFirstVisiblePosition() == 0;
        if (ready) {
            View firstVisibleChildView = controller.listView
                    .getChildAt(0);
            ready = firstVisibleChildView == null ? false : firstVisibleChildView
                    .getTop() >= 0;
        }
        return ready;
    }

    @Override
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(controller.context)
                && controller.dataLoader != null) {
            if (controller.dataLoader.isLoadingMore()) {
                controller.dataLoader.cancelTask();
                // The cancelled request will not finish the footer, so load-more is re-enabled
                // here.
                controller.loadMoreHelper.resetLoadMoreEnabled();
            }
            controller.dataLoader.startRefresh();
        } else {
            // No request will end the pull, so it is completed at once.
            controller.refreshLayout.onRefreshComplete();
            BrandTeamListController.showUpdateFailedRemind(controller);
        }
    }
}
