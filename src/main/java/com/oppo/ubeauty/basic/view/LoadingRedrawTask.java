/*
 * Runnable that asks a loading view to redraw by sending message 1 to that view's handler, so the
 * invalidate runs on the handler's thread.
 */
package com.oppo.ubeauty.basic.view;

import com.calvofen.support.widget.ColorLoadingView;

public final class LoadingRedrawTask implements Runnable
{
    final ColorLoadingView view;
    
    public LoadingRedrawTask(ColorLoadingView view)
    {
        this.view = view;
    }

    @Override
    public final void run()
    {
        this.view.handler.sendEmptyMessage(1);
    }
}
