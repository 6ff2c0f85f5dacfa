/*
 * Connects a pull-to-refresh list of brand products to a BrandTeamDataLoader. load shows the
 * loading view and starts a refresh, or offers a retry when offline. A pull goes through
 * RefreshListener and reaching the list's end goes through LoadMoreListener, and both read this
 * controller's package-private fields. The loader's listener is a ProductsLoadCallback built on
 * this controller. The static helpers take the controller as an argument: on the first non-empty
 * refresh they build the adapter and its scroll listeners, and on later refreshes they replace the
 * data. release drops the pending hide of the remind bar and stops the loader.
 */
package com.oppo.ubeauty.shopping.brandteam;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.BackToTopController;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;
import com.oppo.ubeauty.basic.view.pullview.ScrollListenerRegistry;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ulike.shopping.model.BrandProduct;

import java.util.List;

public final class BrandTeamListController {
    Context context;
    private int brandId;
    PullToRefreshLayout refreshLayout;
    ListView listView;
    ClickLoadingView clickLoadingView;
    TextView remindView;

    /**
     * Stays null until the first non-empty refresh result, so the code that uses it checks for
     * null.
     */
    BrandProductAdapter adapter;
    ScrollStateRefreshListener adapterWrapper;
    ScrollListenerRegistry scrollListener;
    LoadMoreController loadMoreHelper;
    BrandTeamDataLoader dataLoader;
    private ToastHelper toast;

    BackToTopController backToTop;

    public BrandTeamListController(Context context, PullToRefreshLayout refreshLayout,
            ListView listView, ClickLoadingView clickLoadingView,
            TextView remindView, int brandId, ImageView backToTopImg) {
        super();
        this.context = context;
        this.brandId = brandId;
        this.refreshLayout = refreshLayout;
        // The pull listener is attached here, so a pull can arrive before load has created
        // dataLoader; RefreshListener then shows the failure remind.
        refreshLayout.setPullRefreshListener(new RefreshListener(this));
        this.listView = listView;
        this.clickLoadingView = clickLoadingView;
        this.remindView = remindView;
        this.scrollListener = new ScrollListenerRegistry();
        this.loadMoreHelper = new LoadMoreController();
        this.loadMoreHelper.attachToListView(context, listView);
        this.loadMoreHelper.setLoadMoreCallback(new LoadMoreListener(this));
        // adapter is still null at this point; onRefreshLoaded passes the real one later through
        // setAdapter.
        backToTop = new BackToTopController(context, backToTopImg, listView, adapter);
    }

    Handler handler = new Handler();
    /**
     * Posted by showUpdateFailedRemind and removed by release.
     */
    Runnable hideRemindRunnable = new HideViewRunnable(this);

    final void showProgress(int messageResID) {
        // The ToastHelper is created on the first message and reused for later ones.
        if (toast == null) {
            toast = new ToastHelper(context);
        }
        toast.showResource(messageResID);
    }

    // Creates the adapter on the first result and hooks up the scroll listeners, otherwise replaces the data.
    static void onRefreshLoaded(BrandTeamListController controller, List<BrandProduct> products) {
        // An empty result leaves the list unchanged, but the refresh layout is still told the
        // refresh is complete.
        if (!ListUtils.isEmpty(products)) {
            if (controller.adapter == null) {
                controller.adapter = new BrandProductAdapter(controller.context, products,
                        new ProductClickListener(controller));
                // The wrapper, back-to-top and load-more listeners share the list's single
                // OnScrollListener through the registry.
                controller.adapterWrapper = new ScrollStateRefreshListener(controller.adapter);
                controller.scrollListener.addScrollListener(controller.adapterWrapper);
                controller.scrollListener.addScrollListener(controller.backToTop);
                controller.scrollListener.addScrollListener(controller.loadMoreHelper);
                controller.listView.setOnScrollListener(controller.scrollListener.getOnScrollListener());
                controller.listView.setAdapter(controller.adapter);
                controller.backToTop.setAdapter(controller.adapter);
            } else {
                controller.adapter.setProducts(products);
            }
        }
        controller.refreshLayout.onRefreshComplete();
    }

    static void onLoadMoreLoaded(BrandTeamListController controller, List<BrandProduct> products,
            boolean hasMore) {
        // With no products, a final page turns load-more off, while a page that may have more just
        // ends the current load-more.
        if (ListUtils.isEmpty(products)) {
            if (!hasMore) {
                controller.loadMoreHelper.setHasMore(hasMore);
            } else {
                controller.loadMoreHelper.finishLoadMore();
            }
        } else if (controller.adapter != null) {
            controller.adapter.addProducts(products);
            controller.loadMoreHelper.setHasMore(hasMore);
        }
    }

    // Shows the red "update failed" bar and hides it again after a delay.
    static void showUpdateFailedRemind(BrandTeamListController controller) {
        controller.remindView
                .setBackgroundColor(controller.clickLoadingView.getResources()
                        .getColor(R.color.pull_refresh_remind_red_color));
        controller.remindView.setText(R.string.shopping_update_failed);
        controller.remindView.setVisibility(View.VISIBLE);
        // Removing the pending callback first leaves only one hide queued, so each new failure
        // restarts the 2500 ms delay.
        if (controller.handler != null) {
            controller.handler.removeCallbacks(controller.hideRemindRunnable);
            controller.handler.postDelayed(controller.hideRemindRunnable, 2500L);
        }
    }

    static void showClickLoadingView(BrandTeamListController controller) {
        // The loading view and the list swap places, so only one of them is visible.
        controller.clickLoadingView.setVisibility(View.VISIBLE);
        controller.refreshLayout.setVisibility(View.INVISIBLE);
    }

    static void hideClickLoadingView(BrandTeamListController controller) {
        controller.clickLoadingView.setVisibility(View.INVISIBLE);
        controller.refreshLayout.setVisibility(View.VISIBLE);
    }

    final BrandTeamDataLoader getDataLoader() {
        // Created once and reused, so loadedCount and the last refresh's products carry over
        // between refreshes and load-mores.
        if (dataLoader == null) {
            dataLoader = new BrandTeamDataLoader(context, brandId);
            dataLoader.setListener(new ProductsLoadCallback(this));
        }
        return dataLoader;
    }

    final View.OnClickListener createClickReloadListener() {
        return new ReloadClickListener(this);
    }

    public final void load() {
        clickLoadingView.showLoading();
        BrandTeamDataLoader dataLoader = getDataLoader();
        if (NetworkUtils.isNetworkAvailable(context)) {
            dataLoader.startRefresh();
        } else {
            // When offline, no request is made: the loading view offers a retry click and a
            // failure message is shown.
            clickLoadingView.showRetry(createClickReloadListener());
            showProgress(R.string.shopping_update_failed);
        }
    }

    public final void scrollToTop() {
        if (adapterWrapper != null && listView != null) {
            // Passes state 0, SCROLL_STATE_IDLE, to the wrapper, the state that
            // BrandProductAdapter.isScrollStateHandled accepts. This call does not move the list.
            adapterWrapper.onScrollStateChanged(listView, 0);
        }
    }

    public final void release() {
        if (handler != null && remindView != null) {
            // The hide callback is removed only while the remind bar is visible.
            if (remindView.getVisibility() == View.VISIBLE) {
                handler.removeCallbacks(hideRemindRunnable);
            }
        }
        if (dataLoader != null) {
            dataLoader.stopLoading();
        }
    }

}
