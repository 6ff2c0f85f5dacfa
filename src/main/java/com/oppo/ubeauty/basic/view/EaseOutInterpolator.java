/*
 * Cubic ease-out that maps x to (x−1)³+1, so 0 maps to 0, 0.5 to 0.875 and 1 to 1.
 */
package com.oppo.ubeauty.basic.view;

import android.view.animation.Interpolator;

final class EaseOutInterpolator implements Interpolator
{
    @Override
    public final float getInterpolation(float x)
    {
        return (float)(--x * (x * x) + 1.0f);
    }
}
