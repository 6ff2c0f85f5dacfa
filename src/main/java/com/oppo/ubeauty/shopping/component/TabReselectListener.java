/*
 * Responds to tab selection on the main shopping screen. Reselecting the home or category tab
 * scrolls that fragment to the top and logs an event when a scroll happened; home also calls
 * showBackToTop. Selecting any tab other than 0 enables the back-to-top controller.
 */
package com.oppo.ubeauty.shopping.component;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.view.FragmentTabHoster;
import com.oppo.ubeauty.shopping.view.CategoryFragment;
import com.oppo.ubeauty.shopping.view.ShoppingHomeFragment;

final class TabReselectListener implements FragmentTabHoster.TabSelectionListener {
    final MainShoppingActivity activity;

    TabReselectListener(MainShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(int index, boolean reselected) {
        // First-time selections skip scrolling; only the controller step below applies to them.
        if (reselected) {
            if (index == 0) {
                final Fragment f = activity.tabHost.getCurrentFragment();
                if (f instanceof ShoppingHomeFragment && ((ShoppingHomeFragment) f).scrollToTopIfNeeded()) {
                    activity.showBackToTop();
                    StatisticsUtil.sendEvent(activity, "set_waterfall_top");
                }
            } else if (index == 1) {
                final Fragment f = activity.tabHost.getCurrentFragment();
                // The event follows only when a scroll actually happened.
                if (f instanceof CategoryFragment && ((CategoryFragment) f).scrollToTop()) {
                    ((CategoryFragment) f).scrollToTop();
                    StatisticsUtil.sendEvent(activity, "set_waterfall_top_category");
                }
            }
        }
        // This runs for fresh and repeated selections alike; tab 0 leaves the controller as it
        // was.
        if (index != 0) {
            activity.backToTopController.setEnabled(true);
        }
    }
}
