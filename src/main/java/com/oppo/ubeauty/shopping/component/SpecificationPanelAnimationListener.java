/*
 * Shows the specification screen's animation image when an animation starts and hides it with GONE
 * when it ends, so it is visible only while the animation runs. Repeats change nothing.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.View;
import android.view.animation.Animation;

final class SpecificationPanelAnimationListener implements Animation.AnimationListener {
    final ProductSpecificationSelectActivity activity;

    SpecificationPanelAnimationListener(ProductSpecificationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.animaImageView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.animaImageView.setVisibility(View.VISIBLE);
    }
}
