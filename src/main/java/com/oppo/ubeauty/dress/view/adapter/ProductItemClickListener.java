/*
 * Click handler for one cell of DressProductWaterFallAdapter, holding the product and its list
 * position from the time the cell was bound.
 */
package com.oppo.ubeauty.dress.view.adapter;

import android.view.View;

import com.oppo.ulike.shopping.model.ShoppingProduct;

final class ProductItemClickListener implements View.OnClickListener {
    final DressProductWaterFallAdapter owner;
    final int position;
    final ShoppingProduct product;

    ProductItemClickListener(DressProductWaterFallAdapter dressProductWaterFallAdapter,
            int position, ShoppingProduct product) {
        this.owner = dressProductWaterFallAdapter;
        this.position = position;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        // When no listener is registered, clickPosition is left unchanged, so getClickPosition
        // still reports the earlier click.
        if (this.owner.clickListener != null) {
            this.owner.clickPosition = this.position;
            this.owner.clickListener.onProductClick(this.product);
        }
    }
}
