/*
 * Handles the server reply to an order submit. The loading dialog is closed first. A missing reply
 * then shows a submit-failed tip. An out-of-stock status offers a dialog whose answer goes through
 * OutOfStockDialogListener. Any other status shows the server tip, and an ok status first opens
 * the success screen carrying the order detail, the reply and the paid total.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.shopping.list.OrderDetailLoader;
import com.oppo.ulike.shopping.model.OrderDetailActionJson;
import com.oppo.ulike.shopping.model.ShoppingJson;

final class OrderSubmitCallback implements OrderDetailLoader.OrderDetailListener {
    final OrderConfirmActivity activity;

    OrderSubmitCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(OrderDetailActionJson json) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing() && !activity.isFinishing()) {
            activity.loadingDialog.dismiss();
        }
        if (json != null) {
            String status = json.getStatus();
            // A null status ends here, so no tip or dialog appears.
            if (status != null) {
                status = status.trim();
                if (ShoppingJson.SERVER_STATUS.ORDER_OUT_OF_STOCK.getServerStatus().equals(status)) {
                    String tip = !TextUtils.isEmpty(json.getTip()) ? json.getTip() : activity.getString(R.string.order_product_out_of_stock);
                    // The dialog is shown only while the activity is not finishing; the tip is
                    // already resolved either way.
                    if (!activity.isFinishing()) {
                        ShoppingHelper.showTipDialog(activity, tip, new OutOfStockDialogListener(this));
                    }
                } else {
                    if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)) {
                        final Intent intent = new Intent(activity, OrderSubmitSucceededActivity.class);
                        final Bundle bundle = new Bundle();
                        bundle.putSerializable("extra_order_detail", activity.orderDetail);
                        bundle.putSerializable("extra_order_submit_success", json);
                        // The stored total is goods plus shipping unless that sum is negative, and
                        // then goods alone. For example, totalPrice 50 with shippingPrice -80 sums
                        // to -30, so 50 is stored.
                        final float total = activity.totalPrice + activity.shippingPrice;
                        if (total >= 0.0f) {
                            bundle.putFloat("extra_order_success_total_price", total);
                        } else {
                            bundle.putFloat("extra_order_success_total_price", activity.totalPrice);
                        }
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 1);
                        StatisticsUtil.sendEvent(activity, "order_confirm_sucess");
                    }
                    // This also runs for ok, after the success screen has been launched.
                    OrderConfirmActivity.showTipMessage(activity, json.getTip());
                }
            }
        } else {
            OrderConfirmActivity.showTip(activity, R.string.order_submit_failed);
        }
    }
}
