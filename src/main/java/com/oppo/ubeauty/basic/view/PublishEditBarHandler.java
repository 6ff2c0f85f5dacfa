/*
 * Runs PublishEditBar actions sent as message codes: 1 hides and 2 shows the face selector, 3
 * hides the soft keyboard, and 4 focuses the content field and then shows the keyboard; 0 and
 * unknown codes do nothing.
 */
package com.oppo.ubeauty.basic.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PublishEditBarHandler extends Handler {
    final PublishEditBar bar;
    
    PublishEditBarHandler(PublishEditBar bar) {
        super();
        this.bar = bar;
    }
    
    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
        default:
            break;
        case 1:
            bar.faceSelector.setVisibility(View.GONE);
            break;
        case 2:
            bar.faceSelector.setVisibility(View.VISIBLE);
            break;
        case 3:
            PublishEditBar.hideSoftInput(bar);
            break;
        case 4:
            // The null check lets code 4 still show the keyboard when there is no content field to
            // focus.
            if (bar.contentEditText != null) {
                bar.contentEditText.requestFocus();
            }
            PublishEditBar.showSoftInput(bar);
            break;
        }
    }
}
