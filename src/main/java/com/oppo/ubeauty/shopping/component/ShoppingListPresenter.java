package com.oppo.ubeauty.shopping.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.basic.view.waterfall.WaterFallListLayout2;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ubeauty.shopping.list.PopularHotList;
import com.oppo.ubeauty.usercenter.view.product.ProductWaterfallAdapter;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.List;

/**
 * Controller of a shopping product waterfall list, used by a fragment or an activity.
 * 
 */
public final class ShoppingListPresenter
{
    /**
     * The handler to hide the refresh message text
     */
    Handler handler = new Handler();

    /**
     * The fragment
     */
    Fragment fragment;

    /**
     * The activity
     */
    Activity activity;

    /**
     * The context
     */
    final Context context;

    /**
     * The product data loader
     */
    PopularHotList productLoader;

    /**
     * The list layout
     */
    WaterFallListLayout2 listLayout;

    /**
     * The remind message view to show the update status
     */
    TextView remindView;

    /**
     * The retry click listener
     */
    View.OnClickListener retryClickListener = new RetryClickListener2(this);

    /**
     * The adapter
     */
    ProductWaterfallAdapter adapter;

    /**
     * The scroll handler
     */
    ScrollStateRefreshListener scrollHandler;

    /**
     * The runnable to hide the refresh remind
     */
    Runnable hideRemindRunnable = new HideRemindRunnable2(this);

    /**
     * Create a shopping list controller for Fragment
     * 
     * @param fragment the Fragment
     * @param remindView the remind view
     * @param listLayout the list layout
     */
    public ShoppingListPresenter(Fragment fragment, TextView remindView, WaterFallListLayout2 listLayout)
    {
        // Only one of fragment and activity is ever set; ProductClickCallback starts the detail
        // page from whichever is non-null, so the result comes back to the same host.
        this.fragment = fragment;
        // The context is final, so it stays the fragment's activity as seen at construction for
        // the presenter's whole life.
        context = fragment.getActivity();

        bindViews(remindView, listLayout);
    }

    /**
     * Create a shopping list controller for Activity
     * 
     * @param activity the Activity
     * @param remindView the remind view
     * @param listLayout the list layout
     */
    public ShoppingListPresenter(Activity activity, TextView remindView, WaterFallListLayout2 listLayout)
    {
        this.activity = activity;
        context = activity;

        bindViews(remindView, listLayout);
    }

    /**
     * Bind views and initialize
     * 
     * @param remindView the remind view
     * @param listLayout the list layout
     */
    private void bindViews(TextView remindView, WaterFallListLayout2 listLayout)
    {
        this.remindView = remindView;
        this.listLayout = listLayout;

        // These listeners reach productLoader through this presenter, and it is assigned only
        // below, so they must not fire before bindViews returns.
        this.listLayout.setListViewOnRefreshLsn(new PullRefreshListener2(this));
        this.listLayout.getLoadMoreHandler().setLoadMoreCallback(new LoadMoreListener2(this));
        // The loading view stays up until ProductLoadCallback2 gets the first non-empty result and
        // stops it.
        this.listLayout.getLoadingView().startLoading();
        this.listLayout.showLoading();

        productLoader = new PopularHotList(context);
        productLoader.setListener(new ProductLoadCallback2(this));
    }

    /**
     * Load the data to be displayed
     */
    public final void loadData()
    {
        // Without a network the loader's database is opened instead of asking the server.
        if (NetworkUtils.isNetworkAvailable(context))
        {
            productLoader.pullToRefresh();
        }
        else
        {
            productLoader.openDb();
        }
    }

    /**
     * On Activity result
     * 
     * <p>
     * Applies the product list cached by the product detail page to this list.
     * </p>
     * 
     * @param requestCode the request code
     * @param data the result data
     */
    public final void onActivityResult(int requestCode, Intent data)
    {
        // 516 is the request code ProductClickCallback starts the detail page with. Nothing is
        // applied while a refresh is running.
        if (requestCode == 516 && (productLoader != null)
                && (data != null) && !productLoader.isRefreshing())
        {
            String key = data.getStringExtra("AbsFixedProductDetailActivity.set.result.key");
            ProductDetailCache.CachedDetail cache = null;
            if (key != null)
            {
                // The cache is looked up by the key the detail page returned in its result.
                cache = ProductDetailCache.getInstance().take(key);
            }

            // Data loaded or loading but hasNoMore in current category
            if (cache != null && (cache.loading ? productLoader.hasNoMore() : true))
            {
                List<ShoppingProduct> products = cache.products;
                int position = cache.position;

                List<ShoppingProduct> list = productLoader.getProducts();

                // The cached list is applied only if it is at least as long as the shown one and
                // its sort position is not behind the loader's. For example, 40 cached against 30
                // shown at offset 20 with position 20 is applied; 25 cached is ignored.
                if ((products != null) && list != null && products.size() >= list.size()
                        && position >= productLoader.getSortOffset())
                {
                    // A pending load-more is cancelled first and the footer re-enabled, so a late
                    // page is not appended on top of the replaced list.
                    if (productLoader.isLoadingMore())
                    {
                        productLoader.cancelLoad();
                        listLayout.getLoadMoreHandler().resetLoadMoreEnabled();
                    }

                    adapter.setProducts(products);
                    // The loader continues from the returned position, so the next load-more
                    // follows on from the cached list.
                    productLoader.setProductSort(position);
                }
            }
        }
    }

    /**
     * Resume loading data when the loading state lost
     */
    public final void resumeLoad()
    {
        // Nothing happens while a refresh already runs or when offline. Otherwise any load-more is
        // cancelled, the pull header is shown and a full refresh starts.
        if ((productLoader != null) && (!productLoader.isRefreshing())
                && NetworkUtils.isNetworkAvailable(context))
        {
            if (productLoader.isLoadingMore())
            {
                productLoader.cancelLoad();
                listLayout.getLoadMoreHandler().resetLoadMoreEnabled();
            }

            listLayout.getPullListLayout().startRefresh();
            productLoader.pullToRefresh();
        }
    }

    /**
     * Notify the scroll handler that the list is idle
     */
    public final void scrollToTop()
    {
        // Nothing is scrolled here; the scroll handler is only told the list is idle.
        // scrollHandler stays null until the first non-empty result creates the adapter.
        if ((scrollHandler != null) && (listLayout != null))
        {
            scrollHandler.onScrollStateChanged(listLayout.getContentListView(), ListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    /**
     * Cancel the remind message hide tasks
     */
    public final void cancelHideRemind()
    {
        // Only the pending hide is removed, and only while the remind view is visible; the view
        // itself is left as it is.
        if (handler != null && remindView != null && (remindView.getVisibility() == View.VISIBLE))
        {
            handler.removeCallbacks(hideRemindRunnable);
        }
    }
}
