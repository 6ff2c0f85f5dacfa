/*
 * Reacts to product list loads for the host controller by showing products, a remind banner, or an
 * error state. onLoadStarted shows only failure states: a retryable load-more footer, a red banner
 * over products already shown, or the loading view's error with the host's reload listener.
 * onLoaded binds or appends data by load type. When a refresh or database read returns an empty
 * list, it falls back to onLoadStarted with the same type.
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.shopping.list.ProductListLoader2;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.List;

/**
 * Product list load callback.
 */
final class ProductLoadCallback3 implements ProductListLoader2.ProductListener {
    final /* synthetic */ WaterFallController host;

    ProductLoadCallback3(WaterFallController waterFallController) {
        host = waterFallController;
    }

    @Override
    public final void onLoadStarted(LoadType type) {
        // A load-more failure stays in the footer, so the list that is already shown is kept.
        if (type == LoadType.LOAD_MORE) {
            host.listLayout.getLoadMoreHandler().showLoadFailed(R.string.loadmore_failed_click_reload);
        } else if (host.hasProducts()) {
            host.showRemind(R.color.pull_refresh_remind_red_color,
                    R.string.shopping_load_failed_retry_later);
            host.listLayout.getPullListLayout().finishRefresh();
        } else {
            host.listLayout.showLoadingView();
            host.listLayout.getLoadingView().showError(host.clickListener);
        }
    }

    @Override
    public final void onLoaded(LoadType type, List<ShoppingProduct> list, int totalCount,
                               boolean hasNext) {
        switch (type) {
            case PULL_TO_REFRESH:
                if (!ListUtils.isEmpty(list)) {
                    // A non-empty list with a non-positive totalCount is treated as no update. If
                    // products are already shown, they are kept and a grey no-change banner ends
                    // the refresh. On an empty screen, the list is bound anyway.
                    if (totalCount <= 0) {
                        if (host.hasProducts()) {
                            host.showRemind(R.color.pull_refresh_remind_grey_color,
                                    R.string.shopping_update_nochange);
                            host.listLayout.getPullListLayout().finishRefresh();
                        } else {
                            host.bindProducts(list, hasNext);
                        }
                    } else {
                        host.bindProducts(list, hasNext);
                    }
                    host.listLayout.getLoadingView().hide();
                    host.listLayout.showListView();
                } else {
                    onLoadStarted(type);
                }
                break;
            case LOAD_MORE:
                host.appendProducts(list, hasNext);
                break;
            case READ_FROM_DB:
                if (!ListUtils.isEmpty(list)) {
                    host.bindProducts(list, hasNext);
                    host.listLayout.getLoadingView().hide();
                    host.listLayout.showListView();
                } else {
                    // With READ_FROM_DB and nothing shown yet, this path ends in the loading
                    // view's error state.
                    onLoadStarted(type);
                }
                break;
            default:
                break;
        }
    }
}
