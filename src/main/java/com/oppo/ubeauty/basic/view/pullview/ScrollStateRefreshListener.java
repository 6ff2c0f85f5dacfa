/*
 * Passes list scroll events on to a ChildScrollCallback. Every scroll reports onScrolled. A scroll
 * state that the callback accepts is delivered once for each attached child, in child order, and
 * the callback stops the pass early by returning false from onChildScrolled. Without a callback,
 * as after the no-argument constructor, both events do nothing.
 */
package com.oppo.ubeauty.basic.view.pullview;

import android.view.View;
import android.view.ViewGroup;

import com.oppo.ubeauty.shopping.view.adapter.ProductWaterfallAdapter;

public class ScrollStateRefreshListener
    implements ScrollListener
{
    private ChildScrollCallback mCallback;

    public ScrollStateRefreshListener()
    {
    }

    public ScrollStateRefreshListener(ChildScrollCallback callback)
    {
        this.mCallback = callback;
    }

    public void onScroll(ViewGroup group, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if ((group != null) && (this.mCallback != null))
            this.mCallback.onScrolled();
    }

    public void onScrollStateChanged(ViewGroup group, int scrollState)
    {
        String tag = ProductWaterfallAdapter.TAG;
        new StringBuilder("ScrollStateRefreshListener onScrollStateChanged scrollState : ").append(scrollState)
                .append(" , (mCallback != null) : ").append(this.mCallback != null).toString();
        if ((group != null) && (this.mCallback != null) && (this.mCallback.isScrollStateHandled(scrollState)))
        {
            // The children are the views currently laid out, so position is the index among them,
            // not an adapter position.
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++)
                if (!this.mCallback.onChildScrolled(group, scrollState, group.getChildAt(i), i))
                    return;
        }
    }

    public static abstract interface ChildScrollCallback
    {
        public abstract boolean onChildScrolled(ViewGroup group, int scrollState, View child, int position);

        public abstract void onScrolled();

        public abstract boolean isScrollStateHandled(int scrollState);
    }
}
