package com.oppo.ubeauty.shopping.component.cart;

import android.view.View;

final class CartActionClickListener implements View.OnClickListener {
    final ShoppingCartListActivity.CartAdapter adapter;

    CartActionClickListener(ShoppingCartListActivity.CartAdapter cartAdapter) {
        this.adapter = cartAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Asks to clear the sold-out items, and does nothing while the loading view is showing.
        if (!this.adapter.owner.loadingView.isShowing()) {
            ShoppingCartListActivity.confirmClearSoldOut(this.adapter.owner, ShoppingCartListActivity.getSoldOutProducts(this.adapter.owner));
        }
    }
}
