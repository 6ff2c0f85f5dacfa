/*
 * Handles the buy button on the product detail screen. It records statistics and blocks buying a
 * shared product that was not reached from the cart. Otherwise it hands the purchase to the
 * current ShoppingProductFragment, but only when the network is available.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.ShoppingProduct;

final class BuyClickListener
  implements View.OnClickListener
{
  final AbsProductDetailActivity activity;
  
  BuyClickListener(AbsProductDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    ShoppingProduct product = this.activity.getCurrentProduct();
    // Product tracking runs only when statistics are enabled and both a page id and a product
    // exist.
    if (this.activity.statisticsEnabled)
    {
      String statisticsPageId = this.activity.getStatisticsPageId();
      if ((statisticsPageId != null) && (product != null)) {
        StatisticsTracker.trackProductEvent(this.activity, statisticsPageId, "1", product.getPid(), product.getSrc());
      }
    }
    // A product with a non-zero share status, opened outside the cart, only gets a message, and
    // none of the buy events below are sent.
    if ((this.activity.isNotFromCart()) && (product != null) && (product.getShareStatus() != 0))
    {
      this.activity.showMessage(R.string.shopping_review_pass_can_do);
    }
    else
    {
      // An extra event marks a buy of a product with share status 0 that has been shared at least
      // once.
      if ((product != null) && (product.getShareStatus() == 0) && (product.getShareCnt() > 0)) {
        StatisticsUtil.sendEvent(this.activity, "click_buy_in_upload_shopping_detail");
      }
      StatisticsUtil.sendEvent(this.activity, "click_all_shopping_buy");
      StatisticsUtil.sendEvent(this.activity, "shop_click_bottom_buy");
      AbsDetailFragment currentPageView = this.activity.getCurrentPageView();
      if ((currentPageView instanceof ShoppingProductFragment)) {
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
          this.activity.showMessage(R.string.net_error);
        } else {
          ((ShoppingProductFragment)currentPageView).buy(this.activity);
        }
      }
    }
  }
}
