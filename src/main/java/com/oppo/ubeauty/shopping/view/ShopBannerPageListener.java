/*
 * Banner pager listener that reacts only to page selection: it records the selection time on the
 * banner view and keeps both of its indicators in step.
 */
package com.oppo.ubeauty.shopping.view;

import color.support.v4.view.ViewPager;

final class ShopBannerPageListener implements ViewPager.OnPageChangeListener {

    final ShopBannerView bannerView;

    ShopBannerPageListener(ShopBannerView owner) {
        bannerView = owner;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
                                     int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        bannerView.startTime = System.currentTimeMillis();
        final int total = bannerView.screenIndicator != null ? bannerView.screenIndicator
                .getIndicatorCount() : 0;
        if (total > 0) {
            // The pager position can exceed the dot count, so it is wrapped; position 7 with 3
            // indicators selects dot 1.
            bannerView.screenIndicator.setCurrentScreen(position % total);
        }
        bannerView.updateIndicator(position);
    }
}
