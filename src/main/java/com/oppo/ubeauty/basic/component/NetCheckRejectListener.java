/*
 * Handles the reject button of the network-check dialog. It records the check as not accepted,
 * dismisses the dialog, and finishes the activity 150 ms later.
 */
package com.oppo.ubeauty.basic.component;

import android.content.DialogInterface;

import com.oppo.ubeauty.basic.model.DefaultPrefs;

final class NetCheckRejectListener implements DialogInterface.OnClickListener {
    final MainEnterController owner;

    NetCheckRejectListener(MainEnterController module) {
        this.owner = module;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // False is saved under the same key that the confirm path sets to true.
        DefaultPrefs.putBoolean(owner.activity, "preference_net_checked", false);
        if (owner.netCheckDialog != null) {
            owner.netCheckDialog.dismiss();
            owner.netCheckDialog = null;
        }
        // The finish is posted on the controller's handler after 150 ms, the same delay the
        // back-key path uses.
        owner.handler.postDelayed(new RejectFinishTask(NetCheckRejectListener.this), 150L);
    }

}
