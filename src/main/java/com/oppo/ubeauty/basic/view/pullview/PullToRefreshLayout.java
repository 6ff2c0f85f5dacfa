/*
 * Frame layout that lets the user drag a header down above its first child, and fires a refresh
 * once the header's top reaches refreshOffset. onLayout reads positions from headerTop. Drags and
 * flings move both views directly through offsetHeader and then copy the header's top back into
 * headerTop. Releasing past refreshOffset flings the header back there, onFlingFinished calls the
 * callback, and onRefreshComplete flings the header out of sight again. The content child must
 * come from XML, since onFinishInflate takes child 0 before adding the header.
 */
package com.oppo.ubeauty.basic.view.pullview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshLayout extends FrameLayout implements FlingScroller.ScrollCallback {
    private View contentView;
    private PullRefreshHeaderView headerView;
    private int headerHeight;
    /**
     * Header top used by the next layout, and the previous top in drag checks; it starts at
     * -headerHeight, fully above the view.
     */
    private int headerTop;
    /**
     * Share of finger movement applied to the header: 0.6 by default, or 0.85 after
     * adjustPullRatio on narrow screens.
     */
    private float pullRatio;
    /**
     * Header top while refreshing. With the default 0, the header sits fully shown at the top, and
     * a hidden header has its bottom here.
     */
    private int refreshOffset = 0;
    private double downX;
    private double downY;
    private double touchSlop;
    private FlingScroller headerScroller;
    private RefreshState state = RefreshState.STATE_DEFAULT;
    private RefreshCallback refreshListener;
    /**
     * Set only by setPullRefreshListener, when the listener also implements RefreshReadyListener.
     */
    private RefreshReadyListener readyChecker;
    private PullOffsetListener offsetListener;
    private String lastRefreshTime;

    public PullToRefreshLayout(Context context) {
        super(context);
        this.pullRatio = 0.6f;
        initViews(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pullRatio = 0.6f;
        initViews(context);
    }

    /**
     * headerTop is not changed here, so callers copy getTop back; otherwise the next layout would
     * make the views jump.
     */
    private void offsetHeader(int dy) {
        this.headerView.offsetTopAndBottom(dy);
        this.contentView.offsetTopAndBottom(dy);
        if (this.offsetListener != null) {
            this.offsetListener.onOffsetChanged(this.headerHeight, this.headerView.getBottom());
        }
        invalidate();
    }

    private void initViews(Context context) {
        this.lastRefreshTime = getCurrentTime();
        this.headerView = new PullRefreshHeaderView(context);
        this.headerScroller = new FlingScroller(context, this);
        this.headerScroller.setScrollCallback(this);
        setClipChildren(true);
        setDrawingCacheEnabled(true);
        this.headerHeight = context.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        this.headerTop = -this.headerHeight;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void settleHeader() {
        // Distance of the header's bottom below refreshOffset; the fling lifts the header until
        // its bottom meets refreshOffset. The duration is 400 ms per headerHeight, so 50 px of a
        // 100 px header takes 200 ms.
        int targetOffset = this.headerView.getBottom() - this.refreshOffset;
        if (targetOffset > 0) {
            int duration = this.headerHeight > 0 ? (400 * targetOffset) / this.headerHeight : 400;
            this.headerScroller.startFling(targetOffset, duration);
        } else if (this.state != RefreshState.STATE_REFRESHING) {
            this.state = RefreshState.STATE_DEFAULT;
        }
    }

    @SuppressLint({"SimpleDateFormat"})
    private String getCurrentTime() {
        return new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
    }

    private void setRefreshState(RefreshState state) {
        this.state = state;
    }

    @Override
    public final void onFlingFinished() {
        int top = this.headerView.getTop();
        // Snap after the fling: a header below refreshOffset is pulled up to it, and a partly
        // shown one is lifted until its bottom is at refreshOffset.
        if (top > this.refreshOffset) {
            offsetHeader(this.refreshOffset - top);
        } else if (top < this.refreshOffset && top > this.refreshOffset - this.headerHeight) {
            offsetHeader(this.refreshOffset - (this.headerHeight + top));
        }
        this.headerTop = this.headerView.getTop();
        if (this.headerView.getBottom() <= this.refreshOffset && this.state != RefreshState.STATE_REFRESHING) {
            this.state = RefreshState.STATE_DEFAULT;
            this.headerView.showPullText();
        }
        // The refresh callback runs here, once the release fling has parked the header at
        // refreshOffset.
        if (this.state == RefreshState.STATE_REFRESHING && this.headerView.getTop() >= this.refreshOffset && this.refreshListener != null) {
            this.refreshListener.onRefresh();
        }
    }

    public final void onRefreshComplete() {
        if (this.state == RefreshState.STATE_REFRESHING) {
            // A header never laid out has height 0 and cannot be flung, so the hidden position is
            // stored for the next layout instead.
            if (this.headerView.getHeight() == 0) {
                this.headerTop = this.refreshOffset - this.headerHeight;
                requestLayout();
            }
            // The complete state stops a new press from being intercepted until onFlingFinished
            // returns the state to default.
            this.state = RefreshState.STATE_REFRESH_COMPLETE;
            this.headerView.getRefreshProgressBar().setRotateMode(0);
            this.lastRefreshTime = getCurrentTime();
            settleHeader();
        }
    }

    public final void finishRefresh() {
        onRefreshComplete();
    }

    public final void refreshComplete() {
        onRefreshComplete();
    }

    @Override
    public final void onFlingScroll(int offset) {
        // Each step moves the header up by the fling offset, but never past the point where its
        // bottom meets refreshOffset.
        offsetHeader(-Math.min(offset, this.headerView.getBottom() - this.refreshOffset));
        this.headerTop = this.headerView.getTop();
    }

    public final void startRefreshing() {
        // Only headerTop changes, so the header appears at refreshOffset on the next layout;
        // onRefresh is not called.
        this.headerTop = this.refreshOffset;
        this.headerView.showRefreshing();
        this.state = RefreshState.STATE_REFRESHING;
        this.headerView.getRefreshProgressBar().setRotateMode(1);
    }

    public final void startRefresh() {
        startRefreshing();
    }

    /**
     * Hides a partly shown header, as at the end of a drag.
     */
    public final void resetPosition() {
        settleHeader();
    }

    public final void triggerRefresh() {
        // Moves the header to refreshOffset at once and calls onRefresh. When the header is
        // already at or below refreshOffset, nothing happens, and the callback is not called
        // either.
        int top = this.headerView.getTop();
        if (top < this.refreshOffset) {
            offsetHeader(this.refreshOffset - top);
            this.headerTop = this.headerView.getTop();
            this.headerView.showRefreshing();
            this.state = RefreshState.STATE_REFRESHING;
            if (this.refreshListener != null) {
                this.refreshListener.onRefresh();
            }
        }
    }

    public final void holdRefreshing() {
        int top = this.headerView.getTop();
        if (top < this.refreshOffset) {
            offsetHeader(this.refreshOffset - top);
            this.headerTop = this.headerView.getTop();
            this.headerView.showRefreshing();
            this.state = RefreshState.STATE_REFRESHING;
        }
    }

    public final void adjustPullRatio() {
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        // A width of 1 to 480 px gives the higher 0.85 ratio; any other width leaves the current
        // ratio unchanged.
        if (screenWidth > 0 && screenWidth <= 480) {
            this.pullRatio = 0.85f;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The XML child at index 0 is the content; adding the header afterwards draws it above the
        // content.
        this.contentView = getChildAt(0);
        addView(this.headerView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press stops any fling in place, so the finger takes over the header where it
                // is.
                if (this.headerScroller.isScrolling()) {
                    this.headerScroller.abortFling();
                }
                this.downY = ev.getY();
                this.downX = ev.getX();
                // When readyChecker reports ready, the press is left to the children. Otherwise a
                // header still partly shown outside a refresh is taken over at once.
                if (this.readyChecker == null || !this.readyChecker.isRefreshReady2()) {
                    if (this.headerView.getBottom() > this.refreshOffset && this.state != RefreshState.STATE_REFRESHING && this.state != RefreshState.STATE_REFRESH_COMPLETE) {
                        isIntercept = true;
                        break;
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                double currentX = ev.getX();
                double currentY = ev.getY();
                double dy = currentY - this.downY;
                double dx = currentX - this.downX;
                // dx and dy are totals since the press; the anchor moves only once the drag is
                // taken over.
                boolean isRefreshReady = this.refreshListener != null ? this.refreshListener.isRefreshReady() : false;
                // A downward drag past half the touch slop, at least as vertical as it is
                // horizontal, starts a pull; with a 16 px slop, that means once dy exceeds 8 px.
                if (isRefreshReady && dy > this.touchSlop * 0.5d && Math.abs(dy) >= Math.abs(dx)) {
                    this.downX = currentX;
                    this.downY = currentY;
                    isIntercept = true;
                    break;
                } else if (dy <= 1.0d && this.headerView.getTop() <= this.refreshOffset + 10 && (this.state == RefreshState.STATE_REFRESHING || this.state == RefreshState.STATE_REFRESH_COMPLETE)) {
                    settleHeader();
                    return false;
                } else if (this.headerView.getBottom() > this.refreshOffset) {
                    this.downX = currentX;
                    this.downY = currentY;
                    isIntercept = true;
                    break;
                }
                break;
            default:
                isIntercept = super.onInterceptTouchEvent(ev);
                break;
        }
        return isIntercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        this.headerView.layout(0, this.headerTop, measuredWidth, this.headerTop + this.headerHeight);
        // Content top is the header's bottom minus refreshOffset. With a 100 px header and
        // refreshOffset 0, a resting headerTop of -100 puts the content at 0, and a refreshing
        // headerTop of 0 puts it at 100.
        int contentTop = (this.headerTop + this.headerHeight) - this.refreshOffset;
        this.contentView.layout(0, contentTop, measuredWidth, contentTop + measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With readyChecker ready, the press goes to FrameLayout; every other path below
                // returns true and keeps the gesture.
                if (this.readyChecker != null && this.readyChecker.isRefreshReady2()) {
                    return super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released at or past refreshOffset: refreshing starts and the header is flung
                // back toward refreshOffset, where onFlingFinished snaps it and calls onRefresh.
                if (this.headerView.getTop() >= this.refreshOffset) {
                    if (this.state != RefreshState.STATE_REFRESHING) {
                        this.state = RefreshState.STATE_REFRESHING;
                        this.headerView.showRefreshing();
                    }
                    int targetOffset = this.headerView.getTop() - this.refreshOffset;
                    if (targetOffset > 0) {
                        int duration = this.headerHeight > 0 ? (400 * targetOffset) / this.headerHeight : 400;
                        this.headerScroller.startFling(targetOffset, duration);
                    }
                    this.headerView.getRefreshProgressBar().setRotateMode(1);
                    // Released right at refreshOffset: no fling runs, so it finishes here.
                    if (targetOffset == 0) {
                        onFlingFinished();
                    }
                    break;
                } else if (this.headerView.getBottom() > this.refreshOffset && this.state != RefreshState.STATE_REFRESHING) {
                    settleHeader();
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the previous move, since downY is updated below. An upward
                // step is clamped so the bottom cannot rise above refreshOffset.
                int dy = (int) (event.getY() - this.downY);
                if (dy < 0) {
                    dy = Math.max(dy, this.refreshOffset - this.headerView.getBottom());
                }
                // Scaled and truncated: a 50 px move at 0.6 moves the header 30 px.
                offsetHeader((int) (dy * this.pullRatio));
                int headerTop = this.headerView.getTop();
                if (this.state == RefreshState.STATE_DEFAULT) {
                    this.state = RefreshState.STATE_PULL_TO_REFRESH;
                }
                // this.headerTop still holds the top from before this move, so these checks fire
                // only when refreshOffset is crossed: downward for the release text, upward for
                // the pull text.
                if (headerTop >= this.refreshOffset && this.headerTop < this.refreshOffset && this.state != RefreshState.STATE_REFRESHING) {
                    this.headerView.showReleaseText();
                    this.state = RefreshState.STATE_RELEASE_TO_REFRESH;
                }
                if (headerTop < this.refreshOffset && this.headerTop >= this.refreshOffset && this.state != RefreshState.STATE_REFRESHING) {
                    this.headerView.showPullText();
                    this.state = RefreshState.STATE_PULL_TO_REFRESH;
                }
                this.headerTop = headerTop;
                this.downY = event.getY();
                // loading indicator fills while the visible header grows from half to full height
                int visibleHeight = Math.abs(Math.round(Math.max((float) this.headerView.getBottom(), 0.0f)));
                float loadingPercentage = 0.0f;
                double wEffectiveHeight = 0.6d * this.headerHeight;
                double wStartHeight = 0.5d * this.headerHeight;
                if (wStartHeight <= visibleHeight) {
                    if (this.headerHeight <= visibleHeight) {
                        loadingPercentage = 1.0f;
                    } else {
                        // With a 100 px header, visible 50 gives 0, visible 80 gives (80 - 50) /
                        // 60 = 0.5, and 100 or more gives 1.
                        loadingPercentage = (float) Math.abs((float) (visibleHeight - wStartHeight) / wEffectiveHeight);
                    }
                }
                this.headerView.getRefreshProgressBar().setLoadingStatus(loadingPercentage);
                break;
        }
        return true;
    }

    public void setHeaderLocationWhenRefreshing(int refreshOffset) {
        this.refreshOffset = refreshOffset;
        this.headerTop = this.refreshOffset - this.headerHeight;
    }

    public void setHeaderVisibility(int visibility) {
        this.headerView.setVisibility(visibility);
    }

    public void setPullOffsetListener(PullOffsetListener listener) {
        this.offsetListener = listener;
    }

    public void setPullRefreshListener(RefreshCallback listener) {
        this.refreshListener = listener;
        // A listener that does not implement RefreshReadyListener, null included, leaves any
        // earlier readyChecker in place.
        if (listener instanceof RefreshReadyListener) {
            this.readyChecker = (RefreshReadyListener) listener;
        }
    }

    public static interface PullOffsetListener {
        void onOffsetChanged(int headerHeight, int headerBottom);
    }

    /**
     * isRefreshReady2 returning true makes the layout leave a new press to its children.
     */
    public static interface RefreshReadyListener extends RefreshCallback {
        boolean isRefreshReady2();
    }

    public enum RefreshState {
        STATE_PULL_TO_REFRESH,
        STATE_RELEASE_TO_REFRESH,
        STATE_REFRESHING,
        STATE_DEFAULT,
        STATE_REFRESH_COMPLETE
    }
}
