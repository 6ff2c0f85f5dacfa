package com.oppo.ubeauty.basic.component;

import android.view.View;

import color.support.v4.view.ViewPager;

/**
 * Fades the guide pages in and out while they slide. A page one width or more away is out of
 * sight and keeps full alpha.
 */
final class InductionPageTransformer implements ViewPager.PageTransformer
{
  @Override
  public final void transformPage(View page, float position)
  {
    float distance = Math.abs(position);
    page.setAlpha(distance < 1.0F ? 1.0F - distance : 1.0F);
  }
}
