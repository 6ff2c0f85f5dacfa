/*
 * Turns FavoriteLoader results into screen state on a LikelyGoodsContentView: bound or appended
 * goods, tips, the refresh spinner, the load-more footer, and the empty or retry views. onLoaded
 * picks a path by LoadType. When binding or appending reports false while the loader still signals
 * more data, it falls back to onLoadFailed. onLoadFailed chooses between a short tip and a full
 * retry view, depending on whether goods are already shown.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.usercenter.address.FavoriteLoader;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.List;

/**
 * FavoriteListener
 * 
 */
final class LikelyGoodsDataListener implements FavoriteLoader.FavoriteListener {

    LikelyGoodsDataListener(final LikelyGoodsContentView contentView) {
        owner = contentView;
    }

    @Override
    public final void onLoadFailed(final LoadType loadType) {
        // A failed page always leaves the footer on the reload label so it can be tapped again.
        // The tip appears only when there is a list to keep.
        if (loadType == LoadType.LOAD_MORE) {
            if (owner.hasGoods()) {
                owner.showTip(R.string.get_data_error);
            }

            owner.loadMoreController
                    .onLoadMoreFinished(R.string.loadmore_failed_click_reload);
        } else {
            // Cache and refresh failures keep the goods already shown and add a tip. With nothing
            // shown, the retry view takes over the screen, wired to the owner's
            // retryClickListener.
            if (owner.hasGoods()) {
                owner.showTip(R.string.get_data_error);
                owner.refreshLayout.onRefreshComplete();
            } else {
                owner.warnView.showRetry(owner.retryClickListener);
            }
        }
    }

    @Override
    public final void onLoaded(final LoadType loadType,
            final List<ShoppingProduct> products, final boolean shouldStop,
            final boolean hasMore) {
        switch (loadType) {
        case READ_FROM_DB:
            // A cache read binds with hasMore forced to true, so load-more stays offered until a
            // network load says otherwise.
            if (owner.bindGoods(products, true)) {
                owner.showContent();
            } else {
                onLoadFailed(loadType);
            }
            break;

        case PULL_TO_REFRESH:
            if (owner.bindGoods(products, hasMore)) {
                owner.showContent();
            } else {
                // A false bind counts as a failure only when the loader reports hasMore and not
                // shouldStop. For example, hasMore=true with shouldStop=false goes to
                // onLoadFailed, while hasMore=false or shouldStop=true clears the adapter, stops
                // the spinner and shows the empty state.
                if (hasMore && !shouldStop) {
                    onLoadFailed(loadType);
                } else {
                    if (owner.goodsAdapter != null) {
                        owner.goodsAdapter.clearProducts();
                    }
                    owner.refreshLayout.onRefreshComplete();
                    owner.showEmpty();
                    
                }
            }
            break;

        case LOAD_MORE:
            if (owner.appendGoods(products, hasMore)) {
                owner.loadMoreController.setLoadMoreEnabled(hasMore);
            } else {
                // The same truth table applies to pages: with no more data or a stop signal the
                // footer is simply disabled; otherwise the page is treated as failed.
                if (!(hasMore && !shouldStop)) {
                    owner.loadMoreController.setLoadMoreEnabled(false);
                } else {
                    onLoadFailed(loadType);
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * The content view that every callback reads and drives.
     */
    private final LikelyGoodsContentView owner;
}
