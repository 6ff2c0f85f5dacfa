package com.oppo.ubeauty.basic.component;

import android.view.View;

import color.support.v4.view.ViewPager;

/**
 * Fades the guide pages in and out while they slide.
 */
final class InductionPageTransformer implements ViewPager.PageTransformer
{
  @Override
  public final void transformPage(View page, float position)
  {
    if (position <= -1.0F || position >= 1.0F) {
      page.setAlpha(0.0F);
    } else {
      page.setAlpha(1.0F - Math.abs(position));
    }
  }
}
