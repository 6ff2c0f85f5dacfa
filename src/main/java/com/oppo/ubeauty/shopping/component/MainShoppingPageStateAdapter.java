/*
 * Lets the main shopping screen's back handling defer to the current tab. Only the home fragment
 * has a say: back may proceed when it is near the top, and a back press first tries scrolling it
 * there.
 */
package com.oppo.ubeauty.shopping.component;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.shopping.view.ShoppingHomeFragment;

final class MainShoppingPageStateAdapter implements MainShoppingActivity.BackHandler {
    final MainShoppingActivity activity;

    MainShoppingPageStateAdapter(MainShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean canHandleBack() {
        final Fragment f = activity.tabHost.getCurrentFragment();
        if (f instanceof ShoppingHomeFragment) {
            return ((ShoppingHomeFragment) f).isNearTop();
        }
        // Other tabs always allow back, and handleBack returns false for them, so nothing is
        // consumed.
        return true;
    }

    @Override
    public final boolean handleBack() {
        final Fragment f = activity.tabHost.getCurrentFragment();
        if (f instanceof ShoppingHomeFragment) {
            return ((ShoppingHomeFragment) f).scrollToTopIfNeeded();
        }
        return false;
    }
}
