/*
 * Offers the tapped row's product for deletion by wrapping it in a one-element list and passing it
 * to confirmDeleteProduct. The row is looked up in the model by the position captured when the
 * listener was created.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.view.View;

import com.oppo.ulike.shopping.model.CartProductItem;

import java.util.ArrayList;
import java.util.List;

final class DeleteClickListener
  implements View.OnClickListener
{
  final ShoppingCartListActivity.CartAdapter adapter;
  final int position;

  DeleteClickListener(ShoppingCartListActivity.CartAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    ShoppingCartListActivity activity = this.adapter.owner;
    CartProductItem product = activity.cartModel.getItems().get(this.position).getProduct();
    List products = new ArrayList();
    products.add(product);
    ShoppingCartListActivity.confirmDeleteProduct(activity, products);
  }
}
