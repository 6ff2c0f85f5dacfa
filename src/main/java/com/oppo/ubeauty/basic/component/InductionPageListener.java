/*
 * Keeps the induction page indicator in step with the pager; only onPageSelected acts. It moves
 * the indicator to the position modulo its screen count and skips a null indicator or a zero
 * count, which avoids division by zero. With three screens, position 2 selects screen 2.
 */
package com.oppo.ubeauty.basic.component;

import color.support.v4.view.ViewPager;

final class InductionPageListener implements ViewPager.OnPageChangeListener
{
  final InductionLayout owner;

  InductionPageListener(InductionLayout owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }
  
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }
  
  @Override
  public final void onPageSelected(int position)
  {
    if (this.owner.indicator != null)
    {
      int mScreenCount = this.owner.indicator.getIndicatorCount();
      if (mScreenCount > 0) {
        this.owner.indicator.setCurrentScreen(position % mScreenCount);
      }
    }
  }
}
