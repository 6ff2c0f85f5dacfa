/*
 * Decides when the home list may start a pull-to-refresh, and starts the refresh through delayed
 * handler messages. isRefreshReady and isRefreshReady2 read only the list's scroll position.
 * onRefresh checks the network first; offline, it reports failure and ends the refresh at once.
 */
package com.oppo.ubeauty.shopping.view;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;

/**
 * 列表中的下拉刷新。
 */
final class PullRefreshListener3 implements PullToRefreshLayout.RefreshReadyListener {

    final ShoppingHomeFragment fragment;

    PullRefreshListener3(final ShoppingHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isRefreshReady() {
        // True only when the first row is visible and its top edge is not above the list top; a
        // null list or a missing child gives false.
        boolean isReversed = false;
        if (fragment.listView != null
                && fragment.listView.getFirstVisiblePosition() == 0) {
            final View topChild = fragment.listView.getChildAt(0);
            isReversed = topChild != null && topChild.getTop() >= 0;
        }
        return isReversed;
    }

    @Override
    public boolean isRefreshReady2() {
        // True once the list has scrolled past its first row.
        return fragment.listView != null && fragment.listView.getFirstVisiblePosition() > 0;
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
            if(fragment.moduleLoader!=null){
                // Removing before sending keeps at most one copy of each message queued. Message 6
                // goes out 300 ms after message 5, and any load-more is cancelled before it.
                fragment.handler.removeMessages(5);
                fragment.handler.sendEmptyMessageDelayed(5, 0);
            }
            
            if(fragment.shoppingSyncManager != null) {
                if (fragment.shoppingSyncManager.isLoadingMore()) {
                    fragment.shoppingSyncManager.cancelLoad();
                }
                fragment.handler.removeMessages(6);
                fragment.handler.sendEmptyMessageDelayed(6, 300);
            }
        } else {
            if (fragment.headerLayout.hasModules()) {
                ShoppingHomeFragment.showRemind(fragment, R.string.shopping_update_failed);
            }
            fragment.pullRefreshLayout.onRefreshComplete();
        }
    }

}
