/*
 * Handles the add-to-cart button on the product detail screen. It always sends a statistics event
 * first. Then, only when a product is shown and the current page is a ShoppingProductFragment, it
 * either shows a network error or opens that fragment's specification step. Any other page type
 * ignores the click after the event.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.util.NetworkUtils;

final class AddCartClickListener
  implements View.OnClickListener
{
  final AbsProductDetailActivity activity;
  
  AddCartClickListener(AbsProductDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    StatisticsUtil.sendEvent(this.activity, "from_product_detail_add_cart");
    if (this.activity.getCurrentProduct() != null)
    {
      AbsDetailFragment currentPageView = this.activity.getCurrentPageView();
      if ((currentPageView instanceof ShoppingProductFragment)) {
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
          this.activity.showMessage(R.string.net_error);
        } else {
          ((ShoppingProductFragment)currentPageView).goToSpecification();
        }
      }
    }
  }
}
