/*
 * Click handler on the order detail screen that opens the express screen. It passes the detail
 * activity's current order, serialized under "my_order_detail". The order is read when clicked, so
 * a detail loaded after this listener was made is still used; a null order does nothing.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oppo.ubeauty.shopping.component.express.OrderExpressActivity;

final class OpenExpressClickListener implements View.OnClickListener {

    final MyOrderDetailActivity activity;

    OpenExpressClickListener(MyOrderDetailActivity loadDetailActivity) {
        this.activity = loadDetailActivity;
    }

    @Override
    public final void onClick(View viewClick) {
        if (this.activity.orderDetail != null) {
            Intent intent = new Intent(this.activity, OrderExpressActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("my_order_detail", this.activity.orderDetail);
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
        }
    }
}
