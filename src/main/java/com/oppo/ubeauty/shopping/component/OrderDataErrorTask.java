/*
 * Runnable for the order confirm screen that shows the data-error tip and then ends the loading
 * state.
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.R;

final class OrderDataErrorTask implements Runnable {
    final OrderConfirmActivity activity;

    OrderDataErrorTask(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        OrderConfirmActivity.showTip(activity, R.string.get_data_error);
        activity.dismissLoading();
    }
}
