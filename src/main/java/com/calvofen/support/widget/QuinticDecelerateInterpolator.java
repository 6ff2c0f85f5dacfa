/*
 * Quintic ease-out, 1 + (input - 1)^5: 0 maps to 0, 0.5 to 0.96875, and 1 to 1.
 */
package com.calvofen.support.widget;

import android.view.animation.Interpolator;

final class QuinticDecelerateInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float input) {
        float f = input - 1.0f;
        return (f * f * f * f * f) + 1.0f;
    }
}
