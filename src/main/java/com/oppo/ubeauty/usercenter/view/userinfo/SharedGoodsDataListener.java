package com.oppo.ubeauty.usercenter.view.userinfo;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.model.LoadType;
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
        // Every failure is logged. Cache and refresh failures show a tip that can be clicked to
        // reload.
        switch (loadType) {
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

            owner.loadMoreController
                    .onLoadMoreFinished(R.string.loadmore_failed_click_reload);
            break;
        default:
            break;
        }
    }

    @Override
    public final void onLoaded(final LoadType loadType,
            final boolean shouldStop, final boolean hasMore) {
        switch (loadType) {
        // A cache load always goes down the failure path, so it shows the reload tip.
        case READ_FROM_DB:
            SharedGoodsContentView.isRefreshAllowed();

            onLoadFailed(loadType);
            break;
        case PULL_TO_REFRESH:
            SharedGoodsContentView.isRefreshAllowed();

            // If more data is expected and loading was not stopped, the result is a failure.
            // Otherwise the refresh ends with a no-shared-product tip.
            if (hasMore && !shouldStop) {
                onLoadFailed(loadType);
            } else {
                owner.refreshLayout.onRefreshComplete();
                owner.showError(R.string.no_shared_product, null);
            }
            break;
        case LOAD_MORE:
            SharedGoodsContentView.isLoadMoreAllowed();

            // If more data is expected and loading was not stopped, the result is a failure.
            // Otherwise further load-more is turned off.
            if (hasMore && !shouldStop) {
                onLoadFailed(loadType);
            } else {
                owner.loadMoreController.setLoadMoreEnabled(false);
            }
            break;
        default:
            break;
        }

        // The statistics event is sent for every load type except cache reads.
        if (loadType != LoadType.READ_FROM_DB) {
            StatisticsUtil.sendEvent(owner.getContext(), "waterfall_take_interface_in_my_show");
        }
    }

    private final SharedGoodsContentView owner;
}
