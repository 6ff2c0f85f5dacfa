/*
 * Gesture callbacks for TouchScrollListener that turn vertical movement into up or down direction
 * reports. A fling reports up when velocityY is negative. Scrolls add their distance to the host's
 * mDirectMoveDis and report once its size reaches the host's threshold.
 */
package com.oppo.ubeauty.basic.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener implements GestureDetector.OnGestureListener
{
    final TouchScrollListener host;
    
    GestureListener(TouchScrollListener host)
    {
        this.host = host;
    }

    @Override
    public final boolean onDown(MotionEvent e)
    {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        if(this.host.callback != null)
        {
            this.host.callback.onDirectionChanged((velocityY<0));
        }
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e)
    {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        if(this.host.callback != null)
        {
            // The sign of mDirectMoveDis records the current direction: non-negative means the
            // finger is moving up (positive distanceY). A reversal resets it to the new delta
            // instead of adding to it, and each further move past the threshold reports again.
            // Example with threshold 30: deltas 10, 15 and 10 sum to 35 and report up; a following
            // −5 resets it to −5.
            if(this.host.mDirectMoveDis>=0)
            {
                if(distanceY>0)
                {
                    this.host.mDirectMoveDis+=distanceY;
                    if(this.host.mDirectMoveDis >= this.host.threshold)
                    {
                        // 向上滚动页面
                        this.host.callback.onDirectionChanged(true);
                    }
                }
                else
                {
                    this.host.mDirectMoveDis = distanceY;
                }
            }
            else if(distanceY<0)
            {
                this.host.mDirectMoveDis+=distanceY;
                if(this.host.mDirectMoveDis <= -this.host.threshold)
                {
                    this.host.callback.onDirectionChanged(false);
                }
            }
            else
            {
                this.host.mDirectMoveDis = distanceY;
            }
        }
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e)
    {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }
}
