/*
 * A view pager whose touch interception can be switched off, so children receive swipes the pager
 * would otherwise take.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import color.support.v4.view.ViewPager;

public class FixedViewPager extends ViewPager
{

    private boolean interceptEnabled = true;

    public FixedViewPager(Context context, AttributeSet attr)
    {
        super(context, attr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        // When disabled, events always pass on to the children.
        return interceptEnabled ? super.onInterceptTouchEvent(motionevent) : false;
    }

    public void setIntercept(boolean enabled)
    {
        interceptEnabled = enabled;
    }
}
