/*
 * Editor-action listener for AddressNewOrEditActivity fields that swallows hardware Enter presses
 * and leaves IME action callbacks unhandled.
 */
package com.oppo.ubeauty.usercenter.component;

import android.view.KeyEvent;
import android.widget.TextView;

final class AddressEditorEnterListener implements TextView.OnEditorActionListener {
    final AddressNewOrEditActivity activity;
    
    AddressEditorEnterListener(AddressNewOrEditActivity addressNewOrEditActivity) {
        this.activity = addressNewOrEditActivity;
    }
    
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consume the Enter key (66 is KeyEvent.KEYCODE_ENTER); IME actions pass no event
        if (event != null && event.getKeyCode() == 66) {
            return true;
        }
        // False lets the default editor-action handling run for every other key and for IME
        // actions.
        return false;
    }
}
