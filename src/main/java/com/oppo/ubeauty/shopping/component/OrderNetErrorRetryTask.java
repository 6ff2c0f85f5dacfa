package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.R;

/**
 * Closes the loading dialog and shows the network error tip.
 */
final class OrderNetErrorRetryTask implements Runnable {
    final OrderConfirmActivity activity;

    OrderNetErrorRetryTask(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.dismissLoading();
        OrderConfirmActivity.showTip(activity, R.string.net_error);
    }
}
