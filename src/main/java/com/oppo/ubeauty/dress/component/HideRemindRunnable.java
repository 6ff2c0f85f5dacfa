/*
 * Hides the presenter's remind view with GONE, so the view no longer takes up layout space.
 */
package com.oppo.ubeauty.dress.component;

import android.view.View;

final class HideRemindRunnable implements Runnable {

    final DressContentPresenter owner;

    HideRemindRunnable(DressContentPresenter data) {
        owner = data;
    }

    @Override
    public void run() {
        owner.remindView.setVisibility(View.GONE);
    }

}
