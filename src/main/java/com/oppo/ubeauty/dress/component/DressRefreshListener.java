/*
 * Decides when a pull may start and what a pull does for a DressContentPresenter. A pull is
 * allowed only at the very top of the list. A successful pull aborts any load-more and calls
 * openDb, and an offline pull shows the red update-failed bar.
 */
package com.oppo.ubeauty.dress.component;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;

/**
 * Pull-to-refresh callback for a DressContentPresenter; it reads and drives the owner's fields
 * directly.
 */
final class DressRefreshListener implements RefreshCallback {

    final DressContentPresenter owner;

    DressRefreshListener(DressContentPresenter data) {
        owner = data;
    }

    /**
     * For example, after a small scroll the first child has getTop() -12, so the result is false.
     * An empty list with no child view also returns false.
     */
    @Override
    public boolean isRefreshReady() {
        boolean result = false;
        if (null != owner.listView && owner.listView.getFirstVisiblePosition() == 0) {
            View firstVisibleItem = owner.listView.getChildAt(0);
            if (firstVisibleItem != null && firstVisibleItem.getTop() >= 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * A running load-more is aborted and the footer re-enabled before loading, so its late result
     * cannot clash with the refresh. Offline, the spinner is closed at once.
     */
    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(owner.context)) {
            if (owner.shoppingManager.isLoadingMore()) {
                owner.shoppingManager.abortTask();
                owner.loadMoreHelper.resetLoadMoreEnabled();
            }
            owner.shoppingManager.openDb();
        } else {
            DressContentPresenter.showRemindMessage(owner, R.color.pull_refresh_remind_red_color, R.string.shopping_update_failed);
            owner.refreshLayout.onRefreshComplete();
        }
    }

}
