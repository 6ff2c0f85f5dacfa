/*
 * Retry tap on the holder's loading view, set after a failed first load. It shows loading again
 * and calls pullToRefresh.
 */
package com.oppo.ubeauty.dress.component;

import android.view.View;

final class DressReloadClickListener2 implements View.OnClickListener {

    final DressContentHolder owner;

    DressReloadClickListener2(DressContentHolder data) {
        owner = data;
    }

    @Override
    public void onClick(View v) {
        owner.loadingView.showLoading();
        owner.productLoader.pullToRefresh();
    }

}
