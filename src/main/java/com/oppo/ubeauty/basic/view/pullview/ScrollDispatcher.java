/*
 * Passes one AbsListView scroll listener's events on to every listener held in a
 * ScrollListenerRegistry. Each listener is called in iteration order with the same arguments. The
 * registry's listener collection is read again on each event.
 */
package com.oppo.ubeauty.basic.view.pullview;

import android.widget.AbsListView;

import java.util.Iterator;

final class ScrollDispatcher implements AbsListView.OnScrollListener
{
    final ScrollListenerRegistry holder;

    ScrollDispatcher(ScrollListenerRegistry registry)
    {
        this.holder = registry;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        Iterator iterator = this.holder.listeners.iterator();
        while (iterator.hasNext())
            ((ScrollListener)iterator.next()).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        Iterator iterator = this.holder.listeners.iterator();
        while (iterator.hasNext())
            ((ScrollListener)iterator.next()).onScrollStateChanged(view, scrollState);
    }
}
