/*
 * Handles the reply to a quantity change. It dismisses the loading dialog, shows a null reply as a
 * network error and toasts any server tip. Only on status "ok" does it copy the requested count
 * from the activity's currentItem into the matching cart entry, then refresh the list and the
 * summary.
 */
package com.oppo.ubeauty.shopping.component.cart;

import com.oppo.ubeauty.R;
import com.oppo.ulike.shopping.model.CartJsons;

final class CartCountResultHandler
  implements CartChangeLoader.ChangeCallback
{
  final ShoppingCartListActivity activity;

  CartCountResultHandler(ShoppingCartListActivity paramShoppingCartListActivity)
  {
    this.activity = paramShoppingCartListActivity;
  }

  @Override
  public final void onCartChanged(CartJsons paramCartJsons)
  {
    if (this.activity.loadingView != null)
      this.activity.loadingView.dismiss();
    if (paramCartJsons == null)
    {
      this.activity.showToast(R.string.net_error);
      return;
    }
    String str = paramCartJsons.getTip();
    if ((str != null) && (!str.equals("")))
      this.activity.showToast(str);
    if (!paramCartJsons.getStatus().equals("ok"))
      return;
    // Entries are matched by sku id and the loop stops at the first hit; if no entry matches, only
    // the summary is refreshed.
    for (int i = 0; i < this.activity.cartModel.getItems().size(); i++)
    {
      if (!((CartEntry)this.activity.cartModel.getItems().get(i)).getProduct().getSkuId().equals(this.activity.currentItem.getSkuId()))
        continue;
      ((CartEntry)this.activity.cartModel.getItems().get(i)).getProduct().setCount(this.activity.currentItem.getCount());
      this.activity.adapter.notifyDataSetChanged();
      break;
    }
    this.activity.updateSummary();
  }
}
