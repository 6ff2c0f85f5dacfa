/*
 * Drives a WheelView by working on its fields and scroller directly. The fling below and the
 * scroll handler share wheel.scrollingOffsets as the last scroller Y they have seen.
 */
package com.oppo.ubeauty.usercenter.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns drags into wheel scrolling and flings into scroller runs stepped by WheelScrollHandler.
 */
final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final WheelView wheel;

    WheelGestureListener(WheelView wheelView) {
        this.wheel = wheelView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A touch during a running scroll stops the scroller at once and drops pending step
        // messages, so the wheel stops moving.
        if (wheel.isScrollingPerformed) {
            wheel.scroller.forceFinished(true);
            wheel.clearMessages();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        wheel.startScrolling();
        wheel.doScroll((int) -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int itemHeight = wheel.getItemHeight();
        // Absolute start Y: item 3 with an item height of 40 and an offset of -10 gives 3 * 40 -
        // 10 = 110.
        wheel.scrollingOffsets = wheel.currentItem * itemHeight + wheel.scrollingOffset;
        int maxY = wheel.isCyclic ? Integer.MAX_VALUE : wheel.adapter.getItemsCount() * itemHeight;
        int minY = wheel.isCyclic ? -maxY : 0;
        // (int) -velocityY / 2 negates the velocity and then halves it. For a non-cyclic wheel the
        // fling's Y stays within 0..itemsCount*itemHeight.
        wheel.scroller.fling(0, wheel.scrollingOffsets, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        wheel.setNextMessage(0);
        return true;
    }
}
