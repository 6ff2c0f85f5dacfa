/*
 * Click handler on an order list row that opens the express screen. It puts the order captured at
 * construction under the same "my_order_detail" key the detail screen uses. It starts the activity
 * from the row view's context and does nothing for a null order.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oppo.ubeauty.shopping.component.express.OrderExpressActivity;
import com.oppo.ulike.shopping.model.OrderDetail;

final class OpenExpressItemClickListener implements View.OnClickListener {

    final MyOrderItemAllView view;

    OpenExpressItemClickListener(MyOrderItemAllView view, OrderDetail detail) {
        this.view = view;
        this.detail = detail;
    }

    /**
     * Fixed when the listener is created, so the row must create a new listener when it is rebound
     * to another order.
     */
    final OrderDetail detail;

    @Override
    public final void onClick(View viewClick) {
        if (this.detail != null) {
            Intent intent = new Intent(this.view.context, OrderExpressActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("my_order_detail", this.detail);
            intent.putExtras(bundle);
            this.view.context.startActivity(intent);
        }
    }
}
