/*
 * Keeps the tab title strip and the shown fragment in step with the view pager. Scrolling moves
 * the title indicator. Selecting a page loads that fragment the first time or refreshes it
 * afterwards. It also resets shared fragment state when the tab really changes, records the tab as
 * current and sends the tab event. The title is selected even when the list holds null at that
 * position.
 */
package com.oppo.ubeauty.shopping.component;

import color.support.v4.view.ViewPager;

import com.oppo.ubeauty.shopping.view.BaseShopFragment;

import java.util.List;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final BaseActEntryActivity activity;

    final List tabs;

    TabPageChangeListener(final BaseActEntryActivity activity, final List tabs) {
        super();
        this.activity = activity;
        this.tabs = tabs;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // ignored
    }

    @Override
    public final void onPageScrolled(int position, float percent, int offsetPx) {
        activity.titleGroup.updateIndicator(position, percent);
    }

    @Override
    public final void onPageSelected(int position) {
        // The raw list is cast to BaseShopFragment here, so each element must be one or null.
        BaseShopFragment tab = (BaseShopFragment) this.tabs.get(position);

        if (tab != null) {
            // 未加载过则加载，否则刷新
            if (!tab.tryLoadData()) {
                tab.refreshData();
            }

            // The reset runs only when switching from a different tab, not on the first selection
            // or when the same tab is selected again.
            if ( activity.currentFragment != null
                    && activity.currentFragment != tab) {
                BaseShopFragment.reset();
            }

            activity.currentFragment = tab;
            BaseActEntryActivity.sendTabEvent(activity, position);
        }


        activity.titleGroup.selectTitle(position);
    }
}
