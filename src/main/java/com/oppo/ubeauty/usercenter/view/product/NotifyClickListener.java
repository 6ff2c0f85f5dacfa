/*
 * Opens an order screen for a tapped notification row. Source 11 goes to the express tracking
 * activity and source 12 goes to the order detail activity. Each sends its own statistics event
 * and passes the order id as an extra. An empty order id, or any other source, makes the tap do
 * nothing.
 */
package com.oppo.ubeauty.usercenter.view.product;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.shopping.component.express.OrderExpressActivity;
import com.oppo.ubeauty.shopping.component.myorder.MyOrderDetailActivity;
import com.oppo.ulike.shopping.model.UserNotify;

final class NotifyClickListener implements View.OnClickListener {
    final NotifyAdapter adapter;
    final UserNotify notify;
    final String orderId;

    NotifyClickListener(NotifyAdapter adapter,
                        UserNotify notify, String orderId) {
        this.adapter = adapter;
        this.notify = notify;
        this.orderId = orderId;
    }

    @Override
    public final void onClick(View view) {
        // The source comes from the notification captured when the row was bound, and both targets
        // read the id under the same extra key, so only the source decides the destination.
        int notifySrc = this.notify.getNotifySrc();
        if (!TextUtils.isEmpty(this.orderId)) {
            if (notifySrc == 11) {
                StatisticsUtil.sendEvent(this.adapter.context, "usercenter_notify_enter_express_detail");
                Intent expressIntent = new Intent(this.adapter.context, OrderExpressActivity.class);
                expressIntent.putExtra("my_order_detail_id", this.orderId);
                this.adapter.context.startActivity(expressIntent);
            } else if (notifySrc == 12) {
                StatisticsUtil.sendEvent(this.adapter.context, "usercenter_notify_enter_order_detail");
                Intent orderIntent = new Intent(this.adapter.context, MyOrderDetailActivity.class);
                orderIntent.putExtra("my_order_detail_id", this.orderId);
                this.adapter.context.startActivity(orderIntent);
            }
        }
    }
}
