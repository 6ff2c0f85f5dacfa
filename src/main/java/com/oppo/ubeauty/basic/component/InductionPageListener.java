package com.oppo.ubeauty.basic.component;

import color.support.v4.view.ViewPager;

final class InductionPageListener implements ViewPager.OnPageChangeListener
{
  final InductionLayout owner;

  InductionPageListener(InductionLayout paramInductionLayout)
  {
    this.owner = paramInductionLayout;
  }
  
  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
  }
  
  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }
  
  /**
   * Keeps the indicator dot in step with the selected page. The modulo wraps the index, for
   * example page 4 with 3 dots gives dot 1. The zero check avoids division by zero.
   */
  @Override
  public final void onPageSelected(int paramInt)
  {
    if (this.owner.indicator != null)
    {
      int mScreenCount = this.owner.indicator.getIndicatorCount();
      if (mScreenCount > 0) {
        this.owner.indicator.setCurrentScreen(paramInt % mScreenCount);
      }
    }
  }
}
