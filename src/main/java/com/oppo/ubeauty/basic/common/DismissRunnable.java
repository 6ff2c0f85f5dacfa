/*
 * Runnable that calls ActivityStack's exitApp when run; ShareDialogListener posts it with a short
 * delay.
 */
package com.oppo.ubeauty.basic.common;

import com.oppo.ubeauty.basic.util.ActivityStack;

final class DismissRunnable implements Runnable {
    final ShareDialogListener owner;

    DismissRunnable(ShareDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ActivityStack.getInstance().exitApp();
    }
}
