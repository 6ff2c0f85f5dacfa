/*
 * Handles messages posted to the controller's handler. The splash message opens the main shopping
 * screen, and any other message goes to the splash loader.
 */
package com.oppo.ubeauty.basic.component;

import android.os.Handler;
import android.os.Message;

final class MainEnterHandler extends Handler {
    final MainEnterController owner;

    MainEnterHandler(MainEnterController appModule) {
        this.owner = appModule;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MainEnterController.SPLASH_MESSAGE:
                owner.activity.openMainShopping();
                break;
            default:
                // While no splash loader is set, any message other than the splash message is
                // dropped.
                if (owner.splashLoader != null)
                    owner.splashLoader.handleMessage(msg);
                break;
        }
    }
}
