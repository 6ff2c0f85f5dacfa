/*
 * Lowers a cart row's quantity by one through updateCart while the loading dialog is hidden, and
 * sends a statistics event for each decrease. At a count of one or less the product is offered for
 * deletion instead.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ulike.shopping.model.CartProductItem;

import java.util.ArrayList;
import java.util.List;

final class DecreaseClickListener
  implements View.OnClickListener
{
  final ShoppingCartListActivity.CartAdapter adapter;
  final int position;

  DecreaseClickListener(ShoppingCartListActivity.CartAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    ShoppingCartListActivity cartActivity = this.adapter.owner;
    if (!cartActivity.loadingView.isShowing())
    {
      CartProductItem product = cartActivity.cartModel.getItems().get(this.position).getProduct();
      int count = product.getCount();
      List items = new ArrayList();
      // Decreasing the last piece removes the item instead.
      if (count <= 1)
      {
        items.add(product);
        ShoppingCartListActivity.confirmDeleteProduct(cartActivity, items);
      }
      else
      {
        // The change is made on a clone stored as currentItem, so the model keeps the old count
        // until the change handler copies it back on success; for example, a count of 3 sends a
        // clone with count 2.
        cartActivity.currentItem = product.clone();
        CartProductItem changedItem = cartActivity.currentItem;
        int newCount = count - 1;
        changedItem.setCount(newCount);
        items.add(cartActivity.currentItem);
        StatisticsUtil.sendEvent(cartActivity.activity, "from_cartlist_decrease");
        ShoppingCartListActivity.updateCart(cartActivity, items);
      }
    }
  }
}
