/*
 * ListView whose touch handling is decided by a PullRefreshController built for it. Each intercept
 * and touch event goes to the controller first, and its answer either settles the result or hands
 * the event back to ListView. Header padding and the refresh callback are forwarded to the same
 * controller.
 */
package com.oppo.ubeauty.basic.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class PullRefreshListView extends ListView {
    private PullRefreshController touchInterceptor;

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInterceptor();
    }

    public PullRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInterceptor();
    }

    private void initInterceptor() {
        // Created once per list; both constructors set it before any touch event can arrive.
        this.touchInterceptor = PullRefreshController.create(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // SUPER leaves the event to normal ListView handling; TRUE and FALSE are returned as they
        // stand.
        switch (this.touchInterceptor.onInterceptTouchEvent(ev)) {
            case SUPER:
                return super.onInterceptTouchEvent(ev);
            case FALSE:
                return false;
            case TRUE:
                return true;
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (this.touchInterceptor.onTouchEvent(ev)) {
            case SUPER:
                return super.onTouchEvent(ev);
            case FALSE:
                return false;
            case TRUE:
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public void setHeaderContainerPaddingTop(int paddingTop) {
        this.touchInterceptor.setHeaderPadding(paddingTop);
    }

    public void setOnRefreshListener(RefreshCallback listener) {
        this.touchInterceptor.setRefreshCallback(listener);
    }
}
