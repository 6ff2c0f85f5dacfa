/*
 * Editor-action listener that consumes the action only when it carries an Enter key event; a null
 * event or any other key returns false.
 */
package com.oppo.ubeauty.usercenter.component;

import android.view.KeyEvent;
import android.widget.TextView;

final class EnterKeyListener implements TextView.OnEditorActionListener {
    final AddressDetailActivity activity;

    EnterKeyListener(AddressDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
