/*
 * Forwards pager events to the product detail activity. A scroll state of 2 is counted as a slide
 * to another product. Each newly selected page is reported to the activity, and a wardrobe page is
 * then force-loaded.
 */
package com.oppo.ubeauty.shopping.component.detail;

import color.support.v4.view.ViewPager;

import com.oppo.ubeauty.basic.common.StatisticsUtil;

final class PageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final AbsProductDetailActivity activity;
  
  PageChangeListener(AbsProductDetailActivity paramAbsProductDetailActivity)
  {
    this.activity = paramAbsProductDetailActivity;
  }
  
  @Override
  public final void onPageScrollStateChanged(int state)
  {
    if (state == 2) {
      StatisticsUtil.sendEvent(this.activity, "shop_slide_next_product");
    }
  }
  
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public final void onPageSelected(int position)
  {
    // The forced loadContent reloads the wardrobe page's first position, unless that page's own
    // non-forced load has just run.
    this.activity.onPageSelected(position);
    AbsDetailFragment pageView = this.activity.getCurrentPageView();
    if ((pageView instanceof DressWardrobeDetailFragment)) {
      ((DressWardrobeDetailFragment)pageView).loadContent(true);
    }
  }
}
