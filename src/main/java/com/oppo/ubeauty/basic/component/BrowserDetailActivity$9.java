package com.oppo.ubeauty.basic.component;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

class BrowserDetailActivity$9 extends Dialog {
    final BrowserDetailActivity activity;

    BrowserDetailActivity$9(BrowserDetailActivity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 82 is the menu key
        if(keyCode == 82) {
            this.activity.onMenuKeyPressed();
        }

        // The key still goes to Dialog's default handling, so menu presses are not consumed here.
        return super.onKeyDown(keyCode, event);
    }
}
