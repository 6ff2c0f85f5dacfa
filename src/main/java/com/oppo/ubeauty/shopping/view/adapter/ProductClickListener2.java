/*
 * Click handler for one grid cell that, when the adapter has a listener, records the cell's
 * position as the adapter's focused position and hands the cell's product to that listener.
 */
package com.oppo.ubeauty.shopping.view.adapter;

import android.view.View;

import com.oppo.ulike.shopping.model.ShoppingProduct;

final class ProductClickListener2 implements View.OnClickListener{
	final int position;
	final ShoppingProduct product;
	final ProductGridAdapter adapter;
	
	ProductClickListener2(final ProductGridAdapter adapter, final int position, final ShoppingProduct product){
		this.adapter = adapter;
		this.position = position;
		this.product = product;
	}

	@Override
	public final void onClick(View v) {
		if(adapter.listener != null){
			adapter.focusedPosition = position;
			adapter.listener.onProductSelected(product);
		}
	}
 
};
