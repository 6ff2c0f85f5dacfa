/*
 * Receives RefinedListLoader results for a DressContentHolder and switches between the list, the
 * full-screen loading and retry view, and the remind bar. Results are routed by LoadType: database
 * reads and pull-to-refresh replace the list, load-more appends, and a refresh also rebinds the
 * header categories.
 */
package com.oppo.ubeauty.dress.component;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ulike.shopping.model.DressCategoryInfo;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ubeauty.shopping.list.RefinedListLoader.RefinedCallback;

import java.util.List;

final class DressDataListener2 implements RefinedCallback {

    final DressContentHolder owner;

    DressDataListener2(DressContentHolder data) {
        owner = data;
    }

    /**
     * Serves as the failure path and is also called from onLoaded for empty results. Load-more
     * only resets the footer. With items shown, the red remind bar appears and the list stays.
     * With no items, the loading view offers a retry that runs DressReloadClickListener2.
     */
    @Override
    public void onLoadStarted(LoadType type) {
        if (type == LoadType.LOAD_MORE) {
            owner.loadMoreHelper.onLoadMoreFinished(R.string.loadmore_failed_click_reload);
        } else if (DressContentHolder.hasItems(owner)) {
            DressContentHolder.showRemindMessage(owner, R.color.pull_refresh_remind_red_color, R.string.shopping_load_failed_retry_later);
            owner.refreshLayout.onRefreshComplete();
        } else {
            owner.showLoadingView();
            owner.loadingView.showRetry(new DressReloadClickListener2(owner));
        }
    }

    /**
     * Database and refresh results with products hide the loading view and show the list, and
     * empty ones go to onLoadStarted.
     */
    @Override
    public void onLoaded(LoadType type, List<ShoppingProduct> products, List<DressCategoryInfo> categories, int newProductCount, boolean hasMore) {
        new StringBuilder("DressContentHolder onShopProductRefreshComplete refreshType : ").append(type).append(" , list : ")
                .append(products != null ? products.size() : null).toString();
        switch (type) {
        case READ_FROM_DB:
            if (ListUtils.isEmpty(products)) {
                onLoadStarted(type);
            } else {
                DressContentHolder.applyProducts(owner, products, hasMore);
                owner.loadingView.hideAll();
                owner.refreshLayout.setVisibility(View.VISIBLE);
            }
            break;
        case PULL_TO_REFRESH:
            if (ListUtils.isEmpty(products)) {
                onLoadStarted(type);
            } else {
                boolean hasItems = DressContentHolder.hasItems(owner);
                // For example, newProductCount 0 with items shown only closes the spinner. A count
                // of 3 with items shown shows "3" in the update bar and then replaces the list. A
                // first load with no items shown replaces the list without a message.
                if (newProductCount <= 0 && hasItems) {
                    owner.refreshLayout.onRefreshComplete();
                } else {
                    if (hasItems && newProductCount > 0) {
                        String newProductString = owner.context.getString(R.string.shopping_dress_update_success_format, String.valueOf(newProductCount));
                        DressContentHolder.showRemindMessage(owner, R.color.pull_refresh_remind_background_color, newProductString);
                    }
                    DressContentHolder.applyProducts(owner, products, hasMore);
                }
                owner.loadingView.hideAll();
                owner.refreshLayout.setVisibility(View.VISIBLE);
            }
            // Categories are rebound on every refresh result, including empty ones. The first
            // product's publish time is passed along, or -1 when there are no products.
            if (null != owner.headerLayout) {
                if (!ListUtils.isEmpty(products)) {
                    owner.headerLayout.bindCategories(products.get(0).getPublishTime(), categories);
                } else {
                    owner.headerLayout.bindCategories(-1L, categories);
                }
            }
            break;
        case LOAD_MORE:
            DressContentHolder.appendProducts(owner, products, hasMore);
            break;
        default:
            break;
        }
    }

}
