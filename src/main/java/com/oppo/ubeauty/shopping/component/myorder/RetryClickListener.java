/*
 * Retry button handler for the order detail screen; it hides the loading view and asks the
 * activity to load the order detail again.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final MyOrderDetailActivity activity;

    RetryClickListener(MyOrderDetailActivity loadDetailActivity) {
        this.activity = loadDetailActivity;
    }

    @Override
    public final void onClick(View viewClick) {
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.loadOrderDetail();
    }
}
