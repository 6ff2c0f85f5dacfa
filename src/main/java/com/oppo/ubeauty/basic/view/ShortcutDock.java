/*
 * A horizontal pager that turns each view from an adapter into one page and lets the user swipe
 * between pages. onMeasure measures every child with the dock's own specs, and onLayout lines the
 * children up left to right, so with an exact width page n starts at n * width. Touch handling
 * starts a drag once horizontal movement passes the touch slop. It then snaps to a neighbour or to
 * the nearest page through scrollToScreen, which starts a Scroller animation. computeScroll drives
 * that animation and copies pendingScreen into currentScreen only when it ends. currentScreen
 * survives view recreation through SavedState.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ShortcutDock extends LinearLayout {

    private Scroller                      scroller;
    private Adapter                       adapter;
    private int                           scrollDuration     = 300;
    /**
     * Pixels a drag may pull past the first page, and the margin kept past the last child's right
     * edge on middle pages.
     */
    private int                           overScrollDistance = 50;
    private float                         lastX;
    private float                         lastY;
    /**
     * Makes onMeasure jump to currentScreen once, which applies a screen restored before the first
     * layout.
     */
    private boolean                       firstLayout        = true;
    private int                           maxFlingVelocity;
    private int                           currentScreen;
    /**
     * Target of the running snap, or -1 when none is pending.
     */
    private int                           pendingScreen      = -1;
    private VelocityTracker               velocityTracker;
    /**
     * 0 while idle; 1 once a horizontal drag is under way or a touch caught an unfinished scroll.
     */
    private int                           touchState         = 0;
    SelectionListener selectionListener;
    private int                           touchSlop;
    int                                   targetScreen;
    private Handler handler              = new DockMessageHandler(this);

    public ShortcutDock(Context context, AttributeSet attrs){
        super(context, attrs);
        this.setHapticFeedbackEnabled(false);
        scroller = new Scroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        currentScreen = 0;
        targetScreen = 0;
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        requestFocus();
    }

    /**
     * 平滑滑动到指定屏
     */
    private void scrollToScreen(int whichScreen) {
        // Clamped to existing children: with 3 pages, 5 becomes 2 and -1 becomes 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        final boolean changingScreens = whichScreen != currentScreen;
        pendingScreen = whichScreen;
        targetScreen = whichScreen;
        final View focusedChild = getFocusedChild();
        // Focus is dropped only from the page being left, so no focused child stays on an
        // off-screen page.
        if(focusedChild != null && changingScreens && focusedChild == getChildAt(currentScreen)){
            focusedChild.clearFocus();
        }
        // The animation lasts scrollDuration plus 10 ms when staying on the same page, and plus 1
        // ms when moving.
        int delta = Math.abs(whichScreen - currentScreen) == 0 ? 10 : 1;
        final int duration = scrollDuration + delta;
        // Scrolls from wherever the drag left off to the page's left edge. With width 720, page 2
        // is at x = 1440, so from x = 1000 the delta is 440.
        final int newX = whichScreen * getWidth();
        final int delta_x = newX - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta_x, 0, duration);
        invalidate();
        // 1111: 滑动结束后的复位消息
        handler.removeMessages(1111);
        // Any earlier 1111 message is removed first, so only the latest snap's message arrives,
        // 500 ms after the snap starts.
        handler.sendEmptyMessageDelayed(1111, 500L);
    }

    @Override
    public void computeScroll() {
        if(scroller.computeScrollOffset()){
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }else if(pendingScreen != -1){
            // currentScreen changes only here, after the animation ends. During a snap,
            // currentScreen still names the page the snap started from.
            currentScreen = Math.max(0, Math.min(pendingScreen, getChildCount() - 1));
            pendingScreen = -1;
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public int getCurrentPosition() {
        // Returns pendingScreen, so the value is -1 whenever no snap is in progress.
        return pendingScreen;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once a drag is under way, every further move is taken from the children without checking
        // again.
        if((action == MotionEvent.ACTION_MOVE) && (touchState != 0)){
            return true;
        }
        final float x = ev.getX();
        final float y = ev.getY();
        switch(action){
            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int)Math.abs(x - lastX);
                final int yDiff = (int)Math.abs(y - lastY);
                if(xDiff > touchSlop || yDiff > touchSlop){
                    // Only a mostly horizontal move past the slop starts a drag; mostly vertical
                    // moves stay with the child.
                    if(xDiff > yDiff){
                        touchState = 1;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // A touch that lands while a snap is still animating is intercepted at once so the
                // user can catch the page.
                touchState = scroller.isFinished() ? 0 : 1;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;
        }
        return touchState != 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int count = getChildCount();
        int childLeft = 0;
        // Pages sit edge to edge starting at x = 0, each with its measured height from the top;
        // GONE children take no space.
        for(int i = 0; i < count; i++){
            final View child = getChildAt(i);
            if(child.getVisibility() != View.GONE){
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int count = getChildCount();
        for(int i = 0; i < count; i++){
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        if(firstLayout){
            setHorizontalScrollBarEnabled(false);
            // The jump is instant, and the zero-length startScroll sets the Scroller to end on the
            // same x.
            scrollTo(currentScreen * width, 0);
            scroller.startScroll(0, 0, currentScreen * width, 0, 0);
            setHorizontalScrollBarEnabled(false);
            firstLayout = false;
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());
        // -1 means no screen was saved, so the current one is kept.
        if(ss.screen != -1){
            currentScreen = ss.screen;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.screen = currentScreen;
        return ss;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Created on the first event and recycled only when a drag ends on ACTION_UP.
        if(velocityTracker == null){
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        final int action = ev.getAction();
        final float x = ev.getX();
        switch(action){
            case MotionEvent.ACTION_DOWN:
                if(!scroller.isFinished()){
                    scroller.abortAnimation();
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if(touchState == 1){
                    // Positive deltaX means the finger moved left, toward later pages. Moves of 5
                    // px or less are ignored while lastX still advances, so such small steps are
                    // not added up.
                    int deltaX = (int)(lastX - x);
                    lastX = x;
                    final int sx = getScrollX();
                    if(deltaX < -5){
                        // On the first page a rightward pull moves at half speed; elsewhere it
                        // moves fully while the scroll is still above -overScrollDistance.
                        if(currentScreen == 0){
                            scrollBy(deltaX / 2, 0);
                        }else if(sx > -overScrollDistance){
                            deltaX = Math.min(deltaX, overScrollDistance);
                            scrollBy(deltaX, 0);
                        }
                    }else if(deltaX > 5){
                        // On the last page a leftward pull moves at half speed. On other pages it
                        // moves only while lastRight - scroll > width - 50; for example, 2160 -
                        // 1500 = 660 against 670 for width 720 stops it.
                        if(currentScreen == getChildCount() - 1){
                            scrollBy(deltaX / 2, 0);
                        }else{
                            final View lastChild = getChildAt(getChildCount() - 1);
                            int over = lastChild.getRight() - sx - getWidth() + overScrollDistance;
                            if(over > 0){
                                scrollBy(deltaX, 0);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if(touchState == 1){
                    final VelocityTracker tracker = velocityTracker;
                    // Velocity is in px per second, capped at the system maximum. Above 300 to the
                    // right goes back one page and below -300 goes forward one, as long as that
                    // page exists.
                    tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = (int)tracker.getXVelocity();
                    if(velocityX > 300 && currentScreen > 0){
                        scrollToScreen(currentScreen - 1);
                    }else if(velocityX < -300 && currentScreen < getChildCount() - 1){
                        scrollToScreen(currentScreen + 1);
                    }else{
                        final int screenWidth = getWidth();
                        // Otherwise the dock snaps to the nearest page by rounding: width 720 and
                        // scroll 1000 give (1000 + 360) / 720 = 1.
                        final int whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;
                        scrollToScreen(whichScreen);
                    }

                    if(velocityTracker != null){
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                }
                // Any up ends the drag state, whether or not a drag happened.
                touchState = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchState = 0;
                break;
        }
        // Always consumes the event, so touches that reach the dock are not passed to views behind
        // it.
        return true;
    }

    public void setAdapter(Adapter adapter) {
        // Old pages are always removed. A null or empty adapter leaves the dock empty and the
        // stored adapter unchanged.
        removeAllViews();
        if(adapter != null && adapter.getCount() != 0){
            this.adapter = adapter;
            final int count = this.adapter.getCount();
            for(int i = 0; i < count; i++){
                // Each page view is created without a convert view. GONE views are skipped, so
                // there can be fewer pages than adapter items.
                final View child = this.adapter.getView(i, null, this);
                child.setFocusable(true);
                child.setClickable(true);
                if(child.getVisibility() != View.GONE){
                    this.addView(child);
                }
            }
            // Keeps currentScreen in range when the new adapter has fewer items, then snaps there.
            if(currentScreen > count - 1){
                currentScreen = count - 1;
                scrollToScreen(currentScreen);
            }
        }
    }

    public void setOnSelectionChangedListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public void setSelection(int position) {
        // The position is checked against the adapter's count, not the child count; a value out of
        // range throws IllegalStateException.
        if(position < 0 || position >= adapter.getCount()){
            throw new IllegalStateException("couldn't move to position " + position);
        }
        scrollToScreen(position);
    }

    public static interface SelectionListener {

    }

    public static class SavedState extends BaseSavedState {

        @SuppressWarnings({"all"})
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        /**
         * -1 until onSaveInstanceState fills it; onRestoreInstanceState skips -1.
         */
        int                                     screen             = -1;

        SavedState(Parcelable in){
            super(in);
        }

        private SavedState(Parcel in){
            super(in);
            // Read in the same order writeToParcel writes: the superclass state first, then
            // screen.
            screen = in.readInt();
        }

        // 包内可见的构造入口，byte 参数仅用于区分重载
        SavedState(Parcel in, byte unused){
            this(in);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(screen);
        }
    }
}
