/*
 * Handles ShoppingContentView's delayed messages. REMIND_HIDE makes remindText INVISIBLE, so it
 * keeps its layout space. Any other message is ignored.
 */
package com.oppo.ubeauty.shopping.component;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ReloadHandler extends Handler {
    final ShoppingContentView owner;

    ReloadHandler(ShoppingContentView jobj) {
        owner = jobj;
    }

	@Override
	public final void handleMessage(Message msg) {
        switch (msg.what) {
            case ShoppingContentView.REMIND_HIDE:
                owner.remindText.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
	}
}
