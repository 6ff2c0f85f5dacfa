/*
 * Toggles whether one cart row is selected. Taps are ignored while the loading dialog is showing,
 * and a row whose product count is zero or less only shows a stock warning. Otherwise the
 * checkbox, the model entry at the captured position and the checkbox background are switched
 * together, and updateSummary then recomputes the totals from the model.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.view.View;

import com.oppo.ubeauty.R;

final class CheckClickListener
  implements View.OnClickListener
{
  final ShoppingCartListActivity.CartAdapter adapter;
  final CartEntry entry;
  final ShoppingCartListActivity.CartAdapter.ProductHolder holder;
  final int position;

  CheckClickListener(ShoppingCartListActivity.CartAdapter adapter, CartEntry entry, ShoppingCartListActivity.CartAdapter.ProductHolder holder, int position)
  {
    this.adapter = adapter;
    this.entry = entry;
    this.holder = holder;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    ShoppingCartListActivity activity = this.adapter.owner;
    if (!activity.loadingView.isShowing())
    {
      if (this.entry.getProduct().getCount() <= 0)
      {
        activity.showToast(R.string.cart_stock_not_enough);
      }
      else if (this.holder.defaultCheck.isChecked())
      {
        // The checkbox's current state, not the entry's checked flag, decides which way the toggle
        // goes.
        this.holder.defaultCheck.setChecked(false);
        activity.cartModel.getItems().get(this.position).setChecked(false);
        this.holder.defaultCheck.setBackgroundResource(R.drawable.usercenter_addr_default_normal);
        activity.updateSummary();
      }
      else
      {
        this.holder.defaultCheck.setChecked(true);
        activity.cartModel.getItems().get(this.position).setChecked(true);
        this.holder.defaultCheck.setBackgroundResource(R.drawable.usercenter_addr_default_pressed);
        activity.updateSummary();
      }
    }
  }
}
