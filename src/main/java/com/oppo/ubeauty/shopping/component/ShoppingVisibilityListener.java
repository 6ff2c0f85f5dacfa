/*
 * Applies the loaded list of visible tab names to the home fragment. It then sets the tab-scroll
 * state at positions 0 and 1 according to which tab is current and whether the filter call
 * returned true.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.View;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.shopping.view.CategoryFragment;
import com.oppo.ubeauty.shopping.view.ShopUpdateLoader;
import com.oppo.ubeauty.shopping.view.ShoppingHomeFragment;
import com.oppo.ubeauty.usercenter.component.UserCenterFragment;

import java.util.List;

final class ShoppingVisibilityListener implements ShopUpdateLoader.LoadListener {
    final MainShoppingActivity activity;
    final ShoppingHomeFragment fragment;

    ShoppingVisibilityListener(MainShoppingActivity activity, ShoppingHomeFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onTabNamesLoaded(List<String> visibleTabs) {
        final boolean loaded = fragment.applyFilter(visibleTabs);
        // With no tabHost, only the filter is applied.
        if (activity.tabHost != null) {
            final Fragment current = activity.tabHost.getCurrentFragment();
            // Home hides position 0. Category hides position 1 and shows 0 when loaded. User
            // center shows 0 when loaded. Any other fragment changes nothing.
            if (current instanceof ShoppingHomeFragment) {
                activity.updateTabScroll(0, View.GONE);
            } else if (current instanceof CategoryFragment) {
                activity.updateTabScroll(1, View.GONE);
                if (loaded) {
                    activity.updateTabScroll(0, View.VISIBLE);
                }
            } else if (current instanceof UserCenterFragment) {
                if (loaded) {
                    activity.updateTabScroll(0, View.VISIBLE);
                }
            }
        }
    }
}
