/*
 * Retry click handler for the order confirm screen: it removes the loading view from layout with
 * GONE, then requests the product price again.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.View;

final class OrderRetryClickListener implements View.OnClickListener {
    final OrderConfirmActivity activity;

    OrderRetryClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadingView.setVisibility(View.GONE);
        activity.requestProductPrice();
    }
}
