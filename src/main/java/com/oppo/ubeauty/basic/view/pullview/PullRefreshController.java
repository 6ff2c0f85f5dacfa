/*
 * Implements pull-to-refresh for a ListView or MultiColumnListView by adding a header that a
 * negative top margin keeps hidden, then changing that margin as the user drags down. The owning
 * view must forward its intercept and touch events here and act on the returned TouchResult.
 * onInterceptTouchEvent takes over a downward drag at the top of the list. onTouchEvent moves the
 * header and, on release, either starts a refresh or hides the header again. Header returns run
 * through FlingScroller: its steps arrive in onFlingScroll and its end in onFlingFinished, which
 * calls the callback's onRefresh once the header rests at margin zero while refreshing.
 */
package com.oppo.ubeauty.basic.view.pullview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.waterfall.MultiColumnListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class PullRefreshController
    implements FlingScroller.ScrollCallback
{
    private static final int ANIM_SCROLL_DURATION = 400;
    private static final float OFFSET_RADIO = 0.6F;
    /**
     * Mirrors the header's top margin and is kept in step by setHeaderTopMargin. Minus
     * headerHeight means fully hidden, zero means fully shown, and values above zero mean
     * over-pulled.
     */
    private int headerTopOffset;
    private int headerHeight;
    private Context context;
    private ListView listView;
    private MultiColumnListView multiColumnListView;
    private PullRefreshHeaderView headerView;
    private LinearLayout headerContainer;
    private FlingScroller scroller;
    private String lastUpdateText;
    private RefreshState state = RefreshState.STATE_DEFAULT;
    private RefreshCallback refreshCallback;
    private boolean pullEnabled = true;
    /**
     * The last touch point. onTouchEvent moves downY on each move event, so each move applies only
     * the change since the previous event.
     */
    private double downX;
    private double downY;
    private double touchSlop;

    /**
     * Precondition: one list must be non-null, because the context and the scroller both come from
     * it.
     */
    private PullRefreshController(ListView listView, MultiColumnListView multiColumnListView)
    {
        this.listView = listView;
        this.multiColumnListView = multiColumnListView;
        if (listView != null)
            this.context = listView.getContext();
        else if (multiColumnListView != null)
            this.context = multiColumnListView.getContext();
        this.lastUpdateText = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
        // The header sits inside a container, so setHeaderPadding can pad the container while the
        // header's own margin does the hiding.
        this.headerContainer = new LinearLayout(this.context);
        this.headerView = new PullRefreshHeaderView(this.context);
        this.headerView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        this.headerContainer.addView(this.headerView);
        if (this.listView != null)
        {
            this.listView.setVerticalFadingEdgeEnabled(false);
            this.listView.addHeaderView(this.headerContainer);
            this.scroller = new FlingScroller(this.context, this.listView);
        }
        else if (this.multiColumnListView != null)
        {
            this.multiColumnListView.setVerticalFadingEdgeEnabled(false);
            this.multiColumnListView.addHeaderView(this.headerContainer);
            this.scroller = new FlingScroller(this.context, this.multiColumnListView);
        }
        this.scroller.setScrollCallback(this);
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        this.headerHeight = this.context.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        // The header starts fully hidden.
        setHeaderTopMargin(-this.headerHeight);
    }

    public static PullRefreshController create(ListView listView)
    {
        return new PullRefreshController(listView, null);
    }

    public static PullRefreshController create(MultiColumnListView multiColumnListView)
    {
        return new PullRefreshController(null, multiColumnListView);
    }

    /**
     * True while refreshing or complete, or when the list is not scrolled to its top; both touch
     * handlers then leave the event to the list.
     */
    private boolean isInRefreshState()
    {
        return (this.state == RefreshState.STATE_REFRESHING) || (this.state == RefreshState.STATE_REFRESH_COMPLETE) || (getFirstVisibleIndex() > 0);
    }

    /**
     * Hides a partly shown header. If the list is at its top with the header container as its
     * first child, or with no children, the header is animated up; otherwise it snaps hidden at
     * once and the state resets. A fully hidden header is reset only when not refreshing.
     */
    private void settleHeader()
    {
        int visibleHeight = this.headerTopOffset + this.headerHeight;
        if (visibleHeight > 0)
        {
            if ((getFirstVisibleIndex() == 0)
                    && (((this.listView != null ? this.listView.getChildCount() : this.multiColumnListView != null ? this.multiColumnListView.getChildCount() : -1) <= 0)
                    || ((this.listView != null ? this.listView.getChildAt(0) : this.multiColumnListView != null ? this.multiColumnListView.getChildAt(0) : null) == this.headerContainer)))
            {
                // animate the header back to its hidden position
                int duration = this.headerHeight > 0 ? visibleHeight * 400 / this.headerHeight : 400;
                // The duration scales with how much of the header shows; for example, 40 of 80
                // pixels visible gives 40*400/80 = 200 ms. A positive distance lowers the margin
                // step by step through onFlingScroll.
                this.scroller.startFling(visibleHeight, duration);
            }
            else
            {
                setHeaderTopMargin(-this.headerHeight);
                this.state = RefreshState.STATE_DEFAULT;
                this.headerView.showPullText();
            }
        }
        else if (this.state != RefreshState.STATE_REFRESHING)
        {
            setHeaderTopMargin(-this.headerHeight);
            this.state = RefreshState.STATE_DEFAULT;
            this.headerView.showPullText();
        }
    }

    /**
     * Always updates the mirror field, but sets the layout params again only when the margin
     * actually changes.
     */
    private void setHeaderTopMargin(int topMargin)
    {
        this.headerTopOffset = topMargin;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.headerView.getLayoutParams();
        if (layoutParams.topMargin != topMargin)
        {
            layoutParams.setMargins(0, topMargin, 0, 0);
            this.headerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns -1 when no list is set.
     */
    private int getFirstVisibleIndex()
    {
        if (this.listView != null)
            return this.listView.getFirstVisiblePosition();
        if (this.multiColumnListView != null)
            return this.multiColumnListView.getFirstVisiblePosition();
        return -1;
    }

    /**
     * Returns TRUE to take over the gesture and SUPER otherwise. A down event also stops a running
     * header animation, so the finger can catch it.
     */
    public final TouchResult onInterceptTouchEvent(MotionEvent event)
    {
        if (isInRefreshState())
            return TouchResult.SUPER;
        // Actions 0, 1, 2 and 3 are MotionEvent down, up, move and cancel.
        switch (event.getAction())
        {
        case 0:
            if (this.scroller.isScrolling())
                this.scroller.abortFling();
            this.downY = event.getY();
            this.downX = event.getX();
            this.pullEnabled = true;
            break;
        case 1:
        case 3:
            this.pullEnabled = false;
            break;
        case 2:
            double x = event.getX();
            double y = event.getY();
            double deltaY = y - this.downY;
            double deltaX = x - this.downX;
            // Each delta is measured from the down point; the anchor moves only once the drag
            // is taken over.
            // Without a callback, a drag is never taken over.
            boolean refreshReady = this.refreshCallback != null ? this.refreshCallback.isRefreshReady() : false;
            // intercept a mainly downward drag once it passes half the touch slop
            if ((refreshReady) && (deltaY > 0.5D * this.touchSlop) && (Math.abs(deltaY) >= Math.abs(deltaX)))
            {
                // The anchor resets here, so the first move in onTouchEvent is measured from this
                // point rather than from the down point.
                this.downX = x;
                this.downY = y;
                this.pullEnabled = true;
                return TouchResult.TRUE;
            }
            this.pullEnabled = false;
            if ((deltaY <= 1.0D) && (this.headerTopOffset <= 10) && ((this.state == RefreshState.STATE_REFRESHING) || (this.state == RefreshState.STATE_REFRESH_COMPLETE)))
                settleHeader();
            break;
        default:
            break;
        }
        return TouchResult.SUPER;
    }

    /**
     * Clamps the offset to the range from minus headerHeight to zero; for example, -90 with a
     * height of 80 becomes -80. Resting at zero while refreshing calls onRefresh, and resting
     * hidden returns to the default state. onTouchEvent also calls this directly on a release at
     * exactly zero.
     */
    public final void onFlingFinished()
    {
        int offset = this.headerTopOffset;
        int clamped;
        if (offset < -this.headerHeight)
            clamped = -this.headerHeight;
        else if (offset > 0)
            clamped = 0;
        else
            clamped = offset;
        if (offset != clamped)
            setHeaderTopMargin(clamped);
        if (clamped == 0)
        {
            if ((this.refreshCallback != null) && (this.state == RefreshState.STATE_REFRESHING))
                this.refreshCallback.onRefresh();
        }
        else if (clamped == -this.headerHeight)
        {
            this.state = RefreshState.STATE_DEFAULT;
            this.headerView.showPullText();
        }
    }

    public final void setHeaderPadding(int topPadding)
    {
        this.headerContainer.setPadding(this.headerContainer.getPaddingLeft(), topPadding, this.headerContainer.getPaddingRight(), this.headerContainer.getPaddingBottom());
    }

    public final void setRefreshCallback(RefreshCallback refreshCallback)
    {
        this.refreshCallback = refreshCallback;
    }

    /**
     * Acts only on gestures taken over while pullEnabled is set, and returns TRUE for every event
     * it handles.
     */
    public final TouchResult onTouchEvent(MotionEvent event)
    {
        if ((isInRefreshState()) || (!this.pullEnabled))
            return TouchResult.SUPER;
        switch (event.getAction())
        {
        case 2:
            // Moves the header by 0.6 of the finger travel since the last event; for example, a 50
            // pixel move adds 30 to the margin. Only upward moves are clamped at fully hidden.
            int delta = (int)(0.6F * (event.getY() - this.downY));
            int previousOffset = this.headerTopOffset;
            int newOffset = previousOffset + delta;
            if (delta < 0)
                newOffset = Math.max(newOffset, -this.headerHeight);
            setHeaderTopMargin(newOffset);
            if (this.state == RefreshState.STATE_DEFAULT)
                this.state = RefreshState.STATE_PULL_TO_REFRESH;
            // Label and state change only on the move that crosses zero, in either direction, not
            // on every move.
            if ((newOffset >= 0) && (previousOffset < 0) && (this.state != RefreshState.STATE_REFRESHING))
            {
                this.headerView.showReleaseText();
                this.state = RefreshState.STATE_RELEASE_TO_REFRESH;
            }
            if ((newOffset < 0) && (previousOffset >= 0) && (this.state != RefreshState.STATE_REFRESHING))
            {
                this.headerView.showPullText();
                this.state = RefreshState.STATE_PULL_TO_REFRESH;
            }
            this.downY = event.getY();
            break;
        case 1:
        case 3:
            // At zero or above, the refresh starts. For example, an over-pull of 40 with a height
            // of 80 flings back over 40*400/80 = 200 ms, and onFlingFinished then calls onRefresh
            // at zero.
            int offset = this.headerTopOffset;
            if (offset >= 0)
            {
                if (this.state != RefreshState.STATE_REFRESHING)
                {
                    this.state = RefreshState.STATE_REFRESHING;
                    this.headerView.showRefreshing();
                }
                if (offset > 0)
                {
                    // scroll the over-pulled header back to a top margin of zero
                    int duration = this.headerHeight > 0 ? offset * 400 / this.headerHeight : 400;
                    this.scroller.startFling(offset, duration);
                }
                else
                    onFlingFinished();
                break;
            }
            // A partly shown header is hidden again through settleHeader.
            if ((offset >= -this.headerHeight) && (this.state != RefreshState.STATE_REFRESHING))
                settleHeader();
            break;
        default:
            break;
        }
        return TouchResult.TRUE;
    }

    /**
     * The fling delta counts how far the header travels up, so it is subtracted from the margin,
     * which never goes past fully hidden.
     */
    public final void onFlingScroll(int deltaY)
    {
        setHeaderTopMargin(Math.max(this.headerTopOffset - deltaY, -this.headerHeight));
    }

    private static enum RefreshState
    {
        STATE_PULL_TO_REFRESH,
        STATE_RELEASE_TO_REFRESH,
        STATE_REFRESHING,
        STATE_DEFAULT,
        STATE_REFRESH_COMPLETE
    }

    public static enum TouchResult
    {
        SUPER,
        TRUE,
        FALSE
    }
}
