/*
 * Click handler for one cell of DressCombineWaterFallAdapter, holding the product index (not the
 * row index) and the product from the time the row was bound.
 */
package com.oppo.ubeauty.dress.view.adapter;

import android.view.View;

import com.oppo.ulike.shopping.model.ShoppingProduct;

final class ScrollItemClickListener implements View.OnClickListener {
    final DressCombineWaterFallAdapter owner;
    final int position;
    final Object product;

    ScrollItemClickListener(DressCombineWaterFallAdapter dressCombineWaterFallAdapter,
            int position, Object product) {
        this.owner = dressCombineWaterFallAdapter;
        this.position = position;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.clickListener != null) {
            this.owner.clickPosition = this.position;
            // The stored product is an Object because the adapter's getItem returns Object; it is
            // only created for non-null items of the ShoppingProduct list.
            this.owner.clickListener.onProductClick((ShoppingProduct) product);
        }
    }
}
