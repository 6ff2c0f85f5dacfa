/*
 * Drives a paged, pull-to-refresh list of dress combinations for one category. A CombListLoader
 * fetches pages and reports through listener objects that call the static methods here with the
 * presenter, so those methods reach the fields directly. The adapter is created on the first
 * non-empty page, and only then are the scroll listeners chained and the back-to-top controller
 * given the adapter. A timed banner shows reminders, and release cancels the loader task.
 */
package com.oppo.ubeauty.dress.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.BackToTopController;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;
import com.oppo.ubeauty.basic.view.pullview.ScrollListenerRegistry;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.dress.view.adapter.DressCombineWaterFallAdapter;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ubeauty.shopping.list.CombListLoader;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.List;

public final class DressContentPresenter {

    Context context;
    Activity activity;
    Fragment fragment;
    String category;
    PullToRefreshLayout refreshLayout;
    ListView listView;
    /**
     * 加载视图
     */
    ClickLoadingView loadingView;
    /**
     * 显示刷新提示
     */
    TextView remindView;
    /**
     * 加载更多监听器
     */
    LoadMoreController loadMoreHelper;
    /**
     * listview滚动状态监听
     */
    ScrollListenerRegistry scrollHelper;
    /**
     * 回到顶部的按钮
     */
    BackToTopController backToTopController;
    /**
     * 加载数据任务
     */
    CombListLoader shoppingManager;
    /**
     * 适配器
     */
    DressCombineWaterFallAdapter adapter;
    ScrollStateRefreshListener scrollListener;
    private int pageIndex;
    Handler handler = new Handler();
    /**
     * Scheduled by showRemindMessage on the handler above, which is bound to the thread that
     * constructs the presenter.
     */
    Runnable hideRunnable = new HideRemindRunnable(this);

    public DressContentPresenter(Activity activity, String category,
            PullToRefreshLayout refreshLayout, ListView listView,
            ClickLoadingView loadingView, TextView remindMessage,
            ImageView backToTopView) {
        this.activity = activity;
        this.context = this.activity;
        this.category = category;
        this.refreshLayout = refreshLayout;
        this.listView = listView;
        this.loadingView = loadingView;
        this.remindView = remindMessage;

        // pageIndex still holds its default 0 here, so the loader starts from page 0.
        shoppingManager = new CombListLoader(context, pageIndex,
                this.category);
        shoppingManager.setListener(new DressDataListener(this));

        loadMoreHelper = new LoadMoreController();
        scrollHelper = new ScrollListenerRegistry();
        loadMoreHelper.attachToListView(context, this.listView);
        loadMoreHelper.setLoadMoreCallback(new DressLoadMoreListener(this));
        this.refreshLayout
                .setPullRefreshListener(new DressRefreshListener(this));

        // adapter is still null at this point; setAdapter supplies it once the first page is
        // shown.
        backToTopController = new BackToTopController(context, backToTopView,
                this.listView, adapter);

        // Starts in the loading state: the loading view is shown and the refresh layout is made
        // invisible while keeping its layout space.
        this.loadingView.showLoading();
        showLoading();
    }

    /**
     * message must be a String or an Integer string resource id; any other type fails the cast.
     * Each call cancels the pending hide and reposts it, so the banner stays up 2000 ms after the
     * latest message.
     */
    static void showRemindMessage(DressContentPresenter presenter, int colorRes, Object message) {
        presenter.remindView.setBackgroundColor(presenter.context.getResources().getColor(colorRes));
        if (message instanceof String) {
            presenter.remindView.setText((String) message);
        } else {
            presenter.remindView.setText(((Integer) message).intValue());
        }
        presenter.remindView.setVisibility(View.VISIBLE);
        presenter.handler.removeCallbacks(presenter.hideRunnable);
        presenter.handler.postDelayed(presenter.hideRunnable, 2000L);
    }

