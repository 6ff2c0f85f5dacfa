/*
 * Click listener that ProductWaterfallAdapter creates fresh for each product cell. It holds the
 * adapter, the product and that product's index in the adapter's product list, as they were at
 * bind time.
 */
package com.oppo.ubeauty.shopping.view.adapter;

import android.view.View;

import com.oppo.ulike.shopping.model.ShoppingProduct;

final class ProductClickListener implements View.OnClickListener {

    final ProductWaterfallAdapter outer;
    final ShoppingProduct product;
    final int position;

    ProductClickListener(final ProductWaterfallAdapter outer,
            final ShoppingProduct product,
            final int position) {
        this.outer = outer;
        this.product = product;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (outer.listener != null) {
            ProductWaterfallAdapter.ProductClickCallback callback = outer.listener;
            ShoppingProduct clicked = product;
            int clickedPosition = position;
        }
    }

}
