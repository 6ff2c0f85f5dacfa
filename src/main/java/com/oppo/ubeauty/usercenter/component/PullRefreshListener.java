/*
 * Pull-to-refresh hooks for a ListPresenter list. A refresh is allowed only when the list sits at
 * its very top. On refresh a network reloads the data; without one the cached data is shown and
 * the pull animation is ended.
 */
package com.oppo.ubeauty.usercenter.component;

import android.widget.ListView;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;

final class PullRefreshListener implements RefreshCallback {
    final ListPresenter presenter;
    
    PullRefreshListener(ListPresenter listPresenter) {
        this.presenter = listPresenter;
    }
    
    @Override
    public final boolean isRefreshReady() {
        ListView listView = this.presenter.view.getContentListView();
        // All three checks are needed: a first child must exist, be position 0 and sit at top 0. A
        // partly scrolled first row has a negative top and is refused.
        if (listView.getChildCount() > 0 && listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(this.presenter.context)) {
            this.presenter.reloadData();
            return;
        }
        this.presenter.showCachedData();
        this.presenter.view.getPullListLayout().finishRefresh();
    }
}
