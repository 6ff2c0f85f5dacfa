/*
 * Hides the host controller's title view when run, setting it to GONE so it no longer takes layout
 * space.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.View;

/**
 * Hide title message of header view.
 */
final class HideViewRunnable implements Runnable {
    final /* synthetic */ WaterFallController host;

    HideViewRunnable(WaterFallController waterFallController) {
        host = waterFallController;
    }

    @Override
    public final void run() {
        host.title.setVisibility(View.GONE);
    }
}
