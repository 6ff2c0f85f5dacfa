/*
 * ScrollView that notifies one optional listener each time its scroll position changes, after the
 * normal scroll handling has run.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class DetailScrollView extends ScrollView {
    private ScrollViewListener scrollListener = null;

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailScrollView(Context context) {
        super(context);
    }

    /**
     * The listener receives no offsets, only the fact that a scroll happened; with no listener
     * set, nothing extra happens.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);       
        if(null != scrollListener) {
            scrollListener.onScrolled();
        }
    }

    public void setScrollViewListener(ScrollViewListener sl) {
        scrollListener = sl;
    }

    public interface ScrollViewListener {
        public void onScrolled();         
    }
    
}
