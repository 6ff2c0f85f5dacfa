/*
 * Consumes Back key events with a zero repeat count by returning true, so Back doesn't reach the
 * dialog's own handling.
 */
package com.oppo.ubeauty.basic.common;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0);
    }
}
