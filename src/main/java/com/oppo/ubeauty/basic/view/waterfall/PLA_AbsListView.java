/*
 * Turns touch gestures into a content offset and leaves placing the children to the subclass. A
 * drag past the touch slop, or any touch during a fling, makes the list take the gesture. Each
 * move then scrolls by the finger's travel through trackMotionScroll, which sets scrollOffset,
 * lets layoutChildren clamp it and redraws. On release, a fast enough gesture starts an
 * OverScroller fling that flingTask follows frame by frame until the scroller ends or an edge
 * clamps the offset. Scroll state changes reach the listener once each, and obtainView with
 * addScrapView forms the reuse cycle the subclass uses as it adds and removes children.
 */
package com.oppo.ubeauty.basic.view.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * Scrolling base of the waterfall list. It keeps unused item views per view type for reuse,
 * scrolls by drag and fling, and reports scroll state and position to one listener. Subclasses
 * place the children in layoutChildren, at their content top minus scrollOffset.
 */
public abstract class PLA_AbsListView extends PLA_AdapterView<ListAdapter> {
    static final int SCROLL_STATE_IDLE = 0;
    static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    static final int SCROLL_STATE_FLING = 2;

    /**
     * obtainView reads this without a null check, so it may only be called after setAdapter has
     * set it.
     */
    ListAdapter adapter;
    /**
     * Distance in pixels from the top of the content to the top of this view.
     */
    int scrollOffset;
    /**
     * Set while the children draw from their drawing cache during a scroll; CacheInvalidateTask
     * clears it.
     */
    boolean cachingActive;
    private OnScrollListener scrollListener;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Unused views per view type, used as a stack: addScrapView pushes and obtainView takes the
     * last one pushed.
     */
    private final SparseArray<ArrayList<View>> scrapViews = new SparseArray<ArrayList<View>>();
    private final OverScroller scroller;
    /**
     * Runs once per animation frame while a fling lasts. It moves the content by the scroller's
     * step and posts itself again, and it ends the fling when the scroller is done or
     * trackMotionScroll reports an edge. The scroller's own bounds are unlimited, so that report
     * is what stops a fling at the content's end.
     */
    private final Runnable flingTask = new Runnable() {
        @Override
        public void run() {
            // The step is the scroller's new position minus the current offset, e.g. currY 540
            // with scrollOffset 500 scrolls by 40.
            if (scroller.computeScrollOffset() && trackMotionScroll(scroller.getCurrY() - scrollOffset)) {
                postOnAnimation(this);
            } else {
                scroller.forceFinished(true);
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    };
    /**
     * Obtained lazily on the first event of a gesture and recycled on up or cancel, so each
     * gesture measures its own velocity.
     */
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Y of the last event that was turned into scroll; only whole pixels are consumed, so
     * fractions carry over to the next move.
     */
    private float lastY;
    /**
     * True while this view owns the gesture; onInterceptTouchEvent returns it.
     */
    private boolean dragging;

    public PLA_AbsListView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLA_AbsListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        scroller = new OverScroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // ViewConfiguration scales the slop and fling limits to the screen density.
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Lays out the children for the current scrollOffset, clamping it to the content.
     */
    abstract void layoutChildren();

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Calls the new listener at once, so it starts with the current position and counts.
     */
    public void setOnScrollListener(final OnScrollListener listener) {
        scrollListener = listener;
        invokeOnItemScrollListener();
    }

    final void invokeOnItemScrollListener() {
        if (scrollListener != null) {
            scrollListener.onScroll(this, firstVisiblePosition, getChildCount(), itemCount);
        }
    }

    /**
     * Scrolls the content by delta pixels, positive towards the end.
     *
     * @return false if an edge stopped part of the move
     */
    final boolean trackMotionScroll(final int delta) {
        // The offset is set before layout so layoutChildren can clamp it; comparing with target
        // then shows whether the move was cut. Example: scrollOffset 100, delta 50 and a largest
        // offset of 120 leave scrollOffset at 120, not 150, so the result is false.
        final int target = scrollOffset + delta;
        scrollOffset = target;
        layoutChildren();
        invalidate();
        return scrollOffset == target;
    }

    /**
     * Besides ending the scroller, this removes a pending flingTask so no later frame moves the
     * content; the scroll state is left for the caller to set.
     */
    final void stopFling() {
        scroller.forceFinished(true);
        removeCallbacks(flingTask);
    }

    private void setScrollState(final int state) {
        // A repeated state returns early, so the listener hears each change only once.
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        // Going idle posts the cache cleanup, so it runs later on the UI thread. Any scrolling
        // state turns the child drawing caches on once, and only when not hardware accelerated.
        if (state == SCROLL_STATE_IDLE) {
            post(new CacheInvalidateTask(this));
        } else if (!cachingActive && !isHardwareAccelerated()) {
            setChildrenDrawnWithCacheEnabled(true);
            setChildrenDrawingCacheEnabled(true);
            cachingActive = true;
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(this, state);
        }
    }

    static void clearChildrenDrawnWithCache(final PLA_AbsListView view) {
        view.setChildrenDrawnWithCacheEnabled(false);
    }

    static void clearChildrenDrawingCache(final PLA_AbsListView view) {
        view.setChildrenDrawingCacheEnabled(false);
    }

    /**
     * Decides whether the list takes the gesture from its children; it never scrolls here, because
     * once it returns true the following events go to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getY();
            // A touch during a fling stops it and keeps the gesture for the list.
            dragging = !scroller.isFinished();
            stopFling();
            if (dragging) {
                setScrollState(SCROLL_STATE_TOUCH_SCROLL);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // A vertical move is claimed only past the touch slop, so taps and small jitters still
            // reach the children; lastY is reset there so the slop distance itself is not
            // scrolled.
            if (!dragging && Math.abs(ev.getY() - lastY) > touchSlop) {
                dragging = true;
                lastY = ev.getY();
                setScrollState(SCROLL_STATE_TOUCH_SCROLL);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            releaseVelocity();
            break;
        default:
            break;
        }
        return dragging;
    }

    /**
     * Scrolls by the finger's travel and starts a fling on release. It always returns true, so the
     * list keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // Both touch paths feed the tracker, so the velocity also covers moves seen before the
        // list took the gesture.
        trackVelocity(ev);
        final float y = ev.getY();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = y;
            // A touch that lands during a fling stops it and starts dragging at once, without
            // waiting for the slop.
            if (!scroller.isFinished()) {
                stopFling();
                dragging = true;
                setScrollState(SCROLL_STATE_TOUCH_SCROLL);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.abs(y - lastY) > touchSlop) {
                dragging = true;
                lastY = y;
                setScrollState(SCROLL_STATE_TOUCH_SCROLL);
            }
            // Moving the finger up makes lastY - y positive and scrolls towards the end.
            // Truncation saves sub-pixel moves: lastY 100.0 and y 99.6 give 0, so lastY stays; y
            // 98.9 then gives 1, scrolls one pixel and sets lastY to 98.9.
            if (dragging && (int) (lastY - y) != 0) {
                trackMotionScroll((int) (lastY - y));
                lastY = y;
            }
            break;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                // Velocity in pixels per second, capped at the maximum fling speed. It is negated
                // because an upward swipe has a negative y velocity but must fling towards larger
                // offsets.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final int velocity = (int) -velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The fling starts from the current offset with unlimited bounds; flingTask
                    // stops it at the content edge through trackMotionScroll.
                    scroller.fling(0, scrollOffset, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    setScrollState(SCROLL_STATE_FLING);
                    postOnAnimation(flingTask);
                } else {
                    // A release slower than the minimum fling velocity ends the scroll without a
                    // fling.
                    setScrollState(SCROLL_STATE_IDLE);
                }
            }
            // Dragging is reset on every release, including a tap that never passed the slop.
            dragging = false;
            releaseVelocity();
            break;
        // Cancel goes straight to idle, never into a fling.
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            setScrollState(SCROLL_STATE_IDLE);
            releaseVelocity();
            break;
        default:
            break;
        }
        return true;
    }

    private void trackVelocity(final MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void releaseVelocity() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Takes the size from the specs alone; the children are measured in layoutChildren, not here.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right,
            final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children are placed on every layout pass, after the frame is set, since layoutChildren
        // reads getWidth and getHeight.
        layoutChildren();
    }

    /**
     * Gets the view for position from the adapter, handing it a kept view of the same type.
     */
    final View obtainView(final int position) {
        // Header and footer positions report a negative type, so they get no scrap view and the
        // adapter hands back the fixed view itself.
        final int type = adapter.getItemViewType(position);
        final ArrayList<View> heap = type >= 0 ? scrapViews.get(type) : null;
        final View scrap = heap == null || heap.isEmpty() ? null : heap.remove(heap.size() - 1);
        final View child = adapter.getView(position, scrap, this);
        // If the adapter made a new view instead of reusing the scrap, the scrap goes back on the
        // stack for a later call.
        if (scrap != null && child != scrap) {
            heap.add(scrap);
        }
        // Params of another class are converted to this class, keeping width and height, and
        // absent params get the full-width default. The type and position stored below are what
        // addScrapView and the subclass use to find the child again.
        final ViewGroup.LayoutParams params = child.getLayoutParams();
        final LayoutParams lp = params instanceof LayoutParams ? (LayoutParams) params
                : (LayoutParams) generateLayoutParams(params == null ? generateDefaultLayoutParams() : params);
        lp.viewType = type;
        lp.position = position;
        // setLayoutParams is only called for a new params object; the fields of the child's own
        // params were changed in place.
        if (lp != params) {
            child.setLayoutParams(lp);
        }
        return child;
    }

    /**
     * Keeps an item view for reuse; header and footer views (negative type) are not kept.
     */
    final void addScrapView(final View view) {
        // The cast assumes the view came from obtainView, which gives it params of this class.
        final int type = ((LayoutParams) view.getLayoutParams()).viewType;
        if (type >= 0) {
            ArrayList<View> heap = scrapViews.get(type);
            if (heap == null) {
                heap = new ArrayList<View>();
                scrapViews.put(type, heap);
            }
            heap.add(view);
        }
    }

    final void clearScrap() {
        scrapViews.clear();
    }

    @Override
    protected boolean checkLayoutParams(final ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Copies only width and height; any other field of p is not kept.
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p) {
        final LayoutParams lp = new LayoutParams(p.width);
        lp.height = p.height;
        return lp;
    }

    /**
     * Children of the list: the width is that of a column, the height the view's own.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Both are set by obtainView; position counts through the list's adapter, headers
         * included.
         */
        int viewType;
        int position;

        public LayoutParams(final int width) {
            super(width, WRAP_CONTENT);
        }
    }

    /**
     * Scroll callbacks. onScrollStateChanged gets the scroll state (0 idle, 1 touch scroll,
     * 2 fling); onScroll gets the first visible position, the child count and the item count.
     */
    public interface OnScrollListener {
        void onScrollStateChanged(PLA_AbsListView view, int scrollState);

        void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