    static void onProductsLoaded(DressContentPresenter presenter, List list, boolean hasMore) {
        // An empty page only finishes the refresh; existing items and the hasMore flag are left as
        // they were.
        if (ListUtils.isEmpty(list)) {
            presenter.refreshLayout.finishRefresh();
        } else {
            if (presenter.adapter == null) {
                // On the first non-empty page, the adapter is built for the full screen width. The
                // load-more, scroll-state and back-to-top listeners are then registered, in that
                // order, behind one combined list scroll listener.
                presenter.adapter = new DressCombineWaterFallAdapter(presenter.context, list,
                        DisplayUtils.getScreenWidth(presenter.context), null);
                DressCombineWaterFallAdapter.prepare();
                presenter.scrollHelper.addScrollListener(presenter.loadMoreHelper);
                presenter.scrollListener = new ScrollStateRefreshListener(presenter.adapter);
                presenter.scrollHelper.addScrollListener(presenter.scrollListener);
                presenter.scrollHelper.addScrollListener(presenter.backToTopController);
                presenter.listView.setOnScrollListener(presenter.scrollHelper.getScrollListener());
                presenter.listView.setAdapter(presenter.adapter);
                presenter.adapter.setClickListener(new DressItemClickListener(presenter));
                presenter.backToTopController.setAdapter(presenter.adapter);
            } else {
                // Later pages go to the existing adapter, so no listener is registered twice.
                presenter.adapter.setProducts(list);
            }
            presenter.refreshLayout.finishRefresh();
            presenter.loadMoreHelper.setHasMore(hasMore);
        }
    }

    static void onMoreProductsLoaded(DressContentPresenter presenter, List list, boolean hasMore) {
        // Items are appended only when the adapter exists and the page has items, but hasMore is
        // applied in every case.
        if (presenter.adapter != null && !ListUtils.isEmpty(list)) {
            presenter.adapter.addProducts(list);
        }
        presenter.loadMoreHelper.setHasMore(hasMore);
    }

    final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.INVISIBLE);
    }

    final View.OnClickListener createRetryListener() {
        return new DressReloadClickListener(this);
    }

    static boolean hasProducts(DressContentPresenter presenter) {
        return presenter.adapter != null && presenter.adapter.getCount() > 0;
    }

    public final void loadData() {
        // Without a network, only the retry button is shown; its listener comes from
        // createRetryListener.
        if (NetworkUtils.isNetworkAvailable(context)) {
            shoppingManager.openDb();
        } else {
            if (loadingView != null) {
                loadingView.showRetry(createRetryListener());
            }
        }
    }

    public final void onActivityResult(int requestCode, Intent data) {
        // Applies the product list returned from the detail page for request code 518. It is
        // ignored while the loader is refreshing or when no data came back.
        if (requestCode == 518 &&
                shoppingManager != null && data != null && !shoppingManager.isRefreshing()) {
            ProductDetailCache.CachedDetail cachedDetail = null;
            String cacheKey = data.getStringExtra("AbsFixedProductDetailActivity.set.result.key");
            if (cacheKey != null) {
                cachedDetail = ProductDetailCache.getInstance().take(cacheKey);
            }
            // A detail entry that is still loading is accepted only if the loader reports no new
            // products; otherwise it is accepted as is.
            if (cachedDetail != null &&
                    (cachedDetail.loading ? shoppingManager.hasNoNewProducts() : true)) {
                List<ShoppingProduct> productList = cachedDetail.products;
                int itemPosition = cachedDetail.position;
                List<ShoppingProduct> localProducts = shoppingManager.getProducts();
                // The returned list must be at least as long as the local one, and its position
                // must be at or past the sort offset. For example, 20 local products, 30 returned
                // and position 25 with offset 10 pass; 15 returned would be ignored.
                if (productList != null && localProducts != null &&
                        productList.size() >= localProducts.size() &&
                        itemPosition >= shoppingManager.getSortOffset()) {
                    // An in-progress load-more is aborted and the load-more controller reset
                    // before the list is swapped.
                    if (shoppingManager.isLoadingMore()) {
                        shoppingManager.abortTask();
                        loadMoreHelper.resetLoadMoreEnabled();
                    }
                    adapter.setProducts(productList);
                    shoppingManager.setProductSort(itemPosition);
                }
            }
        }
    }

    public final void restoreScroll() {
        if (scrollListener != null && listView != null) {
            scrollListener.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    public final void release() {
        // The pending hide is removed only while the banner is visible; the loader task is
        // cancelled whenever a loader exists.
        if (handler != null && remindView != null && remindView.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(hideRunnable);
        }
        if (shoppingManager != null) {
            shoppingManager.cancelTask();
        }
    }

}
