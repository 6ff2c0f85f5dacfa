/*
 * Hides the holder's remind bar. showRemindMessage posts this 2000 ms after each message.
 */
package com.oppo.ubeauty.dress.component;

import android.view.View;

final class HideRemindRunnable2 implements Runnable {

    final DressContentHolder owner;

    HideRemindRunnable2(DressContentHolder data) {
        owner = data;
    }

    @Override
    public void run() {
        owner.remindMessage.setVisibility(View.GONE);
    }

}
