/*
 * Scroll view that returns 0 from computeScrollDeltaToGetChildRectOnScreen, so a child gaining
 * focus, such as an edit box, does not make the view scroll to bring it on screen.
 */
package com.oppo.ubeauty.dress.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 扩展ScrollView：主要避免EditBox获得焦点时，屏幕自动滚动到某个位置
 */

public class DressScrollView extends ScrollView {

    public DressScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DressScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DressScrollView(Context context) {
        super(context);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
