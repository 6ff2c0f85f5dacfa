/*
 * Maps CombCallback events onto a DressContentPresenter's fields and static helpers. It follows
 * the same branching as DressDataListener2, but with no category data and no header binding.
 */
package com.oppo.ubeauty.dress.component;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ubeauty.shopping.list.CombListLoader.CombCallback;

import java.util.List;

/**
 * Receives load results for a DressContentPresenter and switches between the list, the loading
 * view and the remind bar.
 */
final class DressDataListener implements CombCallback {

    final DressContentPresenter owner;

    DressDataListener(DressContentPresenter data) {
        owner = data;
    }

    /**
     * Serves as the failure path, and onLoaded also calls it when a database read or refresh
     * returns no products. A load-more failure only resets the footer to its tap-to-reload text. A
     * failure while items are shown shows the red remind bar and keeps the list. With nothing
     * shown, it switches to the loading view and offers a retry.
     */
    @Override
    public void onLoadStarted(LoadType type) {
        if (type == LoadType.LOAD_MORE) {
            owner.loadMoreHelper.onLoadMoreFinished(R.string.loadmore_failed_click_reload);
        } else if (DressContentPresenter.hasProducts(owner)) {
            DressContentPresenter.showRemindMessage(owner, R.color.pull_refresh_remind_red_color, R.string.shopping_load_failed_retry_later);
            owner.refreshLayout.onRefreshComplete();
        } else {
            owner.showLoading();
            owner.loadingView.showRetry(owner.createRetryListener());
        }
    }

    /**
     * Database reads and pull-to-refresh replace the list, and load-more appends to it. For a
     * refresh, zero new products with items already shown only stops the spinner. With five new
     * products and items shown, "5" goes into the update remind bar before the list is replaced. A
     * first load with no items yet replaces the list without a message.
     */
    @Override
    public void onLoaded(LoadType type, List<ShoppingProduct> products, int newProductCount, boolean hasMore) {
        switch (type) {
        case READ_FROM_DB:
            if (ListUtils.isEmpty(products)) {
                onLoadStarted(type);
            } else {
                DressContentPresenter.onProductsLoaded(owner, products, hasMore);
                owner.loadingView.hideAll();
                owner.refreshLayout.setVisibility(View.VISIBLE);
            }
            break;
        case PULL_TO_REFRESH:
            if (ListUtils.isEmpty(products)) {
                onLoadStarted(type);
            } else {
                boolean hasItem = DressContentPresenter.hasProducts(owner);
                if (newProductCount <= 0 && hasItem) {
                    owner.refreshLayout.onRefreshComplete();
                } else {
                    if (hasItem && newProductCount > 0) {
                        String newProductString = owner.context.getString(R.string.shopping_dress_update_success_format, String.valueOf(newProductCount));
                        DressContentPresenter.showRemindMessage(owner, R.color.pull_refresh_remind_background_color, newProductString);
                    }
                    DressContentPresenter.onProductsLoaded(owner, products, hasMore);
                }
                owner.loadingView.hideAll();
                owner.refreshLayout.setVisibility(View.VISIBLE);
            }
            break;
        case LOAD_MORE:
            DressContentPresenter.onMoreProductsLoaded(owner, products, hasMore);
            break;
        // Any other LoadType is ignored.
        default:
            break;
        }
    }

}
