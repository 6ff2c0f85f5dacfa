/*
 * Task that the list controller's handler posts with a two-second delay to hide the reminder
 * banner after a status message.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.View;

final class HideRemindRunnable implements Runnable {

    final ShoppingListController controller;

    HideRemindRunnable(final ShoppingListController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.remindView.setVisibility(View.GONE);
    }
}
