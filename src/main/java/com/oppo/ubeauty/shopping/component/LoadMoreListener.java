/*
 * Reacts to the list reaching its end. With a network it asks the shared product loader for the
 * next page. Without one it shows a tappable failure row in the footer.
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;

final class LoadMoreListener implements LoadMoreController.LoadMoreCallback {

    final ShoppingListController controller;

    LoadMoreListener(final ShoppingListController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(controller.context)) {
            // A pull-to-refresh that is still running is cancelled and its header closed first.
            // This keeps the refresh result from landing after the next page has started.
            if (controller.productLoader.isRefreshing()) {
                controller.productLoader.cancelLoad();
                controller.listLayout.getPullListLayout().onRefreshComplete();
            }
            controller.productLoader.loadMore();
        } else {
            controller.listLayout.getLoadMoreHandler().showFailed(R.string.loadmore_failed_click_reload);
        }
    }
}
