/*
 * Pull-to-refresh callback for the order list. It allows a pull only when the list is scrolled
 * fully to the top. A refresh runs only with a network and an existing data loader, and it cancels
 * any load-more in progress first. Otherwise the pull ends at once.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.view.View;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;

final class PullRefreshListener implements RefreshCallback {

    final MyOrderListPresenter presenter;

    PullRefreshListener(MyOrderListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean isRefreshReady() {
        boolean ret = false;
        // An empty list has no first child, so a pull is not allowed then.
        if ((this.presenter.listView != null) && (this.presenter.listView.getFirstVisiblePosition() == 0)) {
            View firstChild = this.presenter.listView.getChildAt(0);
            // A first child with a negative top is partly scrolled off, so the list is not at its
            // top yet.
            if ((firstChild != null) && (firstChild.getTop() >= 0)) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(this.presenter.context) && (this.presenter.dataLoader != null)) {
            if (this.presenter.dataLoader.isLoadingMore()) {
                this.presenter.dataLoader.cancelTask();
                // Resets the footer left waiting by the cancelled load-more.
                this.presenter.loadMoreController.refresh();
            }
            this.presenter.dataLoader.refresh();
        } else {
            // nothing can be loaded, end the pull at once
            this.presenter.refreshLayout.onRefreshComplete();
        }
    }
}
