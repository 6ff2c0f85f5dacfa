/*
 * A TabWidget that, before each measure pass, sets the LinearLayout weight of every child to 1.
 * Children tagged as the leftmost or rightmost tab position also get a fixed outer margin on that
 * side. The params are edited in onMeasure and then passed on to the superclass, so tabs added at
 * any time get the same treatment on the next measure.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;

/**
 * 主界面的导航控件,处理leftmargin,rightmargin
 */
public class MainTabWidget extends TabWidget {
    
    public MainTabWidget(Context context) {
        super(context);
    }
    
    public MainTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MainTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Converted from density-independent pixels on each pass, so the margin scales with screen
        // density.
        int margin = DisplayUtils.dipToPx(getContext(), 32.67);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (null != child) {
                // TabWidget is a LinearLayout, so its children carry LinearLayout params; params
                // of any other type would throw a ClassCastException here.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)child.getLayoutParams();
                if (lp != null) {
                    lp.weight = 1;
                    Object tag = child.getTag();
                    // Margins are only set in this method, never reset, so a child that loses its
                    // tag keeps the margin it already had.
                    if (MainShoppingActivity.TabPosition.LEFTEST.equals(tag)) {
                        lp.leftMargin = margin;
                    }
                    if (MainShoppingActivity.TabPosition.RIGHTEST.equals(tag)) {
                        lp.rightMargin = margin;
                    }
                }
            }
        }
        // Runs after the edits so that this same pass already uses the new weights and margins.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
