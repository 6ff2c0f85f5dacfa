/*
 * Handles the reply to a delete request. The loading dialog is dismissed, a null reply becomes a
 * network-error toast and any server tip is shown. On status "ok" the entries that match the
 * activity's cartItems by sku id are removed from the model, the list is refreshed and
 * removeSoldOutMarkers runs. The empty-cart layout replaces the main one when nothing is left, and
 * the summary is recomputed.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ulike.shopping.model.CartJsons;

import java.util.ArrayList;
import java.util.List;

final class CartDeleteResultHandler
  implements CartDeleteLoader.DeleteCallback
{
  final ShoppingCartListActivity activity;

  CartDeleteResultHandler(ShoppingCartListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCartDeleted(CartJsons result)
  {
    if (this.activity.loadingView != null)
      this.activity.loadingView.dismiss();
    if (result == null)
    {
      this.activity.showToast(R.string.net_error);
      return;
    }
    String tip = result.getTip();
    if ((tip != null) && (!tip.equals("")))
      this.activity.showToast(tip);
    if (!result.getStatus().equals("ok"))
      return;
    StatisticsUtil.sendEvent(this.activity.activity, "from_cartlist_delete_success");
    // Collect the entries whose sku was part of the deleted items.
    List deletedEntries = new ArrayList();
    for (int i = 0; i < this.activity.cartModel.getItems().size(); i++)
    {
      for (int j = 0; j < this.activity.cartItems.size(); j++)
      {
        if (this.activity.cartModel.getItems().get(i).getProduct().getSkuId().equals(this.activity.cartItems.get(j).getSkuId()))
          deletedEntries.add(this.activity.cartModel.getItems().get(i));
      }
    }
    // A duplicate in the collected list does no harm, since removeAll removes every entry equal to
    // any of its elements.
    this.activity.cartModel.getItems().removeAll(deletedEntries);
    this.activity.adapter.notifyDataSetChanged();
    ShoppingCartListActivity.removeSoldOutMarkers(this.activity);
    if ((this.activity.cartModel.getItems() == null) || (this.activity.cartModel.getItems().size() <= 0))
    {
      this.activity.noProductLayout.setVisibility(View.VISIBLE);
      this.activity.mainLayout.setVisibility(View.GONE);
    }
    this.activity.updateSummary();
  }
}
