/*
 * A vertical LinearLayout that scrolls its own content between 0 and a maximum. The maximum comes
 * from its TouchCallback or, failing that, from the first child's height. onInterceptTouchEvent
 * decides, using touch slop and drag direction, when to take a gesture away from the children.
 * onTouchEvent then follows the finger with scrollBy. On release it hands a settle animation to a
 * Scroller, which computeScroll replays frame by frame. The two handlers share downX/downY and
 * isDragging, so an anchor or drag flag set in one is read by the other. A fling either settles
 * back to 0 or advances toward the maximum.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class UserinfoScrollLayout extends LinearLayout {

    /**
     * Lets the owner limit scrolling. isRefreshing gates interception, getContentHeight sets the
     * upward limit when it is positive, and getRemainingScroll caps each upward step and fling.
     */
    public interface TouchCallback {
        boolean isRefreshing();

        int getContentHeight();

        int getRemainingScroll();
    }

    private TouchCallback callback;
    /**
     * Shared by both touch handlers: true means this layout, not a child, owns the current
     * vertical drag.
     */
    private boolean isDragging = false;
    private Scroller scroller;
    private int touchSlop;
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    /**
     * The minimum release speed, in pixels per second after computeCurrentVelocity(1000, …), that
     * counts as a fling. Slower releases leave the content where the drag stopped.
     */
    private final int flingThreshold = 120;
    private boolean needsLayoutAdjust = true;
    /**
     * Multiplied by 1200 to give the speed divisor for fling timing: a release at 2 × 1200 = 2400
     * px/s gives a drag factor of 1.
     */
    private final int unitCount = 2;
    private float downX, downY;
    /**
     * True until onTouchEvent handles the first move of a gesture; reset on UP and CANCEL.
     */
    private boolean isFirstMove = true;

    public UserinfoScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHapticFeedbackEnabled(false);
        setHorizontalScrollBarEnabled(false);

        // The LinearInterpolator makes settle animations run at constant speed.
        scroller = new Scroller(getContext(), new LinearInterpolator());
        ViewConfiguration configuration = ViewConfiguration
                .get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        requestFocus();
    }

    public void setTouchCallBack(TouchCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the callback's content height when it is positive, and otherwise the first child's
     * height. For example, a callback reporting 0 with child 0 at 480 px gives 480. With no
     * children, the non-positive value is returned as is, which blocks upward scrolling.
     */
    private int getMaxScrollUpDistance() {
        int maxScrollUpDistance = 0;
        if (callback != null) {
            maxScrollUpDistance = callback.getContentHeight();
        }
        if (maxScrollUpDistance <= 0
                && getChildCount() > 0) {
            View childView = getChildAt(0);
            return childView.getHeight();
        } else {
            return maxScrollUpDistance;
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame copies its position into the scroll offset and posts
        // an invalidate, which schedules the next computeScroll until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once, size the third child to fill the space below the second one
        if (needsLayoutAdjust) {
            // Example: a layout 1200 px tall whose second child is 300 px gives the third child a
            // height of 900. The flag is cleared even when the child count differs, so this check
            // runs only on the first intercept.
            if (getChildCount() == 3) {
                int height = getChildAt(1).getHeight();
                getChildAt(2).setLayoutParams(new LinearLayout.LayoutParams(
                        getWidth(), getHeight() - height));
            }
            needsLayoutAdjust = false;
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            float startX = ev.getX();
            float startY = ev.getY();
            downX = startX;
            downY = startY;
            // A touch that lands while a settle animation is running is claimed at once, so the
            // finger can catch the moving content.
            isDragging = !scroller.isFinished();
            break;
        }

        case MotionEvent.ACTION_MOVE:
            float posY = ev.getY();
            float posX = ev.getX();
            // The layout claims a move only while the callback is absent or reports refreshing,
            // and only if the content can still move that way. When pulling down at scroll 0,
            // pushing up at the maximum, or whenever the callback is not refreshing, the move goes
            // to the children.
            if ((posY >= downY && (getScrollY() == 0 || callback != null
                    && !callback.isRefreshing()))
                    || (posY < downY
                            && ((getChildCount() > 0 && getMaxScrollUpDistance() == getScrollY()) || callback != null
                                    && !callback.isRefreshing()))) {
                isDragging = false;
                break;
            }
            if (!isDragging) {
                int xDiff = (int) Math.abs(posX - downX);
                int yDiff = (int) Math.abs(posY - downY);
                boolean xMoved = xDiff > touchSlop;
                boolean yMoved = yDiff > touchSlop;
                // A drag starts once either axis passes touch slop and the motion is more vertical
                // than horizontal. With slop 8: dx 3, dy 12 starts a drag; dx 12, dy 10 does not.
                if ((xMoved || yMoved) && yDiff > xDiff) {
                    isDragging = true;
                }
            }
            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP: {
            isDragging = false;
            break;
        }
        default:
            break;
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created lazily here and fed every event, so a release can read the
        // velocity of the whole gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        if (velocityTracker == null || event == null || scroller == null) {
            return true;
        }
        velocityTracker.addMovement(event);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Touching down stops any settle animation where it is.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }

            downX = x;
            downY = y;
            break;

        case MotionEvent.ACTION_MOVE:
            // The first move only re-anchors downX/downY to the current point. The scroll distance
            // is then measured from where this handler began receiving moves, not from an anchor
            // set elsewhere.
            if (isFirstMove) {
                downX = x;
                downY = y;
                isFirstMove = false;
                break;
            }
            if (!isDragging) {
                int xDiff = (int) Math.abs(x - downX);
                int yDiff = (int) Math.abs(y - downY);
                boolean xMoved = xDiff > touchSlop;
                boolean yMoved = yDiff > touchSlop;
                if ((xMoved || yMoved) && yDiff > xDiff) {
                    isDragging = true;
                }
            }
            if (isDragging) {
                int deltaY = (int) (downY - y);
                // Steps of 2 px or less are ignored and the anchor is kept, so small moves add up.
                // From y 100, a move to 99 does nothing; a later move to 97 scrolls by 3 and
                // re-anchors at 97.
                if (Math.abs(deltaY) > 2) {
                    downY = y;
                    int scrollY = getScrollY();
                    if (deltaY > 0) {
                        if (getChildCount() > 0) {
                            int maxScrollUpDistance = getMaxScrollUpDistance();
                            // An upward step is first clamped to the maximum: with max 300,
                            // scrollY 290 and a step of 20, the step becomes 10. It is then capped
                            // by the callback's remaining scroll, and a negative remaining value
                            // stops upward scrolling entirely.
                            if ((scrollY + deltaY) >= maxScrollUpDistance) {
                                deltaY = maxScrollUpDistance - scrollY;
                            }
                            if (callback != null) {
                                int remainingDistance = callback
                                        .getRemainingScroll();
                                if (remainingDistance >= 0) {
                                    deltaY = Math.min(remainingDistance,
                                            deltaY);
                                } else {
                                    deltaY = 0;
                                }
                            }
                        }
                    } else if (deltaY < 0) {
                        // Downward steps stop at 0: from scrollY 15, a step of -20 becomes -15.
                        if ((scrollY + deltaY) <= 0) {
                            deltaY = -scrollY;
                        }
                    }
                    if (deltaY != 0) {
                        scrollBy(0, deltaY);
                    }
                }
            }
            break;

        case MotionEvent.ACTION_CANCEL:
            isFirstMove = true;
            break;

        case MotionEvent.ACTION_UP:
            isFirstMove = true;
            if (!isDragging) {
                break;
            }
            final VelocityTracker velocityTracker = this.velocityTracker;
            // Velocity in pixels per second, capped at the system's maximum fling speed. A
            // positive value means the finger moved down.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

            int initialVelocityY = (int) velocityTracker.getYVelocity();
            // A downward fling settles back to 0, with time and distance scaled by dragFactor =
            // speed / 2400. At 4800 px/s from scrollY 300, maxDuration is 400, which exceeds 300,
            // so the full 300 px runs in 300 / 2 = 150 ms. At 1200 px/s, maxDuration is 100, so
            // only 100 px are covered in 200 ms and the content stops partway.
            if (initialVelocityY >= flingThreshold) {
                int scrollY = getScrollY();
                int deltaY = -scrollY;
                if (deltaY != 0) {
                    final int duration = 200;
                    int velocity = Math.abs(initialVelocityY);
                    float distancePerUnit = (unitCount * 1200.0f);
                    float dragFactor = velocity / distancePerUnit;
                    if (dragFactor > 0) {
                        int maxDuration = (int) (duration * dragFactor);
                        int absDeltaY = Math.abs(deltaY);
                        if (maxDuration > absDeltaY) {
                            int adjustedDuration = (int) (absDeltaY / dragFactor);
                            // The duration is kept between 1 and 200 ms, so a very short distance
                            // still animates and a long one never exceeds the base duration.
                            adjustedDuration = Math.max(adjustedDuration, 1);
                            adjustedDuration = Math.min(duration,
                                    adjustedDuration);
                            scroller.startScroll(0, scrollY, 0, deltaY,
                                    adjustedDuration);
                        } else {
                            int limitedDeltaY = maxDuration * deltaY
                                    / absDeltaY;
                            scroller.startScroll(0, scrollY, 0, limitedDeltaY,
                                    duration);
                        }
                        invalidate();
                    }
                }
            } else if (initialVelocityY <= -flingThreshold) {
                if (getChildCount() > 0) {
                    int deltaY = getMaxScrollUpDistance() - getScrollY();
                    if (callback != null) {
                        int remainingDistance = callback.getRemainingScroll();
                        if (remainingDistance > 0) {
                            deltaY = Math.min(remainingDistance, deltaY);
                            int scrollY = getScrollY();
                            if (deltaY != 0) {
                                final int duration = 200;
                                int velocity = Math.abs(initialVelocityY);
                                float distancePerUnit = (unitCount * 1200.0f);
                                float dragFactor = velocity / distancePerUnit;
                                if (dragFactor > 0) {
                                    int maxDuration = (int) (duration * dragFactor);
                                    int absDeltaY = Math.abs(deltaY);
                                    if (maxDuration > absDeltaY) {
                                        int adjustedDuration = (int) (absDeltaY / dragFactor);
                                        adjustedDuration = Math.max(
                                                adjustedDuration, 1);
                                        adjustedDuration = Math.min(duration,
                                                adjustedDuration);
                                        scroller.startScroll(0, scrollY, 0,
                                                deltaY, adjustedDuration);
                                    } else {
                                        int limitedDeltaY = maxDuration
                                                * deltaY / absDeltaY;
                                        scroller.startScroll(0, scrollY, 0,
                                                limitedDeltaY, duration);
                                    }
                                    invalidate();
                                }
                            }
                        }
                    }
                }
            }
            // Recycled only after a release that was a drag; after a plain tap the tracker is kept
            // and reused.
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
            isDragging = false;
            break;

        default:
            break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
