/*
 * Dialog button listener for SettingsActivity that only cancels the dialog it belongs to,
 * whichever button was pressed.
 */
package com.oppo.ubeauty.basic.component;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    
    final SettingsActivity activity;

    DialogCancelListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
