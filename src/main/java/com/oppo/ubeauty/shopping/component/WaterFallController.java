/*
 * Drives a product waterfall inside a WaterFallListLayout2, for either an Activity or a Fragment.
 * init wires the refresh and load-more callbacks into the layout and creates a ProductListLoader2.
 * The package methods showRemind, bindProducts and appendProducts apply results to the title
 * notice, the adapter and the footer. reload starts the first load, refresh starts a pull from
 * code, and onActivityResult restores the list from ProductDetailCache. handler and hideRunnable
 * are shared with ListRefreshListener to time the notice.
 */
package com.oppo.ubeauty.shopping.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.basic.view.waterfall.WaterFallListLayout2;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ubeauty.shopping.list.ProductListLoader2;
import com.oppo.ubeauty.usercenter.view.product.ProductWaterfallAdapter;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.List;

/**
 * 瀑布流组件(Activity || Fragment)
 */
public final class WaterFallController {
    Handler handler = new Handler();
    /**
     * Taken from the activity in both constructors; for the fragment case, the fragment must
     * already be attached.
     */
    final Context context;
    Activity activity;
    Fragment fragment;
    TextView title;
    WaterFallListLayout2 listLayout;
    ProductListLoader2 loader;
    ScrollStateRefreshListener scrollHandler;
    ProductWaterfallAdapter adapter;
    View.OnClickListener clickListener = new ReloadClickListener(this);
    Runnable hideRunnable = new HideViewRunnable(this);


    public WaterFallController(Activity activity, TextView title, WaterFallListLayout2 listLayout) {
        this.activity = activity;
        this.context = activity;
        init(title, listLayout);
    }

    public WaterFallController(Fragment fragment, TextView title, WaterFallListLayout2 listLayout) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        init(title, listLayout);
    }

    private void init(TextView title, WaterFallListLayout2 listLayout) {
        this.title = title;
        this.listLayout = listLayout;
        this.listLayout.setListViewOnRefreshLsn(new ListRefreshListener(this));
        this.listLayout.getLoadMoreHandler().setLoadMoreCallback(new PullRefreshListener3(this));
        this.listLayout.getLoadingView().showLoading();
        this.listLayout.showLoading();
        this.loader = new ProductListLoader2(context);
        this.loader.setListener(new ProductLoadCallback3(this));
    }

    /**
     * Removing hideRunnable before posting it restarts the 2000 ms delay, so each repeated notice
     * gets its full time.
     */
    void showRemind(int backgroundRes, int textRes) {
        title.setBackgroundResource(backgroundRes);
        title.setText(textRes);
        title.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 2000L);
    }

    void bindProducts(List<ShoppingProduct> list, boolean hasMore) {
        // An empty list only closes the pull header; the present items and the footer stay as they
        // are.
        if (ListUtils.isEmpty(list)) {
            listLayout.getPullListLayout().onRefreshComplete();
        } else {
            // The first non-empty list creates the adapter, registers a ScrollStateRefreshListener
            // with the layout's scroll handler, adds 2 dp side padding and attaches the adapter.
            // Later lists go through refreshProducts.
            if (adapter == null) {
                adapter = new ProductWaterfallAdapter(context, list, DisplayUtils.getScreenWidth(context));
                scrollHandler = new ScrollStateRefreshListener(adapter);
                listLayout.getListScrollHandler().addListener(scrollHandler);
                int padding = DisplayUtils.dipToPx(context, 2.0F);
                listLayout.getContentListView().setPadding(padding, 0, padding, 0);
                listLayout.getContentListView().setAdapter(adapter);
                adapter.setItemClickListener(new ProductClickListener2(this));
            } else {
                adapter.refreshProducts(list);
            }
            listLayout.getPullListLayout().onRefreshComplete();
            listLayout.getLoadMoreHandler().setLoadMoreEnabled(hasMore);
        }
    }

    /**
     * The footer always follows hasMore, even when the page is empty or no adapter exists yet.
     */
    void appendProducts(List<ShoppingProduct> list, boolean hasMore) {
        if (adapter != null && !ListUtils.isEmpty(list)) {
            adapter.appendProducts(list);
        }
        listLayout.getLoadMoreHandler().setLoadMoreEnabled(hasMore);
    }

    boolean hasProducts() {
        return adapter != null && adapter.getCount() > 0;
    }

    public final void reload() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loader.pullToRefresh();
        } else {
            loader.openDb();
        }
    }

    /**
     * Uses the same restore rule as ShoppingContentView.onDetailResult, for request code 514. Here
     * a snapshot taken while loading needs loader.hasNoNewProducts(). For example, 30 cached items
     * at offset 3 against 30 current items at offset 3 is applied, since an equal size and an
     * equal offset both pass.
     */
    public final void onActivityResult(int requestCode, Intent data) {
        if (requestCode == 514
                && loader != null && data != null && !loader.isRefreshing()) {
            String key = data.getStringExtra("AbsFixedProductDetailActivity.set.result.key");
            ProductDetailCache.CachedDetail cached = null;
            if (key != null) {
                ProductDetailCache cache = ProductDetailCache.getInstance();
                cached = cache.take(key);
            }

            if (cached != null) {
                boolean isSameSource = cached.loading ? loader.hasNoNewProducts() : true;
                if (isSameSource) {
                    List<ShoppingProduct> products = cached.products;
                    int sortOffset = cached.position;
                    List<ShoppingProduct> currentProducts = loader.getProducts();
                    boolean hasNoNewProduct = products != null && currentProducts != null
                            && products.size() >= currentProducts.size();
                    boolean isNewConditionAccept = sortOffset >= loader.getSortOffset();
                    if (hasNoNewProduct && isNewConditionAccept) {
                        if (loader.isLoadingMore()) {
                            loader.abortTask();
                            listLayout.getLoadMoreHandler().resetLoadMoreEnabled();
                        }
                        adapter.setProducts(products);
                        loader.setProductSort(sortOffset);
                    }
                }
            }
        }
    }

    /**
     * Skipped while a refresh is already running or when offline. holdRefreshing puts the pull
     * layout into its held refreshing state before pullToRefresh starts.
     */
    public final void refresh() {
        if (loader != null && !loader.isRefreshing()
                && NetworkUtils.isNetworkAvailable(context)) {
            if (loader.isLoadingMore()) {
                loader.abortTask();
                listLayout.getLoadMoreHandler().resetLoadMoreEnabled();
            }
            listLayout.getPullListLayout().holdRefreshing();
            loader.pullToRefresh();
        }
    }

    /**
     * Does nothing before bindProducts has created scrollHandler.
     */
    public final void scrollToTop() {
        if (scrollHandler != null && listLayout != null) {
            scrollHandler.onScrollStateChanged(listLayout.getContentListView(), 0);
        }
    }

    /**
     * Only cancels a pending hideRunnable, and only while the title is visible; the title's
     * visibility is not changed here.
     */
    public final void hideRemind() {
        if (handler != null && title != null && title.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(hideRunnable);
        }
    }
}
