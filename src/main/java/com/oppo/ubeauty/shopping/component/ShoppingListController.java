/*
 * Holds the state of one waterfall product list. The listener classes in this package share it and
 * read and write its package-private fields directly. It is built with either an activity or a
 * fragment as host. initViews registers the pull and load-more callbacks, shows the loading view
 * and creates the product loader, whose results go to ProductLoadCallback. Hosts then call
 * loadData to start and forward activity results so the list can adopt the products held by the
 * detail screen.
 */
package com.oppo.ubeauty.shopping.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.WaterfallBackToTopController;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.basic.view.waterfall.WaterFallListLayout2;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ubeauty.dress.view.adapter.DressProductWaterFallAdapter;
import com.oppo.ubeauty.shopping.list.FashionBoyList;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.List;

public final class ShoppingListController {

    final Context context;
    /**
     * Only one of activity and fragment is set, depending on the constructor used.
     */
    Activity activity;
    Fragment fragment;

    ScrollStateRefreshListener scrollListener;
    WaterfallBackToTopController backToTopHandler;

    TextView remindView;
    /**
     * Created on the constructing thread; reminder hide tasks are posted and removed here.
     */
    Handler handler = new Handler();

    FashionBoyList productLoader;
    /**
     * Null until a first non-empty result arrives in ProductLoadCallback.
     */
    DressProductWaterFallAdapter adapter;
    WaterFallListLayout2 listLayout;

    View.OnClickListener retryClickListener = new RetryClickListener(this);
    Runnable hideRemindRunnable = new HideRemindRunnable(this);

    public ShoppingListController(Activity activity, TextView remindView,
                                  WaterFallListLayout2 listLayout, ImageView backToTopView) {
        super();
        this.activity = activity;
        this.context = activity;
        initViews(remindView, listLayout, backToTopView);
    }

    public ShoppingListController(Fragment fragment, TextView remindView,
                                  WaterFallListLayout2 listLayout, ImageView backToTopView) {
        super();
        this.fragment = fragment;
        // getActivity is read only once here, so the fragment must already be attached when the
        // controller is built, as it is in createContentView.
        this.context = fragment.getActivity();
        initViews(remindView, listLayout, backToTopView);
    }

    private void initViews(TextView remindView, WaterFallListLayout2 listLayout, ImageView backToTopView) {
        this.remindView = remindView;
        this.listLayout = listLayout;

        this.listLayout.setListViewOnRefreshLsn(new PullRefreshListener(this));
        this.listLayout.getLoadMoreHandler().setLoadMoreCallback(new LoadMoreListener(this));

        this.listLayout.getLoadingView().startLoading();
        this.listLayout.showLoading();

        // The adapter is still null at this point; ProductLoadCallback hands over the real one
        // through setAdapter when it creates it.
        backToTopHandler = new WaterfallBackToTopController(context, backToTopView, this.listLayout.getContentListView(), adapter);

        productLoader = new FashionBoyList(context);
        productLoader.setListener(new ProductLoadCallback(this));
    }

    public final void loadData() {
        // With a network the first load is a server refresh; without one the loader opens its
        // local database instead.
        if (NetworkUtils.isNetworkAvailable(context)) {
            productLoader.pullToRefresh();
        } else {
            productLoader.openDb();
        }
    }

    /**
     * Syncs the list with the product list the detail screen ends with. It acts only for request
     * code 515 with result data while no refresh runs. It takes the snapshot stored under the key
     * the detail screen returns; take also removes it from the cache.
     */
    public final void handleActivityResult(int requestCode, Intent data) {
        ProductDetailCache.CachedDetail cached;

        String key;

        //从详情页返回时，同步详情页中的商品列表
        if (requestCode== 515
                && productLoader != null
                && data != null
                && !productLoader.isRefreshing()) {
            //页面处于稳定状态
            key = data.getStringExtra("AbsFixedProductDetailActivity.set.result.key");
            if (key != null) {
                cached = ProductDetailCache.getInstance().take(key);

                //请求服务器时的商品缓存
                List<ShoppingProduct> detailProducts;
                //请求服务器时的分页位置
                int queriedPagePos;

                // cached.loading was recorded when the detail screen opened. If it is true, the
                // sync waits for the loader to report finished; for example, loading true with an
                // unfinished loader skips the sync.
                if (cached != null && (cached.loading ? productLoader.isFinished() : true)) {
                    detailProducts = cached.products;
                    queriedPagePos = cached.position;

                    List<ShoppingProduct> nowProducts = productLoader.getProducts();
                    // The snapshot is used only if it holds at least as many products as now and
                    // its offset is not behind. For example, 40 cached items at offset 2 replace
                    // 40 current items at offset 2, while 30 cached items against 40 current are
                    // ignored.
                    if (detailProducts != null && nowProducts != null
                            // 详情页面有商品更新
                            && detailProducts.size() >= nowProducts.size() && queriedPagePos >= productLoader.getSortOffset()) {

                        // A running page request is cancelled and the footer cleared, so its page
                        // is not appended after the replacement.
                        if (productLoader.isLoadingMore()) {
                            //同步前取消分页请求，清空完成状态
                            productLoader.cancelLoad();
                            listLayout.getLoadMoreHandler().reset();
                        }

                        adapter.replaceItems(detailProducts);
                        // The loader continues paging from the snapshot's offset, so the next
                        // load-more follows the replaced items.
                        productLoader.setProductSort(queriedPagePos);
                    }
                }
            }
        }
    }

    /**
     * Forces a refresh with the pull header shown, but only when no refresh is running and a
     * network is available; a running page load is cancelled first.
     */
    public final void reloadOnResume() {
        if (productLoader != null && !productLoader.isRefreshing()) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (productLoader.isLoadingMore()) {
                    //手动刷新前取消分页请求，清空完成状态
                    productLoader.cancelLoad();
                    listLayout.getLoadMoreHandler().reset();
                }

                listLayout.getPullListLayout().startRefreshing();

                productLoader.pullToRefresh();
            }
        }
    }

    public final void scrollToTop() {
        if (scrollListener != null && listLayout != null) {
            // Passes scroll state 0 (idle) to the scroll listener and does not move the list
            // itself. It does nothing before the first result has created the listener.
            scrollListener.onScrollStateChanged(listLayout.getContentListView(), 0);
        }
    }

    public final void removeRemindCallbacks() {
        if (handler != null && remindView != null) {
            // The hide task is removed only while the banner is visible.
            if (remindView.getVisibility() == View.VISIBLE) {
                handler.removeCallbacks(hideRemindRunnable);
            }
        }
    }
}
