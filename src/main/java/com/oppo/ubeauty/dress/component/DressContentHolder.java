/*
 * Drives the dress product list inside a pull-to-refresh list view, for either an Activity or a
 * Fragment host. A RefinedListLoader fetches products and reports to DressDataListener2, which
 * calls the static helpers here to build or refill the waterfall adapter, append pages and show
 * the remind bar. The load-more, refresh, reload, item-click and hide-remind callbacks each hold
 * this holder and read or drive its package-private fields directly. The adapter and its scroll
 * wiring are only created on the first non-empty result. Both constructors leave the loading view
 * shown and the list hidden.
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

import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.BackToTopController;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;
import com.oppo.ubeauty.basic.view.pullview.ScrollListenerRegistry;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.dress.view.adapter.DressCombineWaterFallAdapter;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache.CachedDetail;
import com.oppo.ubeauty.shopping.list.RefinedListLoader;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.List;

public final class DressContentHolder {

    /**
     * Set only by the Activity constructor and null for a fragment host. Item clicks start the
     * detail screen through whichever of activity or fragment is non-null.
     */
    Activity activity;

    /**
     * Set only by the Fragment constructor and null for an activity host.
     */
    Fragment fragment;

    /**
     * The host activity. For a fragment host it is read once from getActivity() at construction,
     * so the fragment must already be attached by then.
     */
    Context context;

    PullToRefreshLayout refreshLayout;

    ListView listView;

    DressHeaderLayout headerLayout;

    /**
     * Null until applyProducts receives its first non-empty list.
     */
    DressCombineWaterFallAdapter adapter;

    RefinedListLoader productLoader;

    LoadMoreController loadMoreHelper;

    ClickLoadingView loadingView;

    ScrollListenerRegistry scrollHelper;

    /**
     * Created together with the adapter, so scrollToTop does nothing before the first non-empty
     * result.
     */
    ScrollStateRefreshListener pullHelper;

    BackToTopController backToTopHelper;

    TextView remindMessage;

    /**
     * Bound to the looper of the thread that builds the holder. It only posts and cancels the
     * remind-bar hide.
     */
    Handler handler = new Handler();

    /**
     * One shared instance, so removeCallbacks can cancel exactly the hide that showRemindMessage
     * posted.
     */
    Runnable hideRemindRunnable = new HideRemindRunnable2(this);

    private int pageType;

    public DressContentHolder(Activity activity, PullToRefreshLayout layout, ListView lv, DressHeaderLayout headerLayout, ClickLoadingView loadingView,
            TextView remindMessage, ImageView backToTopView) {
        this.activity = activity;
        context = this.activity;
        initViews(layout, lv, headerLayout, loadingView, remindMessage, backToTopView);
    }

    public DressContentHolder(Fragment fragment, PullToRefreshLayout layout, ListView lv, DressHeaderLayout headerLayout, ClickLoadingView loadingView,
            TextView remindMessage, ImageView backToTopView) {
        this.fragment = fragment;
        // getActivity() is read once here, and every later use goes through this cached context.
        context = this.fragment.getActivity();
        initViews(layout, lv, headerLayout, loadingView, remindMessage, backToTopView);
    }

    private void initViews(PullToRefreshLayout layout, ListView lv, DressHeaderLayout headerLayout, ClickLoadingView loadingView, TextView remindMessage,
            ImageView backToTopView) {
        refreshLayout = layout;
        listView = lv;
        this.headerLayout = headerLayout;
        this.loadingView = loadingView;
        this.remindMessage = remindMessage;

        productLoader = new RefinedListLoader(context, pageType);
        productLoader.setListener(new DressDataListener2(this));

        loadMoreHelper = new LoadMoreController();
        scrollHelper = new ScrollListenerRegistry();
        // Load-more is attached here but only joins the list's scroll listener once applyProducts
        // builds the adapter.
        loadMoreHelper.attachToListView(context, listView);
        loadMoreHelper.setLoadMoreCallback(new DressLoadMoreListener2(this));
        refreshLayout.setPullRefreshListener(new DressRefreshListener2(this));

        backToTopHelper = new BackToTopController(context, backToTopView, listView, adapter);

        // The holder starts in the loading state. DressDataListener2 hides the loading view and
        // shows the list once products arrive.
        loadingView.showLoading();
        showLoadingView();
    }

    // Shows the remind bar with the given background and text (a String or a string resource id), hidden again after two seconds.
    static void showRemindMessage(DressContentHolder holder, int colorId, Object message) {
        holder.remindMessage.setBackgroundColor(holder.context.getResources().getColor(colorId));
        if (message instanceof String) {
            holder.remindMessage.setText((String) message);
        } else {
            // Any message that is not a String must be an Integer string resource id, or the cast
            // throws ClassCastException.
            holder.remindMessage.setText(((Integer) message).intValue());
        }
        holder.remindMessage.setVisibility(View.VISIBLE);
        // Any earlier pending hide is removed, so the hide runs 2000 ms after the latest message.
        holder.handler.removeCallbacks(holder.hideRemindRunnable);
        holder.handler.postDelayed(holder.hideRemindRunnable, 2000L);
    }

    /**
     * Puts a full product list into the list view. An empty or null list only ends the refresh
     * animation and keeps the current content. The first non-empty list builds the adapter and
     * wires the scroll helpers. Later lists replace the adapter's products. In both cases hasMore
     * then turns load-more on or off.
     */
    static void applyProducts(DressContentHolder holder, List<ShoppingProduct> products, boolean hasMore) {
        if (ListUtils.isEmpty(products)) {
            holder.refreshLayout.onRefreshComplete();
        } else {
            if (null == holder.adapter) {
                holder.adapter = new DressCombineWaterFallAdapter(holder.context, products, DisplayUtils.getScreenWidth(holder.context), holder.headerLayout);
                DressCombineWaterFallAdapter.prepare();
                holder.scrollHelper.addListener(holder.loadMoreHelper);
                holder.pullHelper = new ScrollStateRefreshListener(holder.adapter);
                holder.scrollHelper.addListener(holder.pullHelper);
                holder.scrollHelper.addListener(holder.backToTopHelper);
                // A ListView takes a single scroll listener, so the registry combines the three
                // helpers added just above into one listener.
                holder.listView.setOnScrollListener(holder.scrollHelper.createScrollListener());
                holder.listView.setAdapter(holder.adapter);
                holder.adapter.setClickListener(new DressItemClickListener2(holder));
                holder.backToTopHelper.setScrollCallback(holder.adapter);
            } else {
                holder.adapter.setProducts(products);
            }
            holder.refreshLayout.onRefreshComplete();
            holder.loadMoreHelper.setLoadMoreEnabled(hasMore);
        }
    }

    /**
     * Appends one load-more page. Nothing is added before the adapter exists or when the page is
     * empty, but hasMore is still applied, so an empty last page with hasMore false switches
     * load-more off.
     */
    static void appendProducts(DressContentHolder holder, List<ShoppingProduct> products, boolean hasMore) {
        if (null != holder.adapter && !ListUtils.isEmpty(products)) {
            holder.adapter.addProducts(products);
        }
        holder.loadMoreHelper.setLoadMoreEnabled(hasMore);
    }

    /**
     * True only when the adapter exists and holds at least one item. The data listener uses it to
     * choose between the remind bar and the full-screen retry view.
     */
    static boolean hasItems(DressContentHolder holder) {
        return null != holder.adapter && holder.adapter.getCount() > 0;
    }

    /**
     * With a network connection the loader fetches fresh data through pullToRefresh. Offline it
     * calls openDb instead.
     */
    public void loadFirstPage() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            productLoader.pullToRefresh();
        } else {
            productLoader.openDb();
        }
    }

    /**
     * Restores the list that the detail screen left in ProductDetailCache, under the key carried
     * by the result intent, for request code 518 as used by DressItemClickListener2. It does
     * nothing while the loader is refreshing or when the key or cache entry is missing. It also
     * does nothing when the cached list is shorter than the loader's list, or the cached position
     * is below the loader's sort offset.
     */
    public void handleActivityResult(int requestCode, Intent data) {
        if (requestCode == 518 && productLoader != null && data != null && !productLoader.isRefreshing()) {
            String key = data.getStringExtra("AbsFixedProductDetailActivity.set.result.key");
            CachedDetail cache = null;
            if (key != null) {
                cache = ProductDetailCache.getInstance().take(key);
            }

            if (cache != null) {
                // An entry written while a refresh was running is accepted only if the loader
                // reports no new products. For example, loading true with hasNoNewProducts false
                // drops the entry.
                boolean verified = cache.loading ? productLoader.hasNoNewProducts() : true;
                if (verified) {
                    List<ShoppingProduct> products = cache.products;
                    int position = cache.position;
                    List<ShoppingProduct> allProducts = productLoader.getProducts();

                    if (products != null && allProducts != null && products.size() >= allProducts.size() && position >= productLoader.getSortOffset()) {

                        // A running load-more is aborted before the list is replaced.
                        if (productLoader.isLoadingMore()) {
                            productLoader.abortTask();
                            loadMoreHelper.resetLoadMoreEnabled();
                        }

                        adapter.setProducts(products);
                        // The cached position goes back to the loader through setProductSort, the
                        // counterpart of the getSortOffset value saved on click.
                        productLoader.setProductSort(position);
                    }
                }
            }
        }
    }

    /**
     * Sends the pull-state helper an idle scroll-state event directly and does not move the list
     * view itself. It does nothing before the adapter is built.
     */
    public void scrollToTop() {
        if (pullHelper != null && listView != null) {
            pullHelper.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    /**
     * Cancels a pending remind-bar hide only while the bar is visible, then cancels the loader's
     * task. DressFragment calls this from onDestroy.
     */
    public void release() {
        if (handler != null && remindMessage != null && remindMessage.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(hideRemindRunnable);
        }
        if (productLoader != null) {
            productLoader.cancelTask();
        }
    }

    /**
     * The list is set to INVISIBLE rather than GONE, so it keeps its layout space while the
     * loading view covers it.
     */
    final void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.INVISIBLE);
    }

}
