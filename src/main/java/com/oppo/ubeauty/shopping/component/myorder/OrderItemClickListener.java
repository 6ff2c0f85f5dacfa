/*
 * Opens the order detail screen for a tapped row by mapping the row's entry to its order and
 * putting that order's id in the intent.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ulike.shopping.model.OrderDetail;

import java.util.List;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final MyOrderListPresenter fragment;

    OrderItemClickListener(MyOrderListPresenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<MyOrderAdapter.OrderEntry> list = fragment.adapter.getItems();
        // An empty list, or a position at or past the entry count such as a footer row, is
        // ignored, so the get calls below stay in range.
        if (!ListUtils.isEmpty(list) && position < list.size()) {
            // Rows are entries, not orders; orderIndex points into the adapter's separate order
            // list.
            int index = list.get(position).orderIndex;
            List<OrderDetail> orderList = fragment.adapter.getOrders();
            Intent intent = new Intent(fragment.context, MyOrderDetailActivity.class);
            intent.putExtra("my_order_detail_id", orderList.get(index).getOrderId());
            fragment.context.startActivity(intent);
        }
    }
}
