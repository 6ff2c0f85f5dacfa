/*
 * Handles the buttons of the delete-order confirmation dialog opened by
 * MyOrderAdapter.confirmDelete. On the positive button, it maps the clicked row to its order. It
 * then sends a delete action through the adapter's order loader only when the network is up and a
 * stored user exists; otherwise it shows a toast. Both buttons close the dialog.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.content.DialogInterface;
import android.os.Handler;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ulike.shopping.model.OrderDetail;
import com.oppo.ulike.v2.model.UlikeUser;

final class DeleteConfirmListener implements ShoppingHelper.AlertCallback {

    final MyOrderAdapter adapter;

    DeleteConfirmListener(MyOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Row position in the adapter's row entries, not an order index; every product of an order has
     * its own row.
     */
    final int position;

    @Override
    public final void onPositive(final DialogInterface dialog) {
        // delete item
        MyOrderAdapter.OrderEntry entry = this.adapter.getItems().get(this.position);
        // Rows hold one product each, so the order comes from the entry's orderIndex, e.g. the
        // second product row of the third order gives 2.
        final int orderIndex = entry.orderIndex;
        if (NetworkUtils.isNetworkAvailable(this.adapter.context)) {
            final OrderDetail param = new OrderDetail();
            param.setAction("delete");
            final OrderDetail oder = this.adapter.orders.get(orderIndex);
            final String orderId = oder.getOrderId();
            // The first stored user supplies the token; with no user nothing is sent and a
            // not-logged-in toast appears.
            UserDao userDao = new UserDao(this.adapter.context);
            UlikeUser user = userDao.getFirstUser();
            if (user != null) {
                if (this.adapter.loadingDialog != null) {
                    this.adapter.loadingDialog.show();
                }
                // The loading dialog shown above is dismissed in DeleteOrderCallback.onResult, the
                // listener the adapter registers on this loader.
                this.adapter.orderApi.perform(user.getToken(), param, orderIndex, new String[]{orderId});
            } else {
                if (this.adapter.toast == null) {
                    this.adapter.toast = new ToastHelper(this.adapter.context);
                }
                this.adapter.toast.showResource(R.string.not_login);
            }
        } else {
            // The network toast is posted 200 ms later on a Handler tied to the calling thread's
            // looper.
            Handler handler = new Handler();
            handler.postDelayed(new NetErrorRunnable(this.adapter), 200L);
        }
        // Runs on every branch, so the dialog closes whether or not the delete was sent.
        dialog.dismiss();
    }

    @Override
    public final void onNegative(final DialogInterface dialog) {
        dialog.dismiss();
    }
}
