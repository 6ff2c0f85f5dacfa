package com.oppo.ubeauty.shopping.component.cart;

import android.view.View;

final class CartActionClickListener implements View.OnClickListener {
    final ShoppingCartListActivity.CartAdapter adapter;

    CartActionClickListener(ShoppingCartListActivity.CartAdapter cartAdapter) {
        this.adapter = cartAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Submits only the checked items, and does nothing while the loading view is showing.
        if (!this.adapter.owner.loadingView.isShowing()) {
            ShoppingCartListActivity.submitOrder(this.adapter.owner, ShoppingCartListActivity.getCheckedItems(this.adapter.owner));
        }
    }
}
