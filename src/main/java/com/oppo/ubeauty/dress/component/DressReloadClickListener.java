/*
 * Retry tap on the presenter's loading view. It shows the loading state again and restarts loading
 * through openDb.
 */
package com.oppo.ubeauty.dress.component;

import android.view.View;

final class DressReloadClickListener implements View.OnClickListener {

    final DressContentPresenter owner;

    DressReloadClickListener(DressContentPresenter data) {
        owner = data;
    }

    @Override
    public void onClick(View v) {
        owner.loadingView.showLoading();
        owner.shoppingManager.openDb();
    }

}
