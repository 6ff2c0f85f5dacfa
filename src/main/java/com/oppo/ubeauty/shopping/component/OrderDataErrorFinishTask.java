/*
 * Runnable that shows the order confirm screen's data-error tip and then dismisses its loading
 * state, in that order.
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.R;

final class OrderDataErrorFinishTask implements Runnable {
    final OrderConfirmActivity activity;

    OrderDataErrorFinishTask(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        OrderConfirmActivity.showTip(activity, R.string.get_data_error);
        activity.dismissLoading();
    }
}
