/*
 * Sets a FloatingNotifyBar to GONE once its animation ends; start and repeat events are ignored.
 */
package com.oppo.ubeauty.shopping.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * NotifyBarAnimationListener
 */
final class NotifyBarAnimationListener implements Animation.AnimationListener {

    /**
     * The Shopping NotifyBar
     */
    final FloatingNotifyBar bar;

    /**
     * NotifyBarAnimationListener
     * 
     * @param bar
     *            FloatingNotifyBar
     */
    NotifyBarAnimationListener(FloatingNotifyBar bar) {
        super();
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the bar no longer takes layout space.
        bar.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
