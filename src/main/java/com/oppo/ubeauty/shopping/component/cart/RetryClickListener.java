/*
 * View listener that reloads the cart through the activity's reloadCart each time it is tapped.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.view.View;

final class RetryClickListener
  implements View.OnClickListener
{
  final ShoppingCartListActivity activity;

  RetryClickListener(ShoppingCartListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    ShoppingCartListActivity.reloadCart(this.activity);
  }
}
