/*
 * Hands out a new easing interpolator on each call, so callers never share one instance.
 */
package com.calvofen.support.view.animation;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class ColorPathInterpolator {

    public static Interpolator create() {
        // A cubic Bezier from (0,0) to (1,1) with control points (0.3, 0) and (0.1, 1): it starts
        // slowly, speeds up, then eases into the end value.
        return new PathInterpolator(0.3f, 0f, 0.1f, 1f);
    }
}
