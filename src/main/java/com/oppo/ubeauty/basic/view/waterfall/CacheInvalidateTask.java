package com.oppo.ubeauty.basic.view.waterfall;

final class CacheInvalidateTask
    implements Runnable
{

    final PLA_AbsListView view;

    CacheInvalidateTask(PLA_AbsListView view1)
    {
        view = view1;
    }

    @Override
    public final void run()
    {
        // Clearing cachingActive first makes a second run do nothing until caching is activated
        // again.
        if(view.cachingActive)
        {
            view.cachingActive = false;
            PLA_AbsListView.access$6500(view);
            if((view.getPersistentDrawingCache() & 2) == 0)
                PLA_AbsListView.access$6700(view);
            if(!view.isAlwaysDrawnWithCacheEnabled())
                view.invalidate();
        }
    }
}
