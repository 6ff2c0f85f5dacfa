/*
 * Consumes every touch event so nothing beneath the view receives it; ShoppingHomeFragment
 * installs it on the screen ad view.
 */
package com.oppo.ubeauty.shopping.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截所有触摸事件
 */
final class TouchBlocker implements View.OnTouchListener {
    final ShoppingHomeFragment owner;

    TouchBlocker(ShoppingHomeFragment home) {
        this.owner = home;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
