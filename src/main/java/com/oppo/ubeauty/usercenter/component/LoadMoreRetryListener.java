/*
 * Load-more callback for ListPresenter lists. With a network it asks the presenter for the next
 * page. Without one it ends the load-more state at once with the loadmore_failed_click_reload
 * message.
 */
package com.oppo.ubeauty.usercenter.component;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;

final class LoadMoreRetryListener implements LoadMoreController.LoadMoreCallback {
    final ListPresenter presenter;
    
    LoadMoreRetryListener(ListPresenter listPresenter) {
        this.presenter = listPresenter;
    }
    
    @Override
    public final void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(this.presenter.context)) {
            this.presenter.loadMoreData();
        } else {
            this.presenter.view.getLoadMoreHandler().onLoadMoreFinished(R.string.loadmore_failed_click_reload);
        }
    }
}
