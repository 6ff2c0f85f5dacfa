/*
 * Pull-to-refresh callback for ShoppingContentView. isRefreshReady allows a pull only at the list
 * top. onRefresh either starts loader.refresh or, when offline, reports failure.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;

final class RefreshListener implements RefreshCallback {
    final ShoppingContentView owner;

    RefreshListener(ShoppingContentView insstance) {
        owner = insstance;
    }

	@Override
	public final boolean isRefreshReady() {
        boolean ret = false;
        // Ready only when item 0 is the first visible item and its top edge is not above the list.
        // An empty list has no child, so it is never ready.
        if (owner.listView != null && owner.listView.getFirstVisiblePosition() == 0) {
            View child = owner.listView.getChildAt(0);
            ret = child != null && child.getTop() >= 0;
        }
        return ret;
	}

	@Override
	public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(owner.context)) {
            // A load-more in flight is cancelled and its footer reset before the refresh begins.
            if (owner.loader.isLoadingMore()) {
                owner.loader.cancelLoad();
                owner.loadMoreHandler.resetLoadMoreEnabled();
            }
            owner.loader.refresh();
        }
        else {
            // Offline, the pull header closes at once and the red notice hides after 2500 ms
            // through REMIND_HIDE.
            owner.refreshLayout.onRefreshComplete();
            owner.remindText.setBackgroundColor(owner.getResources().
                    getColor(R.color.pull_refresh_remind_red_color));
            owner.remindText.setText(R.string.shopping_update_failed);
            owner.remindText.setVisibility(View.VISIBLE);
            if (owner.handler != null) {
                owner.handler.sendEmptyMessageDelayed(ShoppingContentView.REMIND_HIDE, 2500);
            }
        }
	}
}
