/*
 * A ListView that lets a callback veto its touch interception during drags, so that a child such
 * as a banner can keep a sideways gesture. The down position is stored on ACTION_DOWN, and on each
 * move the callback compares it with the current position. Without a callback the list behaves
 * like a plain ListView.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 含有banner的ListView，处理冲突
 */
public class ListViewForBanner extends ListView {
    
    private int downX;
    
    private int downY;
    
    private InterceptTouchCallback interceptCallback;
    
    public ListViewForBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ListViewForBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public ListViewForBanner(Context context) {
        super(context);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int)ev.getX();
                downY = (int)ev.getY();
                result = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                int curX = (int)ev.getX();
                int curY = (int)ev.getY();
                // Defaults to true so that, with no callback set, the ListView's own logic
                // decides.
                boolean intercept = true;
                if (null != interceptCallback) {
                    intercept = interceptCallback.intercept(downX, curX, downY, curY);
                }
                if (intercept) {
                    result = super.onInterceptTouchEvent(ev);
                } else {
                    // Returning false leaves the move with the child under the finger; e.g. a
                    // callback that returns true only when the Y distance exceeds the X distance
                    // keeps horizontal swipes in the banner.
                    result = false;
                }
                break;
            default:
                result = super.onInterceptTouchEvent(ev);
                break;
        }
        return result;
    }
    
    /**
     * Gets coordinates cut to whole pixels; returning true lets the list consider intercepting the
     * move.
     */
    public interface InterceptTouchCallback {
        public boolean intercept(int downX, int currentX, int downY, int currentY);
    }
    
    public void setInterceptTouchCallback(InterceptTouchCallback callback) {
        this.interceptCallback = callback;
    }
    
}
