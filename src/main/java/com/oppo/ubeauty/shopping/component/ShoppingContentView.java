/*
 * Shows a category's product grid as a FrameLayout. The constructor inflates the layout, creates a
 * ProductListLoader for one category, and wires the refresh, load-more and data callbacks; these
 * are small package classes that reach back into this view's package fields. Loading starts from
 * reload. Results flow from the loader to DataObserver, which creates the adapter and swaps the
 * loading view for the list. onDetailResult restores the list after the detail screen, and release
 * ends the view's work.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;
import com.oppo.ubeauty.basic.view.pullview.ScrollListenerRegistry;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.basic.view.waterfall.MultiColumnListView;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ubeauty.shopping.list.ProductListLoader;
import com.oppo.ubeauty.shopping.view.adapter.ProductGridAdapter;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.List;

public final class ShoppingContentView extends FrameLayout {
    // Message that hides the remind text.
    static final int REMIND_HIDE = 1;

    /**
     * These fields are package-private so the listener classes can read and change them. adapter
     * and scrollListener stay null until the first non-empty load, and categoryHeader stays null
     * until a result carries a category. categoryId is also used by CacheClearThread.
     */
    Context context;
    private final int viewType = 1;
    CategoryHeader categoryHeader;
    ProductGridAdapter adapter;
    ScrollListenerRegistry scrollHandler;
    ScrollStateRefreshListener scrollListener;
    PullToRefreshLayout refreshLayout;
    TextView remindText;
    MultiColumnListView listView;
    ClickLoadingView loadingView;
    ProductListLoader loader;
    LoadMoreController loadMoreHandler;
    Fragment fragment;
    int categoryId;
    private RefreshCallback getPullRefreshListener() {
        return new RefreshListener(this);
    }

    final ProductGridAdapter.ProductSelectListener getWaterFallItemClickListener() {
        return new ItemClickListener(this);
    }

    private ProductListLoader.ProductListListener getDataObserver() {
        return new DataObserver(this);
    }

    private LoadMoreController.LoadMoreCallback getLoadMoreListener() {
        return new LoadMoreListener3(this);
    }

	public ShoppingContentView(Fragment fragment, LayoutInflater inflater, int cateId) {
        // super needs the activity as its Context, so fragment must already be attached to one.
        super(fragment.getActivity());
        this.fragment = fragment;
        this.categoryId = cateId;
        this.context = fragment.getActivity();
        inflater.inflate(R.layout.shop_content_layout, this);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.layout_pull_to_refresh);
        listView = (MultiColumnListView) findViewById(R.id.listview_content);
        remindText = (TextView) findViewById(R.id.remind_message);
        loadingView = (ClickLoadingView) findViewById(R.id.click_loading_view);
        loader = new ProductListLoader(context,
                ShoppingJson.CAT_PRODUCTS_ORDER.ORDER_MERGE, cateId, "");
        loadMoreHandler = new LoadMoreController();
        scrollHandler = new ScrollListenerRegistry();
        loadMoreHandler.attachToMultiColumnListView(context, listView);
        loadMoreHandler.setLoadMoreCallback(getLoadMoreListener());
        refreshLayout.setPullRefreshListener(getPullRefreshListener());
        loadingView.showLoading();
        showLoading();
        // The data listener is set last, after every view and controller it touches exists.
        loader.setListener(getDataObserver());
	}

    /**
     * Show loading progress and hide others.
     */
	final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * ShoppingTabFragment calls this once, from tryLoadData. Offline, it calls loader.openDb
	 * instead of a network refresh.
	 */
	public final void reload() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loader.refresh();
        } else {
            loader.openDb();
        }
	}

	/**
	 * Returns early while a refresh is running. data must not be null; ShoppingTabFragment checks
	 * that. A snapshot is applied only when its list is at least as long as the loader's current
	 * one and its sort offset is not smaller. For example, 40 cached items at offset 2 against 20
	 * current items at offset 1 is applied; 10 against 20 is not. A snapshot taken while loading
	 * also needs loader.isRunning().
	 */
	public final void onDetailResult(Intent data) {
        if (loader.isRefreshing()) {
            return;
        }

        String key = data.getStringExtra("AbsFixedProductDetailActivity.set.result.key");
        ProductDetailCache.CachedDetail cached = null;
        if (key != null) {
            ProductDetailCache cache = ProductDetailCache.getInstance();
            cached = cache.take(key);
        }
        
        if (cached != null) {
            boolean isSameSource = cached.loading ? loader.isRunning() : true;
            if (isSameSource) {
                List<ShoppingProduct> products = cached.products;
                int sortOffset = cached.position;
                
                List<ShoppingProduct> currentProducts = loader.getProducts();
                boolean hasNoNewProduct = products != null && currentProducts != null
                        && products.size() >= currentProducts.size();
                boolean isNewConditionAccept = sortOffset >= loader.getSortOffset();
                
                if (hasNoNewProduct && isNewConditionAccept) {
                    if (loader.isLoadingMore()) {
                        loader.cancelLoad();
                        loadMoreHandler.resetLoadMoreEnabled();
                    }
                    adapter.setProducts(products);
                    loader.setProductSort(sortOffset);
                }
            }
        }
	}

    /**
     * Passes state 0 to scrollListener. Before the first non-empty load has created
     * scrollListener, this does nothing.
     */
    public final void scrollToTop() {
        if (scrollListener != null && listView != null) {
            scrollListener.onScrollStateChanged(listView, 0);
        }
    }

    /**
     * The thread runs ProductDao.hideCategory off the calling thread. Pending REMIND_HIDE messages
     * (value 1) are removed so no notice change arrives after release.
     */
    public final void release() {
        new CacheClearThread(this).start();
        if (loader != null) {
            loader.release();
        }
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * A wrapper of category header view.
     */
    final class CategoryHeader {
        View divider;
        DrawableImageView image;
        TextView title;
        TextView content;
    }

    /**
     * Field initializers run before the constructor body, so handler and retryListener already
     * exist when the callbacks first use them.
     */
    Handler handler = new ReloadHandler(this);
    OnClickListener retryListener = new RetryClickListener3(this);
}
