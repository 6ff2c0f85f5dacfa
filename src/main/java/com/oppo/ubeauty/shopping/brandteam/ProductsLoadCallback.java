/*
 * Turns BrandTeamDataLoader results into list and loading-view states on a
 * BrandTeamListController. onEmpty picks, by load type, between the load-more failure footer, a
 * full retry view, or simply hiding the loading view. onResult sets the load-more flag and hides
 * the loading view. It then hands refresh results to onRefreshLoaded and every other type to
 * onLoadMoreLoaded.
 */
package com.oppo.ubeauty.shopping.brandteam;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ulike.shopping.model.BrandProduct;

import java.util.List;

final class ProductsLoadCallback implements BrandTeamDataLoader.Listener {
    final BrandTeamListController presenter;

    ProductsLoadCallback(BrandTeamListController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onEmpty(LoadType loadType) {
        // Stays true for any load type except load-more, and for a refresh over an existing list.
        // Those paths end by hiding the click-loading view.
        boolean isFinished = true;
        if (loadType == LoadType.LOAD_MORE) {
            presenter.loadMoreHelper.onLoadMoreFinished(R.string.loadmore_failed_click_reload);
            isFinished = false;
        }
        if (loadType == LoadType.PULL_TO_REFRESH) {
            // When nothing is shown, a failed refresh brings back the loading view in retry mode.
            // Otherwise the list stays and only the pull animation ends.
            if (presenter.adapter == null || presenter.adapter.getCount() <= 0) {
                BrandTeamListController.showClickLoadingView(presenter);
                presenter.clickLoadingView.showRetry(presenter.createClickReloadListener());
                isFinished = false;
            } else {
                presenter.refreshLayout.onRefreshComplete();
            }
        }
        if (isFinished) {
            BrandTeamListController.hideClickLoadingView(presenter);
        }
    }

    @Override
    public final void onResult(List<BrandProduct> productList, boolean needClear, boolean hasMore,
            LoadType loadType) {
        if (presenter.loadMoreHelper != null) {
            presenter.loadMoreHelper.setLoadMoreEnabled(hasMore);
        }
        if (presenter.clickLoadingView != null) {
            presenter.clickLoadingView.hideAll();
        }
        BrandTeamListController.hideClickLoadingView(presenter);
        if (loadType == LoadType.PULL_TO_REFRESH) {
            if (!ListUtils.isEmpty(productList)) {
                BrandTeamListController.onRefreshLoaded(presenter, productList);
                return;
            }
            // An empty refresh ends the pull animation and clears the adapter's products. If the
            // adapter is then missing or reports no items, the click-loading view is shown again.
            if (presenter.adapter != null) {
                presenter.refreshLayout.onRefreshComplete();
                presenter.adapter.clearProducts();
            }
            if (presenter.adapter == null || presenter.adapter.getCount() <= 0) {
                BrandTeamListController.showClickLoadingView(presenter);
                return;
            }
            return;
        }
        // Any type other than pull-to-refresh, load-more included, goes straight to onLoadMoreLoaded
        // with the hasMore flag.
        BrandTeamListController.onLoadMoreLoaded(presenter, productList, hasMore);
    }
}
