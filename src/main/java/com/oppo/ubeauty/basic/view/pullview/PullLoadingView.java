/*
 * Overlay that covers a list with an in-place refresh spinner, a network error, an empty tip or a
 * look-around tip, built from an inner PullToRefreshLayout and an EmptyAndErrorView. Each show
 * method makes the overlay visible and clears reloadPending. The tip states also end any refresh
 * and install refreshListener so the inner layout can be pulled again. hide removes that listener
 * and collapses the view.
 */
package com.oppo.ubeauty.basic.view.pullview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.EmptyAndErrorView;

public class PullLoadingView extends FrameLayout {
    PullToRefreshLayout refreshLayout;
    EmptyAndErrorView emptyAndErrorView;
    boolean reloadPending = false;
    /**
     * Wraps this view; it is handed to the inner layout whenever a state that needs pull handling
     * is shown.
     */
    private RefreshCallback refreshListener = new PullLoadingRefreshAdapter(this);
    LoadingListener loadingListener;
    private OnClickListener reloadListener;

    public PullLoadingView(Context context) {
        super(context);
        initViews(context);
    }

    public PullLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * State codes: 0 is a network error with the click listener, 1 an empty tip with strID, 2 a
     * look-around tip with strID and the listener, and 3 a tip with strID. Any other code only
     * resets the overlay.
     */
    private void showState(int state, int strID, OnClickListener clickListener) {
        setVisibility(VISIBLE);
        this.reloadPending = false;
        // Ends a refresh started by showLoading or showRefreshing; the inner layout ignores this
        // call when it is not refreshing.
        this.refreshLayout.onRefreshComplete();
        this.refreshLayout.setPullRefreshListener(this.refreshListener);
        switch (state) {
            case 0:
                this.emptyAndErrorView.showNetError(clickListener);
                return;
            case 1:
                this.emptyAndErrorView.showEmptyTip(strID);
                return;
            case 2:
                this.emptyAndErrorView.showLookAround(strID, clickListener);
                return;
            case 3:
                this.emptyAndErrorView.showTip(strID, -1, clickListener);
                return;
            default:
                return;
        }
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.basic_pullloading_view, this);
        this.refreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_layout);
        // Setting even a null click listener makes the view clickable, so taps on the overlay do
        // not reach views beneath it.
        setOnClickListener(null);
        this.emptyAndErrorView = (EmptyAndErrorView) findViewById(R.id.empty_content_layout);
        this.refreshLayout.setPullOffsetListener(new ScrollProgressUpdater(this, Build.VERSION.SDK_INT));
    }

    public final void hide() {
        this.reloadPending = false;
        // With no listener installed, the hidden inner layout has nothing to call back.
        this.refreshLayout.setPullRefreshListener(null);
        setVisibility(GONE);
    }

    public final void showError(OnClickListener listener) {
        showState(2, R.string.user_no_notify, listener);
    }

    public final void showLoading() {
        setVisibility(VISIBLE);
        this.reloadPending = false;
        this.emptyAndErrorView.setVisibility(INVISIBLE);
        // startRefreshing only places the header and spinner; unlike showRefreshing, it does not
        // call onRefresh.
        this.refreshLayout.startRefreshing();
    }

    public final void showRefreshing() {
        setVisibility(VISIBLE);
        this.reloadPending = false;
        this.emptyAndErrorView.setVisibility(INVISIBLE);
        this.refreshLayout.setPullRefreshListener(this.refreshListener);
        this.refreshLayout.triggerRefresh();
    }

    public final void showRetry() {
        showState(0, -1, this.reloadListener);
    }

    public final void showEmpty() {
        showState(1, R.string.user_no_notify, null);
    }

    public void setPullLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setReloadListener(OnClickListener listener) {
        this.reloadListener = listener;
    }

    public static interface LoadingListener {
        void onLoad();
    }
}
