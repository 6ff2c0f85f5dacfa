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

  CheckClickListener(ShoppingCartListActivity.CartAdapter paramCartAdapter, CartEntry paramCartEntry, ShoppingCartListActivity.CartAdapter.ProductHolder paramProductHolder, int paramInt)
  {
    this.adapter = paramCartAdapter;
    this.entry = paramCartEntry;
    this.holder = paramProductHolder;
    this.position = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Ignored while the loading view is showing.
    ShoppingCartListActivity localShoppingCartListActivity = this.adapter.owner;
    if (!localShoppingCartListActivity.loadingView.isShowing())
    {
      // An entry with no count cannot be toggled; the stock message shows instead.
      if (this.entry.getProduct().getCount() <= 0)
      {
        localShoppingCartListActivity.showToast(R.string.cart_stock_not_enough);
      }
      else if (this.holder.defaultCheck.isChecked())
      {
        // The checkbox, the model entry at this position and the background image change together,
        // and then the summary is recomputed.
        this.holder.defaultCheck.setChecked(false);
        ((CartEntry)localShoppingCartListActivity.cartModel.getItems().get(this.position)).setChecked(false);
        this.holder.defaultCheck.setBackgroundResource(R.drawable.usercenter_addr_default_normal);
        localShoppingCartListActivity.updateSummary();
      }
      else
      {
        this.holder.defaultCheck.setChecked(true);
        ((CartEntry)localShoppingCartListActivity.cartModel.getItems().get(this.position)).setChecked(true);
        this.holder.defaultCheck.setBackgroundResource(R.drawable.usercenter_addr_default_pressed);
        localShoppingCartListActivity.updateSummary();
      }
    }
  }
}
