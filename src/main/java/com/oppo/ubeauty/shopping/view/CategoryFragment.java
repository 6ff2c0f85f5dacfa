/*
 * Drives the shopping tab's category screen: a ListView whose header holds two category grids
 * filled by a background LoadCategoriesTask, followed by a waterfall of products served by a
 * RefinedListLoader. onCreateView builds the header, wires the load-more footer and back-to-top
 * control, then calls reloadData, which starts the category task or, offline, posts a
 * DelayedLoadRunnable that shows a retry view. When the category task finishes it calls
 * refreshList, whose results arrive in ShoppingLoaderListener, which creates the product adapter
 * on the first non-empty load. The package-level fields are shared with those helper listeners and
 * with CategoryHandler, which clears pendingScroll and reloads visible images when MSG_REFRESH
 * arrives.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.model.ThreadTask;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.BackToTopController;
import com.oppo.ubeauty.basic.view.BaseShoppingFragment;
import com.oppo.ubeauty.basic.view.CategoryGridAdapter;
import com.oppo.ubeauty.basic.view.CategoryRecommendAdapter;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;
import com.oppo.ubeauty.basic.view.pullview.ScrollListenerRegistry;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.view.adapter.DressCombineWaterFallAdapter;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ubeauty.shopping.list.RefinedListLoader;
import com.oppo.ulike.shopping.model.ShoppingCategory;
import com.oppo.ulike.shopping.model.ShoppingCategoryComb;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

/**
 * The Category Fragment of shopping tab
 */
public class CategoryFragment extends BaseShoppingFragment {

    /**
     * The current category request; a new one is created only when none is running, and it is
     * cancelled in onDestroy.
     */
    private LoadCategoriesTask catsTask;

    /**
     * Holds the header with both grids and, once the first products load, the
     * DressCombineWaterFallAdapter; its adapter stays null until then.
     */
    ListView listView;
    CategoryGridView themeGridView;
    CategoryGridView catGridView;
    LinearLayout dressLayout;
    private LinearLayout headerLayout;

    /**
     * Lets onResume skip the first resume, because onCreateView has already started loading.
     */
    private boolean firstResume = true;
    /**
     * Set to true only by refreshData; initData does nothing until then.
     */
    private boolean visible = false;
    /**
     * Becomes true after the first category response without the error status, after which
     * loadCategories stops refetching.
     */
    private boolean adsLoaded = false;

    private TextView hintText;
    /**
     * Search hint taken from the host activity in onCreateView; SearchClickListener forwards it
     * when non-empty.
     */
    String hint = null;

    private LinearLayout hotCategoryLayout;
    private CategoryGridAdapter gridAdapter;
    private CategoryRecommendAdapter recommendAdapter;

    /**
     * Page number passed to the category service.
     */
    private final int initialPage = CategoryHandler.PAGE_1;

    ClickLoadingView loadingView;

    ToastHelper toastHelper;
    LoadMoreController loadMoreController;
    ScrollListenerRegistry scrollListenerRegistry;
    RefinedListLoader refinedListLoader;
    DressCombineWaterFallAdapter dressAdapter;
    BackToTopController backToTopController;

    /**
     * Cleared whenever a queued MSG_REFRESH is removed or handled.
     */
    boolean pendingScroll = false;
    /**
     * Created with the default constructor, so messages and the delayed offline runnable run on
     * the looper of the thread that constructs the fragment.
     */
    Handler handler = new CategoryHandler(this);

    /**
     * Acts only after refreshData has marked the tab visible: refetches categories if they never
     * loaded, reloads visible images and records the page view.
     */
    @Override
    public final void initData() {
        if (visible) {
            loadCategories();
            refreshVisibleItems();
            StatisticsTracker.trackPage(activity, "B016");
        }
    }

