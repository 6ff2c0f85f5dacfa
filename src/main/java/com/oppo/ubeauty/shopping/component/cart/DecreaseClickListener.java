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

  DecreaseClickListener(ShoppingCartListActivity.CartAdapter paramCartAdapter, int paramInt)
  {
    this.adapter = paramCartAdapter;
    this.position = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    ShoppingCartListActivity localShoppingCartListActivity1 = this.adapter.owner;
    // Ignored while the loading view is showing.
    if (!localShoppingCartListActivity1.loadingView.isShowing())
    {
      CartProductItem localCartProductItem1 = ((CartEntry)localShoppingCartListActivity1.cartModel.getItems().get(this.position)).getProduct();
      int i = localCartProductItem1.getCount();
      List localObject = new ArrayList();
      // Decreasing the last piece removes the item instead.
      if (i <= 1)
      {
        ((List)localObject).add(localCartProductItem1);
        ShoppingCartListActivity.confirmDeleteProduct(localShoppingCartListActivity1, (List)localObject);
      }
      else
      {
        // Changes a clone, so the listed count stays as it was until the server confirms. For
        // example, 3 becomes 2 only in the request.
        localShoppingCartListActivity1.currentItem = localCartProductItem1.clone();
        CartProductItem localCartProductItem2 = localShoppingCartListActivity1.currentItem;
        int j = i - 1;
        localCartProductItem2.setCount(j);
        ((List)localObject).add(localShoppingCartListActivity1.currentItem);
        StatisticsUtil.sendEvent(localShoppingCartListActivity1.activity, "from_cartlist_decrease");
        ShoppingCartListActivity.updateCart(localShoppingCartListActivity1, (List)localObject);
      }
    }
  }
}
