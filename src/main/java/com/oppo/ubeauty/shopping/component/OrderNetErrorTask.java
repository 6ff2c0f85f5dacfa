/*
 * Runnable that shows the network-error tip on the order confirm screen and then dismisses its
 * loading state.
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.R;

final class OrderNetErrorTask implements Runnable {
    final OrderConfirmActivity activity;

    OrderNetErrorTask(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        OrderConfirmActivity.showTip(activity, R.string.net_error);
        activity.dismissLoading();
    }
}
