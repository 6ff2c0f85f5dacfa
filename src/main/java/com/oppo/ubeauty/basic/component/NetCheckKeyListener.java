/*
 * Handles the back key on the network-check dialog by dismissing the dialog and scheduling the
 * activity to finish on the controller's handler.
 */
package com.oppo.ubeauty.basic.component;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class NetCheckKeyListener implements android.content.DialogInterface.OnKeyListener {
    final MainEnterController owner;

    NetCheckKeyListener(MainEnterController appModule) {
        this.owner = appModule;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first back press is handled, so holding the key does not post several finish
        // tasks.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (owner.netCheckDialog != null) {
                owner.netCheckDialog.dismiss();
                // Clearing the field lets other code see that no dialog is showing.
                owner.netCheckDialog = null;
            }
            owner.handler.postDelayed(new KeyFinishTask(this), 150L);
        }
        // Returning false leaves the key event unconsumed, so the dialog still applies its default
        // handling.
        return false;
    }

}
