package com.oppo.ubeauty.shopping.component.cart;

import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsUtil;

final class NumEditClickListener
  implements View.OnClickListener
{
  final ShoppingCartListActivity.CartAdapter adapter;
  final int position;

  NumEditClickListener(ShoppingCartListActivity.CartAdapter paramCartAdapter, int paramInt)
  {
    this.adapter = paramCartAdapter;
    this.position = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    ShoppingCartListActivity localShoppingCartListActivity = this.adapter.owner;
    // Ignored while the loading view is showing.
    if (!localShoppingCartListActivity.loadingView.isShowing())
    {
      StatisticsUtil.sendEvent(localShoppingCartListActivity.activity, "from_cartlist_num_edit");
      // Opens the quantity dialog for this row.
      ShoppingCartListActivity.showQuantityDialog(localShoppingCartListActivity, this.position);
    }
  }
}
