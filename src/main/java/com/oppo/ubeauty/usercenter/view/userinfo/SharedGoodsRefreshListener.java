/*
 * Drives pull-to-refresh for the shared-goods list. isRefreshReady permits a pull only at the very
 * top of the list. onRefresh starts the model's openDb call or ends the pull with a network error.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;

/**
 * Refresh listener
 * 
 */
final class SharedGoodsRefreshListener implements RefreshCallback {

    SharedGoodsRefreshListener(final SharedGoodsContentView contentView) {
        owner = contentView;
    }

    @Override
    public final boolean isRefreshReady() {
        boolean isReady = false;
        // True only when rows exist, row 0 is first visible, and its top is exactly 0. A list
        // scrolled by even a pixel, or an empty list, cannot start a pull.
        if ((owner.listView.getChildCount() > 0)
                && (owner.listView.getFirstVisiblePosition() == 0)) {
            isReady = true;
        }

        if (isReady) {
            if (owner.listView.getChildAt(0).getTop() != 0) {
                isReady = false;
            }
        }

        return isReady;
    }

    @Override
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(owner.activity)) {
            // This is the call the refresh relies on; its result arrives through the ShareLoader
            // listener.
            owner.model.openDb();
        } else {
            owner.showNetError();
            // Ending the refresh here keeps the spinner from hanging when nothing was loaded.
            owner.refreshLayout.onRefreshComplete();
        }
    }

    private final SharedGoodsContentView owner;
}
