/*
 * Answers the price retry dialog on the order confirm screen. Confirming reloads the shipping
 * price from the saved province, city and goods total. Declining only logs. Both record a
 * statistics event and dismiss the dialog.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.DialogInterface;

import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;

final class PriceRetryDialogListener implements ShoppingHelper.AlertCallback {
    final OrderConfirmActivity activity;

    PriceRetryDialogListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositive(DialogInterface dialog) {
        // Without an address there is nothing to price, so confirming then only logs and closes.
        if (activity.addressPara != null) {
            OrderConfirmActivity.loadExpressPrice(activity,
                    activity.addressPara.getProvince(),
                    activity.addressPara.getCity(),
                    activity.totalPrice
            );
        }
        StatisticsUtil.sendEvent(activity, "product_price_get_fail_retry");
        dialog.dismiss();
    }

    @Override
    public final void onNegative(DialogInterface dialog) {
        StatisticsUtil.sendEvent(activity, "product_price_get_fail_cancerl");
        dialog.dismiss();
    }
}
