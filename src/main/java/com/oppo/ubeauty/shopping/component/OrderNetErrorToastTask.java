/*
 * Runnable that only shows the network-error tip on the order confirm screen, leaving any loading
 * state as it is.
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.R;

final class OrderNetErrorToastTask implements Runnable {
    final OrderConfirmActivity activity;

    OrderNetErrorToastTask(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        OrderConfirmActivity.showTip(activity, R.string.net_error);
    }
}
