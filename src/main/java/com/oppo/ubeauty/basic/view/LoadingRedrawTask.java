package com.oppo.ubeauty.basic.view;

/**
 * Sends message 1 so the loading view is invalidated on the handler's thread.
 */
final class LoadingRedrawTask implements Runnable
{
    final ColorLoadingView view;
    
    LoadingRedrawTask(ColorLoadingView view)
    {
        this.view = view;
    }

    @Override
    public final void run()
    {
        this.view.handler.sendEmptyMessage(1);
    }
}