    /**
     * Marks the tab visible and drops any queued visible-item refresh.
     */
    @Override
    public final void refreshData() {
        visible = true;
        if (pendingScroll) {
            handler.removeMessages(CategoryHandler.MSG_REFRESH);
            pendingScroll = false;
        }
    }

    /**
     * Shows the loading view, then starts a category task unless one is running; offline, it waits
     * DELAY_SHOW_LOADING (200 ms) before DelayedLoadRunnable shows the network error and retry
     * button.
     */
    public final void reloadData() {
        if (loadingView != null) {
            loadingView.showLoading();
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            if (catsTask == null || !catsTask.isRunning()) {
                catsTask = new LoadCategoriesTask();
                catsTask.execute();
            }
        } else {
            handler.postDelayed(new DelayedLoadRunnable(this), CategoryHandler.DELAY_SHOW_LOADING);
        }
    }

    /**
     * Online, the loader pulls fresh products; offline, it falls back to openDb. Either way the
     * results come back through ShoppingLoaderListener.
     */
    public final void refreshList() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            refinedListLoader.pullToRefresh();
        } else {
            refinedListLoader.openDb();
        }
    }

    /**
     * Jumps only when the list is past its first row or the first row has scrolled up by more than
     * two fifths of the screen height. For example, on a 1920 px screen, (-1920)*2/5 gives a
     * threshold of top < -768. Returns whether it jumped.
     */
    public final boolean scrollToTop() {
        boolean shouldScrollOrIsReady = false;

        if (listView != null) {
            boolean shouldScroll = false;
            if (listView.getFirstVisiblePosition() > 0) {
                shouldScroll = true;
            } else {
                View v = listView.getChildAt(0);
                if (v != null) {
                    shouldScroll = v.getTop() < -DisplayUtils.getScreenHeight(activity) * 2 / 5;
                }
            }

            if (shouldScroll) {
                listView.setSelection(0);
                shouldScrollOrIsReady = true;
                // After the jump, a visible-item refresh is queued 100 ms later so the waterfall
                // reloads images at the new position; removing first keeps at most one queued.
                if (dressAdapter != null && dressAdapter.getCount() > 0) {
                    handler.removeMessages(CategoryHandler.MSG_REFRESH);
                    handler.sendEmptyMessageDelayed(CategoryHandler.MSG_REFRESH, 100L);
                }
            }
        }

        return shouldScrollOrIsReady;
    }

    public final void hideBackToTop() {
        if (backToTopController != null) {
            backToTopController.hideBackToTop();
        }
    }

    /**
     * Handles the return from the product detail screen, matching request code 518 used by
     * ProductClickListener. It takes the cached detail named in the result and, if that snapshot
     * is still usable, replaces the shown products with it. It is skipped while the loader is
     * refreshing or when no data is returned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 518) {
            if (refinedListLoader != null && data != null && !refinedListLoader.isRefreshing()) {
                String k = data.getStringExtra("AbsFixedProductDetailActivity.set.result.key");
                ProductDetailCache.CachedDetail cachedDetail = k != null ? ProductDetailCache.getInstance().take(k) : null;

                boolean refreshReady = cachedDetail != null;
                // A snapshot taken while a refresh was running is accepted only if the loader
                // reports no new products since.
                if (refreshReady && cachedDetail.loading) {
                    refreshReady = refinedListLoader.hasNoNewProducts();
                }

                if (refreshReady) {
                    List<ShoppingProduct> products = cachedDetail.products;
                    int sort = cachedDetail.position;
                    List<ShoppingProduct> listProduct = refinedListLoader.getProducts();
                    // For example, 40 cached products with sort 40 replace 30 shown products at
                    // sort offset 20, whereas 25 cached products, or a sort of 10, are rejected.
                    refreshReady = products != null && listProduct != null
                            && products.size() >= listProduct.size() && sort >= refinedListLoader.getSortOffset();
                    if (refreshReady) {
                        // A running load-more would append to the list being replaced, so it is
                        // aborted and the footer re-enabled.
                        if (refinedListLoader.isLoadingMore()) {
                            refinedListLoader.abortTask();
                            loadMoreController.resetLoadMoreEnabled();
                        }

                        dressAdapter.setProducts(products);
                        refinedListLoader.setProductSort(sort);
                    }
                }
            }
        }
    }

    /**
     * Builds the screen and starts the first load; the product adapter is attached later by
     * ShoppingLoaderListener, not here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_fragment_tab, container, false);
        StatisticsTracker.trackPage(activity, "B016");

        // On devices matched by this StatisticsUtil check, the search bar is pushed down by the
        // status bar height.
        if (StatisticsUtil.isOppoV3()) {
            View searchTitle = view.findViewById(R.id.category_search_title_relative);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchTitle.getLayoutParams();
            if (params != null) {
                params.topMargin = ShoppingHomeFragment.BarDimension.StatusBar.getSize(activity);
            }
        }

        hintText = (TextView) view.findViewById(R.id.category_hint_text);
        listView = (ListView) view.findViewById(R.id.dress_listview_content);

        headerLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.category_fragment_header, listView, false);
        themeGridView = (CategoryGridView) headerLayout.findViewById(R.id.gridview_theme);
        catGridView = (CategoryGridView) headerLayout.findViewById(R.id.gridview_cat);
        hotCategoryLayout = (LinearLayout) headerLayout.findViewById(R.id.hot_category_layout);
        dressLayout = (LinearLayout) headerLayout.findViewById(R.id.dress_layout);

        // On older platform versions, addHeaderView must precede setAdapter; setAdapter(null)
        // installs the header with no product rows yet.
        listView.addHeaderView(headerLayout);
        listView.setAdapter(null);
        loadMoreController = new LoadMoreController();
        scrollListenerRegistry = new ScrollListenerRegistry();
        loadMoreController.attachToListView(context, listView);
        loadMoreController.setLoadMoreCallback(new PullRefreshListener2(this));
        // The bottom padding keeps the load-more footer clear of the main tab bar.
        loadMoreController.setFooterBottomPadding(activity.getResources().getDimensionPixelSize(R.dimen.main_tab_widget_height));
        loadMoreController.setFooterStateEmpty();

        ImageView imgBackToTop = (ImageView) view.findViewById(R.id.img_back_to_top);
        // dressAdapter is still null at this point; ShoppingLoaderListener hands the adapter over
        // later through setScrollCallback.
        backToTopController = new BackToTopController(context, imgBackToTop, listView, dressAdapter);
        refinedListLoader = new RefinedListLoader(context, 0);
        refinedListLoader.setListener(new ShoppingLoaderListener(this));

        // The host must be a MainShoppingActivity; a null or empty result leaves the layout's
        // default hint text.
        hint = ((MainShoppingActivity) getActivity()).finishOrGoBack();
        if (!TextUtils.isEmpty(hint)) {
            hintText.setText(hint);
        }

        View searchLayout = view.findViewById(R.id.category_search_layout);
        searchLayout.setOnClickListener(new SearchClickListener(this));

        loadingView = (ClickLoadingView) view.findViewById(R.id.warn_view);

        // Starts the category fetch, whose completion in turn triggers the product load.
        reloadData();

        return view;
    }

    /**
     * Drops queued refreshes and cancels the category task; onResult checks the cancelled flag
     * before touching views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(CategoryHandler.MSG_REFRESH);
        }
        if (catsTask != null) {
            catsTask.cancel();
        }
    }

    /**
     * Drops a queued visible-item refresh when the host is the shopping screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isHostShopping() && pendingScroll) {
            handler.removeMessages(CategoryHandler.MSG_REFRESH);
            pendingScroll = false;
        }
    }

    /**
     * On later resumes inside the shopping host, it retries the categories if they never loaded
     * and reloads visible images.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume && isHostShopping()) {
            loadCategories();
            refreshVisibleItems();
        }
        firstResume = false;
    }

    /**
     * Refetches only when categories have not loaded yet, an earlier task exists and has finished,
     * and the network is up.
     */
    private void loadCategories() {
        boolean loadingReady = !adsLoaded && catsTask != null && !catsTask.isRunning();
        if (loadingReady && NetworkUtils.isNetworkAvailable(context)
                && (catsTask == null || !catsTask.isRunning())) {
            catsTask = new LoadCategoriesTask();
            catsTask.execute();
        }
    }

    /**
     * Reloads images of the header, when it is the first child, and of every visible list child;
     * it runs after scrolling settles, on resume, or after a jump to top.
     */
    final void refreshVisibleItems() {
        if (listView != null) {
            /*
             * Refresh the header when it is the first visible child
             */
            View headerView = listView.getChildAt(0);
            if (headerView == headerLayout) {
                DrawableImageView.refreshAll(headerLayout);
            }

            /*
             * Refresh visible WaterFallItems
             */
            if (dressAdapter != null) {
                // firstVisiblePos stays 0, so the adapter receives each child's index i within the
                // visible children.
                int firstVisiblePos = 0;
                int childCount = listView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View v = listView.getChildAt(i);
                    dressAdapter.onChildScrolled(this.listView, firstVisiblePos, v, i);
                }
            }
        }
    }

    /**
     * LoadCategoriesTask
     * 
     * load hot categories
     *
     */
    final class LoadCategoriesTask extends ThreadTask {

        public LoadCategoriesTask() {
        }

        /**
         * Builds the service with a new HTTP client and fetches page initialPage of categories,
         * checking cancelled before each step; returns null if cancelled.
         */
        @Override
        protected final Object doInBackground(Object[] params) {
            ShoppingCategoryComb result = null;
            BeautyShoppingService service = null;
            if (!cancelled) {
                service = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context));
            }
            if (service != null && !cancelled) {
                result = service.getShoppingGuideCats(initialPage, 0);
            }

            return result;
        }

        /**
         * Unless cancelled, it starts the product refresh first, whatever the category result, and
         * then fills the grids.
         */
        @Override
        protected final void onResult(Object result) {
            ShoppingCategoryComb comb = (ShoppingCategoryComb) result;
            if (!cancelled) {
                refreshList();
                // A null response or the server's error status leaves the grids as they are.
                if (comb != null && !ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(comb.getStatus())) {
                    if (!adsLoaded) {
                        adsLoaded = true;
                    }

                    List<ShoppingCategory> ads = comb.getAds();
                    if (ads != null) {
                        int sz = ads.size();
                        // Ads are shown only when there are at least two; an odd count drops the
                        // last entry, so for example 5 ads become 4.
                        if (sz > 1) {
                            if (sz % 2 == 1) {
                                ads.remove(--sz);
                            }
                            themeGridView.setVisibility(View.VISIBLE);
                            // Each adapter is created once, so later responses do not change a
                            // grid that is already filled.
                            if (recommendAdapter == null) {
                                recommendAdapter = new CategoryRecommendAdapter(context, ads);
                                themeGridView.setAdapter(recommendAdapter);
                            }
                        }
                    }

                    List<ShoppingCategory> cats = comb.getCatList();
                    if (cats != null && cats.size() > 0) {
                        if (gridAdapter == null) {
                            gridAdapter = new CategoryGridAdapter(context, cats);
                            catGridView.setAdapter(gridAdapter);
                        }
                        hotCategoryLayout.setVisibility(View.VISIBLE);
                        catGridView.setVisibility(View.VISIBLE);
                    }
                }

                // The loading view is hidden only when a grid is showing; otherwise
                // ShoppingLoaderListener decides whether to offer retry.
                if ((themeGridView.getVisibility() == View.VISIBLE || catGridView.getVisibility() == View.VISIBLE)
                        && loadingView != null) {
                    loadingView.hideAll();
                }
            }
        }
    }
}
