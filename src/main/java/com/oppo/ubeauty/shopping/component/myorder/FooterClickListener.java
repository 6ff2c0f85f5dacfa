/*
 * Forwards a footer click to triggerLoad; PullLoadController attaches it to the footer after a
 * failed load-more, so the user can retry.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
    
    final PullLoadController controller;
    FooterClickListener(PullLoadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.triggerLoad();
    }
}
