package com.oppo.ubeauty.shopping.component.cart;

import com.oppo.ubeauty.R;
import com.oppo.ulike.shopping.model.CartCooper;
import com.oppo.ulike.shopping.model.CartJsons;

final class CartLoadResultHandler
  implements CartLoader.LoadCallback
{
  final ShoppingCartListActivity activity;

  CartLoadResultHandler(ShoppingCartListActivity paramShoppingCartListActivity)
  {
    this.activity = paramShoppingCartListActivity;
  }

  @Override
  public final void onCartLoaded(CartJsons paramCartJsons)
  {
    // Dismissed before any early return so the failure paths do not leave the loading view up.
    if (this.activity.loadingView != null)
      this.activity.loadingView.dismiss();
    if (paramCartJsons == null)
    {
      this.activity.showToast(R.string.net_error);
      return;
    }
    // The server tip is shown even when the status is not "ok".
    String str2 = paramCartJsons.getTip();
    if ((str2 != null) && (!str2.equals("")))
      this.activity.showToast(str2);
    if (!paramCartJsons.getStatus().equals("ok"))
      return;
    String str1 = paramCartJsons.getTaobaoCartUrl();
    // An empty URL keeps the one stored before.
    if ((str1 != null) && (!str1.equals("")))
      this.activity.url = str1;
    if ((paramCartJsons.getCoopers() == null) || (paramCartJsons.getCoopers().size() == 0))
    {
      this.activity.noProductLayout.setVisibility(0);
      this.activity.mainLayout.setVisibility(8);
      return;
    }
    // Only the products of the "mmb" cooperator are listed.
    boolean found = false;
    for (int i = 0; i < paramCartJsons.getCoopers().size(); i++)
    {
      // Stops at the first matching cooperator. If none matches, the cart is shown as empty.
      if (!"mmb".equals(((CartCooper)paramCartJsons.getCoopers().get(i)).getCoopId()))
        continue;
      this.activity.cartModel.setCoopId(((CartCooper)paramCartJsons.getCoopers().get(i)).getCoopId());
      this.activity.cartModel.setCoopName(((CartCooper)paramCartJsons.getCoopers().get(i)).getCoopName());
      CartGroup localCartGroup = this.activity.cartModel;
      ShoppingCartListActivity localShoppingCartListActivity = this.activity;
      localCartGroup.setItems(ShoppingCartListActivity.toCartEntries(((CartCooper)paramCartJsons.getCoopers().get(i)).getSpus()));
      found = true;
      break;
    }
    if (!found || (this.activity.cartModel.getItems() == null) || (this.activity.cartModel.getItems().size() == 0))
    {
      this.activity.noProductLayout.setVisibility(0);
      this.activity.mainLayout.setVisibility(8);
      return;
    }
    this.activity.noProductLayout.setVisibility(8);
    this.activity.productSeller.setText(this.activity.cartModel.getCoopName());
    // The summary is computed before the list becomes visible and the adapter refreshes.
    this.activity.updateSummary();
    this.activity.mainLayout.setVisibility(0);
    this.activity.adapter.notifyDataSetChanged();
  }
}
