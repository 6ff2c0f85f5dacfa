/*
 * Pull-to-refresh callback for a DressContentHolder. A pull may start only when the list sits
 * exactly at its top. With a network connection, a pull aborts any running load-more and calls
 * pullToRefresh. Offline, it shows the red update-failed bar.
 */
package com.oppo.ubeauty.dress.component;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;

final class DressRefreshListener2 implements RefreshCallback {

    final DressContentHolder owner;

    DressRefreshListener2(DressContentHolder data) {
        owner = data;
    }

    /**
     * Requires the first adapter position to be visible and its view's top to be at least 0. A
     * list scrolled by even one pixel, or one with no children, returns false.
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
     * Load-more is aborted and its footer reset first, so the loader is not running two tasks at
     * once.
     */
    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(owner.context)) {
            if (owner.productLoader.isLoadingMore()) {
                owner.productLoader.abortTask();
                owner.loadMoreHelper.resetLoadMoreEnabled();
            }
            owner.productLoader.pullToRefresh();
        } else {
            DressContentHolder.showRemindMessage(owner, R.color.pull_refresh_remind_red_color, R.string.shopping_update_failed);
            owner.refreshLayout.onRefreshComplete();
        }
    }

}
