/*
 * Runnable posted by ToastHelper.showOnHandler that shows the stored string resource through
 * showResource on the handler's thread.
 */
package com.oppo.ubeauty.basic.view;

final class ShowResourceTask implements Runnable
{
    final ToastHelper owner;
    final int resId;
    
    ShowResourceTask(ToastHelper owner, int resId)
    {
        this.owner = owner;
        this.resId = resId;
    }

    @Override
    public final void run()
    {
        owner.showResource(resId);
    }
}
