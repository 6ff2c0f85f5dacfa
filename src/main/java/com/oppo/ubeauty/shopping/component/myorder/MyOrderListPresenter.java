/*
 * Connects the order list screen's views to a lazily created data loader. The constructor
 * registers the pull-to-refresh callback, the load-more footer and the back-to-top controller. The
 * adapter itself is created only when the first non-empty list arrives in updateOrderList. That
 * call also registers the scroll listeners and sets the adapter on the ListView and back-to-top
 * controller. Later results replace the adapter's orders, and appended pages go through
 * appendOrderList.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.BackToTopController;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.EmptyAndErrorView;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;
import com.oppo.ubeauty.basic.view.pullview.ScrollListenerRegistry;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ulike.shopping.model.OrderDetail;

import java.util.List;

public class MyOrderListPresenter {

    public static final String TAG = MyOrderListPresenter.class.getSimpleName();

    public static void noop() {
    }

    /**
     * An empty or null list only ends the pull indicator and keeps any rows already shown.
     */
    static void updateOrderList(final MyOrderListPresenter presenter, final List<OrderDetail> orderList) {
        if (ListUtils.isEmpty(orderList)) {
            presenter.refreshLayout.onRefreshComplete();
        } else {
            String msg = "updateWaterFallList............list size : " + orderList.size() + " , mAdapter : " + presenter.adapter;
            // Runs once per presenter, so the scroll listeners and item click listener are
            // registered only once.
            if (presenter.adapter == null) {
                presenter.adapter = new MyOrderAdapter(presenter.context, orderList, presenter.emptyView, presenter.backToTopView);
                presenter.pullAdapter = new ScrollStateRefreshListener(presenter.adapter);
                presenter.scrollHandler.addListener(presenter.pullAdapter);
                presenter.scrollHandler.addListener(presenter.backToTopHelper);
                presenter.scrollHandler.addListener(presenter.loadMoreController);
                // The registry's combined listener spreads each scroll event to the image loader,
                // back-to-top controller and load-more footer added above.
                presenter.listView.setOnScrollListener(presenter.scrollHandler.getOnScrollListener());
                presenter.listView.setAdapter(presenter.adapter);
                presenter.listView.setOnItemClickListener(new OrderItemClickListener(presenter));
                // The back-to-top controller was built in the constructor with a null adapter, so
                // it gets the real one here.
                presenter.backToTopHelper.setAdapter(presenter.adapter);
            } else {
                presenter.adapter.replaceOrders(orderList);
            }
            msg = "updateWaterFallList...............mListView count : " + presenter.listView.getCount();
            presenter.refreshLayout.onRefreshComplete();
        }
    }

    /**
     * With no new orders, the footer either stops offering more pages or returns to its loading
     * state. With new orders, they are appended and hasMore updates the footer. New orders are
     * dropped while no adapter exists.
     */
    static void appendOrderList(final MyOrderListPresenter presenter, final List<OrderDetail> orderList, final boolean hasMore) {
        if (ListUtils.isEmpty(orderList)) {
            if (!hasMore) {
                presenter.loadMoreController.setHasMore(hasMore);
            } else {
                presenter.loadMoreController.resetLoading();
            }
        } else if (presenter.adapter != null) {
            presenter.adapter.appendOrders(orderList);
            presenter.loadMoreController.setHasMore(hasMore);
        }
    }

    static void showLoadingView(final MyOrderListPresenter presenter) {
        presenter.loadingView.setVisibility(View.VISIBLE);
    }

    static void hideLoadingView(final MyOrderListPresenter presenter) {
        presenter.loadingView.setVisibility(View.INVISIBLE);
    }

    BackToTopController backToTopHelper;

    MyOrderAdapter adapter;

    Context context;

    OrderListLoader dataLoader;

    EmptyAndErrorView emptyView;

    private String userId;

    ListView listView;

    PullLoadController loadMoreController;

    ClickLoadingView loadingView;

    private ImageView backToTopView;

    /**
     * Never changed here, so the loader always starts at page 0.
     */
    private int page = 0;

    ScrollStateRefreshListener pullAdapter;

    PullToRefreshLayout refreshLayout;

    ScrollListenerRegistry scrollHandler;

    public MyOrderListPresenter(final Context context, PullToRefreshLayout refreshLayout, final ListView orderList, final ClickLoadingView clickLoadingView, final String userId,
            final ImageView backToTopView, final EmptyAndErrorView emptyView) {
        this.context = context;
        this.userId = userId;
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setPullRefreshListener(new PullRefreshListener(this));
        this.listView = orderList;
        this.loadingView = clickLoadingView;
        this.emptyView = emptyView;
        this.backToTopView = backToTopView;
        this.scrollHandler = new ScrollListenerRegistry();
        this.loadMoreController = new PullLoadController();
        this.loadMoreController.attach(this.context, this.listView, true);
        this.loadMoreController.setLoadMoreCallback(new LoadMoreListener(this));
        // this.adapter is still null at this point; updateOrderList sets it later.
        this.backToTopHelper = new BackToTopController(this.context, backToTopView, this.listView, this.adapter);
    }

    final View.OnClickListener createRetryListener() {
        return new RetryClickListener2(this);
    }

    /**
     * Creates the loader on first use and registers its result listener once; PullRefreshListener
     * does nothing until this has run.
     */
    final OrderListLoader getDataLoader() {
        if (this.dataLoader == null) {
            this.dataLoader = new OrderListLoader(this.context, this.userId, this.page);
            this.dataLoader.setListener(new OrderRefreshListener(this));
        }
        return this.dataLoader;
    }

    /**
     * Shows the loading state first, then either starts a refresh or, when offline, swaps it for a
     * retry button.
     */
    public final void load() {
        this.loadingView.showLoading();
        OrderListLoader loader = this.getDataLoader();
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            loader.refresh();
        } else {
            this.loadingView.showRetry(this.createRetryListener());
        }
    }

    public final void release() {
        if (this.dataLoader != null) {
            this.dataLoader.release();
        }
    }

    /**
     * Sends no scroll command; it replays an idle scroll state to the adapter's scroll listener.
     * It is skipped before the first non-empty list has created that listener.
     */
    public final void scrollToTop() {
        if ((this.pullAdapter != null) && (this.listView != null)) {
            this.pullAdapter.onScrollStateChanged(this.listView, OnScrollListener.SCROLL_STATE_IDLE);
        }
    }
}
