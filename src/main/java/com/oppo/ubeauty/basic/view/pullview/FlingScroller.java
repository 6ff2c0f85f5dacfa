/*
 * Runs a vertical scroll animation in steps posted to the target view's message queue. startFling
 * starts an android Scroller from Y 0 over the given distance and posts this runnable. Each run
 * advances the Scroller, passes the Y distance moved since the previous step to the callback, and
 * posts itself again until the Scroller ends; the last run sends onFlingFinished. The scrolling
 * flag is set only inside run, so it reads false until the first step runs.
 */
package com.oppo.ubeauty.basic.view.pullview;

import android.content.Context;
import android.view.View;
import android.widget.Scroller;

public final class FlingScroller
    implements Runnable
{
    private ScrollCallback scrollCallback;
    private Scroller scroll;
    private boolean scrolling;
    private View target;
    private int lastX;
    private int lastY;
    private int currX;
    private int currY;

    public FlingScroller(Context context, View target)
    {
        this.scroll = new Scroller(context);
        this.target = target;
    }

    private void resetOffsets()
    {
        this.lastY = 0;
        this.currY = 0;
        this.lastX = 0;
        this.currX = 0;
    }

    /**
     * A zero distance is ignored, and then no callback fires at all.
     */
    public final void startFling(int distanceY, int duration)
    {
        if (distanceY != 0)
        {
            resetOffsets();
            this.scroll.startScroll(0, 0, 0, distanceY, duration);
            this.target.post(this);
        }
    }

    public final void setScrollCallback(ScrollCallback scrollCallback)
    {
        this.scrollCallback = scrollCallback;
    }

    public final boolean isScrolling()
    {
        return this.scrolling;
    }

    /**
     * The run that is already posted then finds the Scroller finished, so it sends onFlingFinished
     * without a delta for the skipped distance.
     */
    public final void abortFling()
    {
        this.scroll.abortAnimation();
    }

    public final void run()
    {
        boolean running = this.scroll.computeScrollOffset();
        this.currX = this.scroll.getCurrX();
        this.currY = this.scroll.getCurrY();
        // Offsets start from zero, so currY minus lastY is the step's delta; for example, steps
        // reaching Y 30 and then 55 report 30 and then 25.
        int deltaY = this.currY - this.lastY;
        if (running)
        {
            this.scrolling = true;
            if (this.scrollCallback != null)
                this.scrollCallback.onFlingScroll(deltaY);
            this.lastX = this.currX;
            this.lastY = this.currY;
            this.target.post(this);
            return;
        }
        this.scrolling = false;
        resetOffsets();
        this.target.removeCallbacks(this);
        if (this.scrollCallback != null)
            this.scrollCallback.onFlingFinished();
    }

    public static abstract interface ScrollCallback
    {
        public abstract void onFlingFinished();

        public abstract void onFlingScroll(int deltaY);
    }
}
