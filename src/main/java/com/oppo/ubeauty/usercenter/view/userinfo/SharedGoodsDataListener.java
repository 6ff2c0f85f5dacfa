/*
 * Turns ShareLoader results into screen state on a SharedGoodsContentView. onLoadFailed maps each
 * LoadType to an error view with retry, or a footer reset. onLoaded sets the footer and the empty
 * message, and routes refresh or page results with more data but no success into onLoadFailed.
 * Each branch first calls a static hook on SharedGoodsContentView. Every non-cache result then
 * sends a statistics event.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.usercenter.address.ShareLoader;

/**
 * ShareListener
 * 
 */
final class SharedGoodsDataListener implements ShareLoader.ShareListener {

    SharedGoodsDataListener(final SharedGoodsContentView contentView) {
        owner = contentView;
    }

    @Override
    public final void onLoadFailed(final LoadType loadType) {
        switch (loadType) {
        // Cache and refresh failures differ only in the message shown. Both install the owner's
        // retryClickListener on the error view.
        case READ_FROM_DB:
            SharedGoodsContentView.canLoadMore();

            owner.showError(R.string.net_work_error_click_reload,
                    owner.retryClickListener);
            break;
        case PULL_TO_REFRESH:
            SharedGoodsContentView.canLoadMore();

            owner.showError(R.string.get_data_error_click_reload,
                    owner.retryClickListener);
            break;
        case LOAD_MORE:
            SharedGoodsContentView.canLoadMore();

            // A failed page leaves the loaded list in place and only resets the footer to its
            // reload label.
            owner.loadMoreController
                    .onLoadMoreFinished(R.string.loadmore_failed_click_reload);
            break;
        default:
            break;
        }
    }

    @Override
    public final void onLoaded(final LoadType loadType,
            final boolean success, final boolean hasMore) {
        switch (loadType) {
        // A cache load keeps the loaded content and sets whether more can be loaded.
        case READ_FROM_DB:
            SharedGoodsContentView.isRefreshAllowed();

            owner.loadMoreController.setLoadMoreEnabled(hasMore);
            break;
        case PULL_TO_REFRESH:
            SharedGoodsContentView.isRefreshAllowed();

            // More pages without OK is a failure.
            // Otherwise the loaded list stays; the no-shared-product tip shows only when empty.
            if (hasMore && !success) {
                onLoadFailed(loadType);
            } else {
                // Example: hasMore=false with success=false lands here. The spinner stops,
                // load-more is disabled, and the empty message shows if the model's product list
                // is empty.
                owner.refreshLayout.onRefreshComplete();
                owner.loadMoreController.setLoadMoreEnabled(hasMore);
                if (ListUtils.isEmpty(owner.model.getProducts())) {
                    // The emptiness check reads the model's own product list, not anything passed
                    // to this callback, and the message is shown with no click listener.
                    owner.showError(R.string.no_shared_product, null);
                }
            }
            break;
        case LOAD_MORE:
            SharedGoodsContentView.isLoadMoreAllowed();

            // More pages without OK is a failure; otherwise load-more follows hasMore.
            if (hasMore && !success) {
                onLoadFailed(loadType);
            } else {
                owner.loadMoreController.setLoadMoreEnabled(hasMore);
            }
            break;
        default:
            break;
        }

        // Sent once per network result, including ones rerouted to onLoadFailed, so cache reads
        // are never counted.
        if (loadType != LoadType.READ_FROM_DB) {
            StatisticsUtil.sendEvent(owner.getContext(), "waterfall_take_interface_in_my_show");
        }
    }

    private final SharedGoodsContentView owner;
}
