package com.oppo.ubeauty.shopping.component.cart;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ulike.shopping.model.CartProductItem;

import java.util.ArrayList;
import java.util.List;

final class IncreaseClickListener
  implements View.OnClickListener
{
  final ShoppingCartListActivity.CartAdapter adapter;
  final int position;

  IncreaseClickListener(ShoppingCartListActivity.CartAdapter paramCartAdapter, int paramInt)
  {
    this.adapter = paramCartAdapter;
    this.position = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    ShoppingCartListActivity localShoppingCartListActivity = this.adapter.owner;
    if (!localShoppingCartListActivity.loadingView.isShowing())
    {
      CartProductItem localCartProductItem = ((CartEntry)localShoppingCartListActivity.cartModel.getItems().get(this.position)).getProduct();
      // currentItem is replaced even when the increase is refused below.
      localShoppingCartListActivity.currentItem = localCartProductItem.clone();
      // The stock limit is checked before the cap of 99. At count 99 with 200 in stock, the cap
      // message shows.
      if (localShoppingCartListActivity.currentItem.getCount() >= localCartProductItem.getRestNum())
      {
        localShoppingCartListActivity.showToast(R.string.cart_select_num_beyond_taotal);
      }
      else if (localShoppingCartListActivity.currentItem.getCount() >= 99)
      {
        localShoppingCartListActivity.showToast(R.string.cart_select_num_beyond_99);
      }
      else
      {
        StatisticsUtil.sendEvent(localShoppingCartListActivity.activity, "from_cartlist_increase");
        CartProductItem localObject1 = localShoppingCartListActivity.currentItem;
        // For example, 98 becomes 99 in the request. The listed product updates only after the
        // server replies "ok".
        int i = localShoppingCartListActivity.currentItem.getCount() + 1;
        localObject1.setCount(i);
        List localObject2 = new ArrayList();
        ((List)localObject2).add(localShoppingCartListActivity.currentItem);
        ShoppingCartListActivity.updateCart(localShoppingCartListActivity, (List)localObject2);
      }
    }
  }
}
