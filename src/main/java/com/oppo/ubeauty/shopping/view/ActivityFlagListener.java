/*
 * Relays scroll-direction changes to the hosting shopping activity, turning its back-to-top
 * control on while the user scrolls up and off while scrolling down.
 */
package com.oppo.ubeauty.shopping.view;

import com.oppo.ubeauty.basic.view.TouchScrollListener;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;

/**
 * 滑屏状态监听。
 */
final class ActivityFlagListener implements TouchScrollListener.ScrollCallback {

    final ShoppingHomeFragment fragment;

    ActivityFlagListener(final ShoppingHomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Requires fragment.activity to be a MainShoppingActivity; any other activity makes the cast
     * throw ClassCastException.
     */
    @Override
    public void onDirectionChanged(boolean scrollUp) {
        ((MainShoppingActivity) fragment.activity)
                .setBackToTopEnabled(scrollUp);
    }

}
