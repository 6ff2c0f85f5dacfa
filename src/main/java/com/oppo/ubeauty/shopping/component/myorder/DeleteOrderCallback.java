/*
 * Receives the outcome of a delete request sent through the adapter's order loader. It closes the
 * loading dialog, then either removes the order from the adapter or shows the server's tip text.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import com.oppo.ubeauty.shopping.list.OrderActionLoader;
import com.oppo.ulike.shopping.model.ShoppingJson;

final class DeleteOrderCallback implements OrderActionLoader.OrderActionListener {

    final MyOrderAdapter adapter;

    DeleteOrderCallback(MyOrderAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The status is compared to the server OK code with the constant on the left, so a null status
     * falls into the failure branch instead of throwing.
     */
    @Override
    public final void onResult(final String status, final String tip, final int orderIndex) {
        if ((this.adapter.loadingDialog != null) && (this.adapter.loadingDialog.isShowing())) {
            this.adapter.loadingDialog.dismiss();
        }
        Object[] logArgs = new Object[1];
        logArgs[0] = ("deleteOrder status : " + status + " , tip : " + tip + " , orderIndex : " + orderIndex);
        if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)) {
            // deleteAt removes the order and rebuilds all rows, so product rows from that order
            // disappear together.
            this.adapter.deleteAt(orderIndex);
        } else {
            if (this.adapter.toast != null) {
                this.adapter.toast.show(tip);
            }
        }
    }
}
