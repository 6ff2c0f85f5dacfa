/*
 * On any touch in a detail page, it shows the activity's bottom bar set up for the current product
 * and hides the comment bars. It returns false, so the event is not marked as consumed.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.view.MotionEvent;
import android.view.View;

final class ProductTouchListener
  implements AbsDetailFragment.DetailTouchListener
{
  final AbsProductDetailActivity activity;
  
  ProductTouchListener(AbsProductDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    this.activity.bottomBar.setVisibility(View.VISIBLE);
    this.activity.bottomBar.setElementsByType(this.activity.getCurrentProduct());
    this.activity.commentController.hideBars();
    return false;
  }
}
