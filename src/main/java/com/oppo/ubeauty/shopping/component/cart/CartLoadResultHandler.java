/*
 * Turns the cart-list reply into screen state. After the loading dialog is dismissed, a null reply
 * shows a network-error toast, a non-empty tip is toasted, and any status other than "ok" stops
 * there. On success the cart URL is stored when present and the products of the one matching
 * cooperator become the model's entries. The activity then shows either the empty-cart layout or
 * the main list with the seller name and summary.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ulike.shopping.model.CartCooper;
import com.oppo.ulike.shopping.model.CartJsons;

final class CartLoadResultHandler
  implements CartLoader.LoadCallback
{
  final ShoppingCartListActivity activity;

  CartLoadResultHandler(ShoppingCartListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCartLoaded(CartJsons cartJsons)
  {
    if (this.activity.loadingView != null)
      this.activity.loadingView.dismiss();
    if (cartJsons == null)
    {
      this.activity.showToast(R.string.net_error);
      return;
    }
    String tip = cartJsons.getTip();
    if ((tip != null) && (!tip.equals("")))
      this.activity.showToast(tip);
    if (!cartJsons.getStatus().equals("ok"))
      return;
    // A missing or empty URL leaves the url stored earlier in place.
    String cartUrl = cartJsons.getTaobaoCartUrl();
    if ((cartUrl != null) && (!cartUrl.equals("")))
      this.activity.url = cartUrl;
    if ((cartJsons.getCoopers() == null) || (cartJsons.getCoopers().size() == 0))
    {
      this.activity.noProductLayout.setVisibility(View.VISIBLE);
      this.activity.mainLayout.setVisibility(View.GONE);
      return;
    }
    // Only the products of the "mmb" cooperator are listed.
    boolean found = false;
    for (int i = 0; i < cartJsons.getCoopers().size(); i++)
    {
      // Stops at the first matching cooperator. If none matches, the cart is shown as empty.
      if (!"mmb".equals(((CartCooper)cartJsons.getCoopers().get(i)).getCoopId()))
        continue;
      this.activity.cartModel.setCoopId(((CartCooper)cartJsons.getCoopers().get(i)).getCoopId());
      this.activity.cartModel.setCoopName(((CartCooper)cartJsons.getCoopers().get(i)).getCoopName());
      CartGroup cartModel = this.activity.cartModel;
      ShoppingCartListActivity cartActivity = this.activity;
      // toCartEntries converts the cooperator's spus into row entries, and setItems replaces the
      // model's previous list with them.
      cartModel.setItems(ShoppingCartListActivity.toCartEntries(((CartCooper)cartJsons.getCoopers().get(i)).getSpus()));
      found = true;
      break;
    }
    if (!found || (this.activity.cartModel.getItems() == null) || (this.activity.cartModel.getItems().size() == 0))
    {
      this.activity.noProductLayout.setVisibility(View.VISIBLE);
      this.activity.mainLayout.setVisibility(View.GONE);
      return;
    }
    this.activity.noProductLayout.setVisibility(View.GONE);
    this.activity.productSeller.setText(this.activity.cartModel.getCoopName());
    // The summary is computed from the new entries before the main layout is shown and the adapter
    // is told to redraw.
    this.activity.updateSummary();
    this.activity.mainLayout.setVisibility(View.VISIBLE);
    this.activity.adapter.notifyDataSetChanged();
  }
}
