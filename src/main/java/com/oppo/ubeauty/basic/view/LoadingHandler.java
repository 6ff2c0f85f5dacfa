package com.oppo.ubeauty.basic.view;

import android.os.Handler;
import android.os.Message;

/**
 * Only message 1 is handled: it redraws the loading view. Other codes are ignored.
 */
final class LoadingHandler extends Handler
{
    final ColorLoadingView view;
    
    LoadingHandler(ColorLoadingView view)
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
