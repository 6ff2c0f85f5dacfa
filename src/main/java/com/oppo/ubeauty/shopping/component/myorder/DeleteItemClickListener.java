/*
 * Click handler for a row's delete control. It hands the row position to the adapter, which opens
 * the confirmation dialog. Nothing happens when the adapter is null.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.view.View;

final class DeleteItemClickListener implements View.OnClickListener {

    final MyOrderItemAllView view;

    DeleteItemClickListener(MyOrderItemAllView view, MyOrderAdapter adapter, int position) {
        this.view = view;
        this.adapter = adapter;
        this.position = position;
    }

    final MyOrderAdapter adapter;

    /**
     * Row position in the adapter's row entries; DeleteConfirmListener turns it into an order
     * index.
     */
    final int position;

    @Override
    public final void onClick(View viewClick) {
        if (this.adapter != null) {
            this.adapter.confirmDelete(this.position);
        }
    }
}
