/*
 * Reports a favorite toggle back to the product detail activity. onStart shows the loading dialog
 * and refreshes the bottom bar. onResult hides the dialog, reports a failure, sends statistics and
 * applies the outcome. The outcome reaches the current page fragment only when the result's
 * product and combination ids match the current product. Otherwise a successful outcome is written
 * onto the product passed with the result.
 */
package com.oppo.ubeauty.shopping.component.detail;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.shopping.list.FavoriteToggler;
import com.oppo.ubeauty.usercenter.view.userinfo.UserInfoIndexContentView;
import com.oppo.ulike.shopping.model.ShoppingProduct;

final class FavCallback
  implements FavoriteToggler.FavoriteListener
{
  final AbsProductDetailActivity activity;
  
  FavCallback(AbsProductDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onStart()
  {
    if (this.activity.loadingDialog != null) {
      this.activity.loadingDialog.show();
    }
    // The bottom bar is refreshed with false here and with true at the end of a matching result.
    AbsProductDetailActivity.refreshBottomBar(this.activity, this.activity.getCurrentProduct(), false);
  }
  
  @Override
  public final void onResult(boolean succeeded, int productId, int combId, boolean isCancel, ShoppingProduct product)
  {
    if (this.activity.loadingDialog != null) {
      this.activity.loadingDialog.cancel();
    }
    if (!succeeded) {
      this.activity.showMessage(R.string.fav_product_fail);
    } else {
      UserInfoIndexContentView.firstShow = true;
      this.activity.dataLoaded = true;
    }
    // isCancel true means the request removed a favorite. The success event is sent only when
    // a favorite was added.
    if ((!isCancel) && (succeeded)) {
      StatisticsUtil.sendEvent(this.activity, "fav_dress_success");
    }
    ShoppingProduct currentProduct = this.activity.getCurrentProduct();
    // Both ids must match, so a result for a product that is no longer shown does not change the
    // current page.
    if ((currentProduct != null) && (currentProduct.getPid() == productId) && (currentProduct.getCombID() == combId))
    {
      AbsDetailFragment pageView = this.activity.getCurrentPageView();
      // Fragment counts change only on success. Other page types are left as they are, but the
      // bottom bar is still refreshed.
      if (((pageView instanceof DressDetailFragment)) && (succeeded))
      {
        if (isCancel) {
          ((DressDetailFragment)pageView).removeFavorite();
        } else {
          ((DressDetailFragment)pageView).addFavorite();
        }
      }
      else if (((pageView instanceof DressWardrobeDetailFragment)) && (succeeded)) {
        if (isCancel) {
          ((DressWardrobeDetailFragment)pageView).removeFavorite();
        } else {
          ((DressWardrobeDetailFragment)pageView).addFavorite();
        }
      }
      AbsProductDetailActivity.refreshBottomBar(this.activity, currentProduct, true);
    }
    else if ((product != null) && (succeeded)) {
      if (isCancel) {
        product.setFavorite(0);
      } else {
        product.setFavorite(1);
      }
    }
  }
}
