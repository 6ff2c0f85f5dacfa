/*
 * Makes a ListView report the full height of all its rows by replacing the parent's height limit
 * with an AT_MOST bound too large to cap it.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MeasuredListView extends ListView
{
    public MeasuredListView(Context context)
    {
        super(context);
    }

    public MeasuredListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MeasuredListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measure with an unbounded height so every row is laid out
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 fits the 30 size bits of a MeasureSpec, whose top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, height);
    }
}
