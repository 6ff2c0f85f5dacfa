/*
 * Handles the favorite button for single products. It records the user action and blocks shared
 * products not opened from the cart. It then checks the current page, network and login in that
 * order and toggles the favorite through a ProductFavoriteToggler kept on the activity. The
 * activity's request listener receives the result.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.shopping.list.ProductFavoriteToggler;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;

final class FavOneClickListener
  implements View.OnClickListener
{
  final AbsProductDetailActivity activity;
  
  FavOneClickListener(AbsProductDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    String statisticsPageId = this.activity.getStatisticsPageId();
    if (statisticsPageId != null) {
      StatisticsTracker.trackUserAction(this.activity, statisticsPageId, "4");
    }
    ShoppingProduct product = this.activity.getCurrentProduct();
    // A non-zero share status outside the cart only shows a message; BuyClickListener makes the
    // same check.
    if ((this.activity.isNotFromCart()) && (product != null) && (product.getShareStatus() != 0))
    {
      this.activity.showMessage(R.string.shopping_review_pass_can_do);
    }
    else
    {
      AbsDetailFragment currentPageView = this.activity.getCurrentPageView();
      if (currentPageView != null)
      {
        if (!NetworkUtils.isNetworkAvailable(this.activity))
        {
          this.activity.showMessage(R.string.net_error);
        }
        else if (!this.activity.isLoggedIn())
        {
          this.activity.showMessage(R.string.warning_of_not_login);
          AbsProductDetailActivity.refreshCartAfterLogin(this.activity);
        }
        else if (product != null)
        {
          AbsProductDetailActivity.trackFavoriteClick(this.activity, product);
          // Created on first use with the category id and reused for later clicks. Each request is
          // tagged as coming from the product detail page.
          if (this.activity.productFavoriteToggler == null) {
            this.activity.productFavoriteToggler = new ProductFavoriteToggler(this.activity, this.activity.getCategoryId());
          }
          this.activity.productFavoriteToggler.toggleFavorite(product, this.activity.requestListener, ShoppingJson.FAV_ONE_PRODUCT_FROM.PRODUCT_DETAIL);
        }
      }
    }
  }
}
