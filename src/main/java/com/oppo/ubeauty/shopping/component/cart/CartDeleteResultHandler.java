package com.oppo.ubeauty.shopping.component.cart;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ulike.shopping.model.CartJsons;
import com.oppo.ulike.shopping.model.CartProductItem;

import java.util.ArrayList;
import java.util.List;

final class CartDeleteResultHandler
  implements CartDeleteLoader.DeleteCallback
{
  final ShoppingCartListActivity activity;

  CartDeleteResultHandler(ShoppingCartListActivity paramShoppingCartListActivity)
  {
    this.activity = paramShoppingCartListActivity;
  }

  @Override
  public final void onCartDeleted(CartJsons paramCartJsons)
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
    // The statistics event is sent only for a successful delete.
    StatisticsUtil.sendEvent(this.activity.activity, "from_cartlist_delete_success");
    // Collect the entries whose sku was part of the deleted items.
    List localList = new ArrayList();
    // Entries are gathered first and removed afterwards, because removing inside the loop would
    // shift the indices. An entry matching several deleted items is added more than once, and
    // removeAll handles the repeats.
    for (int i = 0; i < this.activity.cartModel.getItems().size(); i++)
    {
      for (int j = 0; j < this.activity.cartItems.size(); j++)
      {
        if (((CartEntry)this.activity.cartModel.getItems().get(i)).getProduct().getSkuId().equals(((CartProductItem)this.activity.cartItems.get(j)).getSkuId()))
          localList.add(this.activity.cartModel.getItems().get(i));
      }
    }
    this.activity.cartModel.getItems().removeAll(localList);
    this.activity.adapter.notifyDataSetChanged();
    ShoppingCartListActivity.removeSoldOutMarkers(this.activity);
    // With no entries left, the empty-cart layout replaces the list.
    if ((this.activity.cartModel.getItems() == null) || (this.activity.cartModel.getItems().size() <= 0))
    {
      this.activity.noProductLayout.setVisibility(0);
      this.activity.mainLayout.setVisibility(8);
    }
    this.activity.updateSummary();
  }
}
