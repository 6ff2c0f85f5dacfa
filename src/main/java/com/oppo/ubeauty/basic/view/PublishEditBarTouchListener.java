/*
 * Treats a touch that ends within 30 pixels of its down point on both axes as a tap and switches
 * the publish bar to the keyboard, keeping the down point in the first two faceIds slots.
 */
package com.oppo.ubeauty.basic.view;

import android.view.MotionEvent;
import android.view.View;

final class PublishEditBarTouchListener implements View.OnTouchListener {
    final PublishEditBar bar;

    PublishEditBarTouchListener(PublishEditBar bar) {
        this.bar = bar;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            bar.faceIds[0] = (int) event.getX();
            bar.faceIds[1] = (int) event.getY();
            break;
        case MotionEvent.ACTION_UP:
        // A cancelled short touch switches too.
        case MotionEvent.ACTION_CANCEL:
            if (Math.abs(event.getX() - bar.faceIds[0]) < 30
                    && Math.abs(event.getY() - bar.faceIds[1]) < 30) {
                // a touch that barely moved counts as a tap
                PublishEditBar.switchToKeyboard(bar);
            }
            break;
        default:
            break;
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
