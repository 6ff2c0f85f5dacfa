/*
 * Handler that redraws a loading view: message 1, as sent by LoadingRedrawTask, calls invalidate
 * on the view, and other message codes are ignored.
 */
package com.oppo.ubeauty.basic.view;

import android.os.Handler;
import android.os.Message;

import com.calvofen.support.widget.ColorLoadingView;

public final class LoadingHandler extends Handler
{
    final ColorLoadingView view;
    
    public LoadingHandler(ColorLoadingView view)
    {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            this.view.invalidate();
            break;
        }
    }
}
