/*
 * Opens the quantity input dialog for the tapped row, found by the position captured when the
 * listener was created, after sending a statistics event. Taps are ignored while the loading
 * dialog is showing.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsUtil;

final class NumEditClickListener
  implements View.OnClickListener
{
  final ShoppingCartListActivity.CartAdapter adapter;
  final int position;

  NumEditClickListener(ShoppingCartListActivity.CartAdapter adapter, int position)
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
      StatisticsUtil.sendEvent(activity.activity, "from_cartlist_num_edit");
      ShoppingCartListActivity.showQuantityDialog(activity, this.position);
    }
  }
}
