/*
 * Inflates a layout holding a pull-to-refresh content list and a loading/error overlay, and
 * switches between them: showLoading and showGoAround hide the refresh layout, and showContent
 * hides the overlay. Scrolling of the list is fanned out through one ScrollListenerRegistry whose
 * first listener is the load-more controller. Callers reach the parts through the getters and the
 * setter pass-throughs.
 */
package com.oppo.ubeauty.basic.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.ToastHelper;

public class BasicPullListLayout extends RelativeLayout {
    protected PullToRefreshLayout pullRefreshLayout;
    protected ListView contentListView;
    protected ScrollListenerRegistry scrollHandler;
    protected LoadMoreController loadMoreHandler;
    private ToastHelper loadingStateHelper;
    private PullLoadingView loadingView;

    public BasicPullListLayout(Context context) {
        super(context);
        initViews(context);
    }

    public BasicPullListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.basic_pull_list_layout, this);
        this.loadingStateHelper = new ToastHelper(context);
        this.pullRefreshLayout = (PullToRefreshLayout) findViewById(R.id.layout_pull_to_refresh);
        this.contentListView = (ListView) findViewById(R.id.listview_content);
        this.loadingView = (PullLoadingView) findViewById(R.id.pull_loading_view);
        this.scrollHandler = new ScrollListenerRegistry();
        this.loadMoreHandler = new LoadMoreController();
        // The load-more controller hears scrolls through the registry, and the list gets a single
        // dispatcher from it. Further listeners belong in getListScrollHandler, because calling
        // setOnScrollListener on the list again would replace the dispatcher.
        this.scrollHandler.addListener(this.loadMoreHandler);
        this.contentListView.setOnScrollListener(this.scrollHandler.createScrollListener());
        this.loadMoreHandler.attachToListView(context, this.contentListView);
    }

    private OnClickListener getGoAroundListener() {
        return new ShoppingEntryClickListener(this);
    }

    public final void showGoAround() {
        // 4 is View.INVISIBLE, so the list keeps its layout space while the look-around tip is
        // shown; clicking the tip opens the shopping screen.
        this.pullRefreshLayout.setVisibility(4);
        this.loadingView.showError(getGoAroundListener());
    }

    public final void showLoading() {
        // 0 is View.VISIBLE; only the overlay is made visible, and its own loading animation is
        // not started.
        this.loadingView.setVisibility(0);
        this.pullRefreshLayout.setVisibility(4);
    }

    public final void showContent() {
        this.loadingView.hide();
        this.pullRefreshLayout.setVisibility(0);
    }

    public ListView getContentListView() {
        return this.contentListView;
    }

    public ScrollListenerRegistry getListScrollHandler() {
        return this.scrollHandler;
    }

    public LoadMoreController getLoadMoreHandler() {
        return this.loadMoreHandler;
    }

    public PullLoadingView getLoadingView() {
        return this.loadingView;
    }

    public PullToRefreshLayout getPullListLayout() {
        return this.pullRefreshLayout;
    }

    public void setListViewOnRefreshLsn(RefreshCallback listener) {
        this.pullRefreshLayout.setPullRefreshListener(listener);
    }

    public void setLoadMoreListener(LoadMoreController.LoadMoreCallback listener) {
        this.loadMoreHandler.setLoadMoreCallback(listener);
    }

    public void setReloadListener(OnClickListener listener) {
        // loadingView comes from findViewById and is null-checked only here.
        if (this.loadingView != null) {
            this.loadingView.setReloadListener(listener);
        }
    }
}
