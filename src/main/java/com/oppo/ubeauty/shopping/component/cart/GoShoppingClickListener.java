/*
 * Returns from the cart to the main shopping screen when the loading dialog is not showing, and
 * records a page-tracking event.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.content.Intent;
import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;

final class GoShoppingClickListener
  implements View.OnClickListener
{
  final ShoppingCartListActivity activity;

  GoShoppingClickListener(ShoppingCartListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (!this.activity.loadingView.isShowing())
    {
      Intent intent = new Intent(this.activity, MainShoppingActivity.class);
      // CLEAR_TOP with SINGLE_TOP brings an existing main shopping activity to the front and
      // finishes the ones above it instead of stacking a new one, and the extra selects tab 0.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtra("MainShoppingActivity.reshow.tab", 0);
      this.activity.startActivityForResult(intent, 0);
      StatisticsTracker.trackPage(this.activity, "C035");
    }
  }
}
