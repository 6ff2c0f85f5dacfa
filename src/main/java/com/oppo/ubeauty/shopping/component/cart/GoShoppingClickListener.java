package com.oppo.ubeauty.shopping.component.cart;

import android.content.Intent;
import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;

final class GoShoppingClickListener
  implements View.OnClickListener
{
  final ShoppingCartListActivity activity;

  GoShoppingClickListener(ShoppingCartListActivity paramShoppingCartListActivity)
  {
    this.activity = paramShoppingCartListActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Ignored while the loading view is showing.
    if (!this.activity.loadingView.isShowing())
    {
      Intent localIntent = new Intent(this.activity, MainShoppingActivity.class);
      // Clear-top and single-top flags bring an existing MainShoppingActivity forward and close
      // the activities above it, rather than starting a new copy.
      localIntent.addFlags(67108864);
      localIntent.addFlags(536870912);
      localIntent.putExtra("MainShoppingActivity.reshow.tab", 0);
      this.activity.startActivityForResult(localIntent, 0);
      StatisticsTracker.trackPage(this.activity, "C035");
    }
  }
}
