package com.oppo.ubeauty.shopping.view;

import android.view.View;

/**
 * The Click Listener of Shopping Notify Bar
 */
final class NotifyBarClickListener implements View.OnClickListener {

    /**
     * The Shopping NotifyBar
     */
    final FloatingNotifyBar bar;

    /**
     * NotifyBarClickListener
     * 
     * @param bar
     *            FloatingNotifyBar
     */
    NotifyBarClickListener(FloatingNotifyBar bar) {
        super();
        this.bar = bar;
    }

    /**
     * Any tap on the bar dismisses it; the click has no other action.
     */
    @Override
    public final void onClick(View v) {
        bar.hide();
    }

}
