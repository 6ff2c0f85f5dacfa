/*
 * Handler for the full-screen ad view: message code 9, sent by ScreenAdClickListener, calls close
 * on the view, and all other codes are ignored.
 */
package com.oppo.ubeauty.shopping.view;

import android.os.Handler;
import android.os.Message;

final class ScreenAdHandler extends Handler {

    final ScreenAdView adView;

    ScreenAdHandler(ScreenAdView owner) {
        adView = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 9:
                adView.close();
                break;
            default:
                break;
        }
    }
}
