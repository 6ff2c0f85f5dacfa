/*
 * Handles a click on one waterfall item: it records the item's position as the adapter's
 * selection, then passes the product to the adapter's click listener.
 */
package com.oppo.ubeauty.usercenter.view.product;

import android.view.View;

import com.oppo.ulike.shopping.model.ShoppingProduct;

final class ProductClickHandler implements View.OnClickListener {
    final ProductWaterfallAdapter owner;

    final int position;

    final ShoppingProduct product;

    ProductClickHandler(final ProductWaterfallAdapter owner, final int position,
            final ShoppingProduct product) {
        super();
        this.owner = owner;
        this.position = position;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // When no listener is set, the click is ignored and the stored selection stays unchanged.
        if (null != owner.clickListener) {
            owner.selectedPosition = position;
            owner.clickListener.onProductClick(product);
        }
    }
}
