/*
 * Receives RefinedListLoader callbacks for CategoryFragment and updates the product waterfall,
 * load-more footer and loading view. The first non-empty result from either a database read or a
 * pull-to-refresh creates the DressCombineWaterFallAdapter and wires the list's scroll listeners,
 * product click handler and back-to-top callback. Later results replace or append products. Empty
 * results are routed to onLoadStarted, which offers retry only when neither category grid is
 * visible.
 */
package com.oppo.ubeauty.shopping.view;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.dress.view.adapter.DressCombineWaterFallAdapter;
import com.oppo.ubeauty.shopping.list.RefinedListLoader;
import com.oppo.ulike.shopping.model.DressCategoryInfo;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.List;

/**
 * ShoppingLoaderListener
 * 
 * load shopping listener
 */
final class ShoppingLoaderListener implements RefinedListLoader.RefinedCallback {

    private final CategoryFragment fragment;

    ShoppingLoaderListener(CategoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Shows the failure state. For LOAD_MORE, it finishes the footer with the tap-to-reload
     * message; otherwise it shows retry when the screen has no grid, or just hides the loading
     * view.
     */
    @Override
    public final void onLoadStarted(LoadType loadType) {
        if (loadType == LoadType.LOAD_MORE) {
            fragment.loadMoreController.onLoadMoreFinished(R.string.loadmore_failed_click_reload);
        } else {
            // Retry is offered only when the screen would otherwise be blank; with a grid showing,
            // the categories stay usable.
            boolean loadingReady = fragment.themeGridView.getVisibility() != View.VISIBLE
                    && fragment.catGridView.getVisibility() != View.VISIBLE;
            if (loadingReady) {
                fragment.loadingView.showRetry(new RetryClickListener(fragment));
            } else if (fragment.loadingView != null) {
                fragment.loadingView.hideAll();
            }
        }
    }

    /**
     * Dispatches on how the products were obtained; hasNext decides whether the footer offers
     * another page.
     */
    @Override
    public final void onLoaded(LoadType loadType, List<ShoppingProduct> productList,
            List<DressCategoryInfo> queryList, int sort, boolean hasNext) {
        switch (loadType) {
        case READ_FROM_DB:
            // An empty database read falls back to the failure state.
            if (ListUtils.isEmpty(productList)) {
                onLoadStarted(loadType);
            } else {
                if (!ListUtils.isEmpty(productList)) {
                    fragment.dressLayout.setVisibility(View.VISIBLE);
                    // First products: the adapter is created before ListScrollListener is
                    // registered, because that listener dereferences dressAdapter on every scroll
                    // state change.
                    if (fragment.dressAdapter == null) {
                        fragment.dressAdapter = new DressCombineWaterFallAdapter(fragment.context, productList,
                                DisplayUtils.getScreenWidth(fragment.context), null);
                        DressCombineWaterFallAdapter.prepare();
                        fragment.scrollListenerRegistry.addListener(fragment.loadMoreController);
                        fragment.scrollListenerRegistry.addListener(new ListScrollListener(fragment));
                        fragment.scrollListenerRegistry.addListener(fragment.backToTopController);
                        // ListView holds a single OnScrollListener, so the registry merges the
                        // load-more, refresh and back-to-top listeners into one.
                        fragment.listView.setOnScrollListener(fragment.scrollListenerRegistry.createScrollListener());
                        // Replaces the null adapter set in onCreateView; the header row stays on
                        // top.
                        fragment.listView.setAdapter(fragment.dressAdapter);
                        fragment.dressAdapter.setClickListener(new ProductClickListener(fragment));
                        // Hands the back-to-top control the adapter it could not get at
                        // construction.
                        fragment.backToTopController.setScrollCallback(fragment.dressAdapter);
                    } else {
                        fragment.dressAdapter.setProducts(productList);
                    }
                    fragment.loadMoreController.setLoadMoreEnabled(hasNext);
                }
                // The loading view is hidden because products are now showing, even if the
                // categories failed.
                fragment.loadingView.hideAll();
            }
            break;
        case PULL_TO_REFRESH:
            // An empty refresh result shows the failure state and keeps whatever list is on
            // screen.
            if (ListUtils.isEmpty(productList)) {
                onLoadStarted(loadType);
                break;
            }

            // appendingFlow is true when products are already shown. For example, sort 0 with 30
            // products on screen keeps them and leaves the footer untouched, while any positive
            // sort, or sort 0 on an empty list, sets the new list.
            boolean appendingFlow = fragment.dressAdapter != null && fragment.dressAdapter.getCount() > 0;
            /* Keep the already visible contents unless new products arrived */
            if (sort > 0 || !appendingFlow) {
                if (!ListUtils.isEmpty(productList)) {
                    fragment.dressLayout.setVisibility(View.VISIBLE);
                    if (fragment.dressAdapter == null) {
                        fragment.dressAdapter = new DressCombineWaterFallAdapter(fragment.context, productList,
                                DisplayUtils.getScreenWidth(fragment.context), null);
                        DressCombineWaterFallAdapter.prepare();
                        fragment.scrollListenerRegistry.addListener(fragment.loadMoreController);
                        fragment.scrollListenerRegistry.addListener(new ListScrollListener(fragment));
                        fragment.scrollListenerRegistry.addListener(fragment.backToTopController);
                        fragment.listView.setOnScrollListener(fragment.scrollListenerRegistry.createScrollListener());
                        fragment.listView.setAdapter(fragment.dressAdapter);
                        fragment.dressAdapter.setClickListener(new ProductClickListener(fragment));
                        fragment.backToTopController.setScrollCallback(fragment.dressAdapter);
                    } else {
                        fragment.dressAdapter.setProducts(productList);
                    }

                    fragment.loadMoreController.setLoadMoreEnabled(hasNext);
                }
            }
            // The loading view is hidden whether or not the list was replaced.
            fragment.loadingView.hideAll();

            break;
        case LOAD_MORE:
            // A page that arrives before the adapter exists is dropped, but hasNext still updates
            // the footer.
            if (fragment.dressAdapter != null && !ListUtils.isEmpty(productList)) {
                fragment.dressAdapter.addProducts(productList);
            }
            fragment.loadMoreController.setLoadMoreEnabled(hasNext);
            break;
        default:
            break;
        }
    }
}
