/*
 * Hides the owner's remind banner (visibility 8, GONE) when it receives message 1, which
 * showRemind posts with a 1500 ms delay. Any other message code is ignored.
 */
package com.oppo.ubeauty.shopping.brandteam;

import android.os.Handler;
import android.os.Message;

final class RemindHideHandler extends Handler {
    final BrandTeamContentLayout owner;

    RemindHideHandler(BrandTeamContentLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                this.owner.remindMessage.setVisibility(8);
            default:
        }
    }
}
