/*
 * Retry button for ListPresenter lists. With a network it reloads the data. Without one it shows
 * the network error as a toast, which is skipped when the presenter has no toast helper.
 */
package com.oppo.ubeauty.usercenter.component;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;

final class RetryClickListener implements View.OnClickListener {
    final ListPresenter presenter;
    
    RetryClickListener(ListPresenter listPresenter) {
        this.presenter = listPresenter;
    }
    
    @Override
    public final void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(this.presenter.context)) {
            this.presenter.reloadData();
        } else if (this.presenter.toast != null) {
            this.presenter.toast.showResource(R.string.net_error);
        }
    }
}
