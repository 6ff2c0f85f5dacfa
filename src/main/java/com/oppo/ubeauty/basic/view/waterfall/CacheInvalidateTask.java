/*
 * Runnable that ends the list view's cached drawing phase, and only while cachingActive is set: it
 * stops children drawing from cache, drops their caches unless the scrolling cache persists, then
 * invalidates.
 */
package com.oppo.ubeauty.basic.view.waterfall;

import android.view.ViewGroup;

final class CacheInvalidateTask
    implements Runnable
{

    final PLA_AbsListView view;

    CacheInvalidateTask(PLA_AbsListView view)
    {
        this.view = view;
    }

    @Override
    public final void run()
    {
        if(view.cachingActive)
        {
            view.cachingActive = false;
            PLA_AbsListView.clearChildrenDrawnWithCache(view);
            if((view.getPersistentDrawingCache() & ViewGroup.PERSISTENT_SCROLLING_CACHE) == 0)
                PLA_AbsListView.clearChildrenDrawingCache(view);
            if(!view.isAlwaysDrawnWithCacheEnabled())
                view.invalidate();
        }
    }
}
