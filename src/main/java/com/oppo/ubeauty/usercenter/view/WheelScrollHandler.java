package com.oppo.ubeauty.usercenter.view;

import android.os.Handler;
import android.os.Message;

/**
 * Steps the wheel's scroller: message 0 runs a fling and then snaps to the nearest item, message 1
 * runs the snap and then finishes scrolling.
 */
final class WheelScrollHandler extends Handler {
    private final WheelView wheel;

    WheelScrollHandler(WheelView wheelView) {
        this.wheel = wheelView;
    }

    @Override
    public void handleMessage(Message msg) {
        wheel.scroller.computeScrollOffset();
        int currY = wheel.scroller.getCurrY();
        int delta = wheel.scrollingOffsets - currY;
        wheel.scrollingOffsets = currY;
        if (delta != 0) {
            wheel.doScroll(delta);
        }
        // The scroller may stop short of its final position by a pixel
        if (Math.abs(currY - wheel.scroller.getFinalY()) < 1) {
            wheel.scroller.forceFinished(true);
        }
        if (!wheel.scroller.isFinished()) {
            sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            wheel.startSnapScroll();
        } else {
            wheel.finishScrolling();
        }
    }
}
