/*
 * Raises a cart row's quantity by one through updateCart after checking it against the product's
 * remaining stock and a cap of 99. Taps are ignored while the loading dialog is showing.
 */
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

  IncreaseClickListener(ShoppingCartListActivity.CartAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    ShoppingCartListActivity activity = this.adapter.owner;
    if (!activity.loadingView.isShowing())
    {
      CartProductItem product = activity.cartModel.getItems().get(this.position).getProduct();
      // The clone becomes currentItem even when a check fails, and only the clone's count changes.
      activity.currentItem = product.clone();
      // Stock is checked before the cap: with restNum 5, a count of 5 shows the stock toast, while
      // a count of 99 with restNum 200 shows the 99 toast.
      if (activity.currentItem.getCount() >= product.getRestNum())
      {
        activity.showToast(R.string.cart_select_num_beyond_taotal);
      }
      else if (activity.currentItem.getCount() >= 99)
      {
        activity.showToast(R.string.cart_select_num_beyond_99);
      }
      else
      {
        StatisticsUtil.sendEvent(activity.activity, "from_cartlist_increase");
        CartProductItem currentItem = activity.currentItem;
        int newCount = activity.currentItem.getCount() + 1;
        currentItem.setCount(newCount);
        List items = new ArrayList();
        items.add(activity.currentItem);
        ShoppingCartListActivity.updateCart(activity, items);
      }
    }
  }
}
