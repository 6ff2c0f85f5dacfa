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

  DeleteClickListener(ShoppingCartListActivity.CartAdapter paramCartAdapter, int paramInt)
  {
    this.adapter = paramCartAdapter;
    this.position = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Unlike the other row buttons, this one does not check the loading view before asking to
    // delete.
    ShoppingCartListActivity localShoppingCartListActivity = this.adapter.owner;
    CartProductItem localCartProductItem = ((CartEntry)localShoppingCartListActivity.cartModel.getItems().get(this.position)).getProduct();
    List localArrayList = new ArrayList();
    // Deletes only this row's product, through the same path used when the quantity drops to zero.
    localArrayList.add(localCartProductItem);
    ShoppingCartListActivity.confirmDeleteProduct(localShoppingCartListActivity, localArrayList);
  }
}
