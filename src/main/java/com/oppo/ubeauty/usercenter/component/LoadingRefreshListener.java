/*
 * Runs when the loading view asks for data. A reachable network reloads the presenter's list from
 * scratch; otherwise the loading view switches straight to its retry state without any request.
 */
package com.oppo.ubeauty.usercenter.component;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.PullLoadingView;

final class LoadingRefreshListener implements PullLoadingView.LoadingListener {
    final ListPresenter presenter;
    
    LoadingRefreshListener(ListPresenter listPresenter) {
        this.presenter = listPresenter;
    }
    
    @Override
    public final void onLoad() {
        if (NetworkUtils.isNetworkAvailable(this.presenter.context)) {
            this.presenter.reloadData();
        } else {
            this.presenter.view.getLoadingView().showRetry();
        }
    }
}
