/*
 * Opens the product detail screen for a cart row when it is tapped, and does nothing while the
 * owning cart screen's loading view is showing. The listener keeps the adapter and the row
 * position, and reads the cart entry at that position only when the click happens. It starts
 * SingleProductDetailActivity for a result with request code 0, marks the entry point as 29 and
 * asks for statistics.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.shopping.component.SingleProductDetailActivity;

final class CartProductClickListener implements View.OnClickListener {
    final ShoppingCartListActivity.CartAdapter adapter;
    final int position;

    CartProductClickListener(ShoppingCartListActivity.CartAdapter cartAdapter, int pos) {
        this.adapter = cartAdapter;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        if (!this.adapter.owner.loadingView.isShowing()) {
            StatisticsUtil.sendEvent(this.adapter.owner.activity, "from_cartlist_to_product_detail");
            Intent intent = new Intent();
            intent.putExtra("key_need_statistics", true);
            intent.setClass(this.adapter.owner.activity, SingleProductDetailActivity.class);
            intent.putExtra("key_enter_from", 29);
            intent.putExtra("key_product_id", ((CartEntry) this.adapter.owner.cartModel.getItems().get(this.position)).getProduct().getPid());
            intent.putExtra("key_enter_from_string", ((CartEntry) this.adapter.owner.cartModel.getItems().get(this.position)).getProduct().getSource());
            // The cooperation id is sent as key_product_src only when it is non-empty; without it,
            // the detail screen reads that extra as null.
            if (!TextUtils.isEmpty(((CartEntry) this.adapter.owner.cartModel.getItems().get(this.position)).getProduct().getCoopId())) {
                intent.putExtra("key_product_src", ((CartEntry) this.adapter.owner.cartModel.getItems().get(this.position)).getProduct().getCoopId());
            }
            this.adapter.owner.activity.startActivityForResult(intent, 0);
        }
    }
}
