/*
 * Dialog button listener that forwards any click, whatever the button index, to the held
 * AlertCallback's onPositive with the dialog.
 */
package com.oppo.ubeauty.basic.common;

import android.content.DialogInterface;

import com.oppo.ubeauty.basic.common.ShoppingHelper.AlertCallback;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AlertCallback callback;

    ConfirmClickListener(AlertCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.onPositive(dialog);
    }
}
