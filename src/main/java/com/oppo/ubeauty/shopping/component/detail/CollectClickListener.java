/*
 * Handles the favorite button for combination products. After sending statistics it checks
 * network, then login, then the product, in that order. It toggles the favorite through a
 * FavoriteToggler kept on the activity, and the activity's cart listener receives the result.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.shopping.list.FavoriteToggler;
import com.oppo.ulike.shopping.model.ShoppingProduct;

final class CollectClickListener
  implements View.OnClickListener
{
  final AbsProductDetailActivity activity;
  
  CollectClickListener(AbsProductDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    StatisticsUtil.sendEvent(this.activity, "collect_dress_event");
    String statisticsPageId = this.activity.getStatisticsPageId();
    if (statisticsPageId != null) {
      StatisticsTracker.trackUserAction(this.activity, statisticsPageId, "4");
    }
    AbsDetailFragment currentPageView = this.activity.getCurrentPageView();
    ShoppingProduct product = this.activity.getCurrentProduct();
    // With no current page, the click only sends the statistics above.
    if (currentPageView != null) {
      if (!NetworkUtils.isNetworkAvailable(this.activity))
      {
        this.activity.showMessage(R.string.net_error);
      }
      else if (!this.activity.isLoggedIn())
      {
        // When the user is not logged in, the message is followed by refreshCartAfterLogin, and
        // nothing is toggled on this click.
        this.activity.showMessage(R.string.warning_of_not_login);
        AbsProductDetailActivity.refreshCartAfterLogin(this.activity);
      }
      else if (product != null)
      {
        AbsProductDetailActivity.trackFavoriteClick(this.activity, product);
        // The toggler is created on first use with the activity's category id and is reused for
        // later clicks.
        if (this.activity.favoriteToggler == null) {
          this.activity.favoriteToggler = new FavoriteToggler(this.activity, this.activity.getCategoryId());
        }
        this.activity.favoriteToggler.toggleFavorite(product, this.activity.cartListener);
      }
    }
  }
}
