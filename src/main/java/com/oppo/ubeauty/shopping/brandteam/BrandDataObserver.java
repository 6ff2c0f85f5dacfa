/*
 * Receives BrandLoader results for a BrandTeamContentLayout and turns each outcome into a UI state
 * on the owner: content, a short remind banner, a full retry view, or a load-more footer update.
 * Empty or failed results go through onEmpty, which picks a state from the load type and from
 * whether the list already shows brands.
 */
package com.oppo.ubeauty.shopping.brandteam;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.shopping.list.BrandLoader;
import com.oppo.ulike.shopping.model.Brand;

import java.util.List;

final class BrandDataObserver implements BrandLoader.BrandListener {
    final BrandTeamContentLayout owner;

    BrandDataObserver(BrandTeamContentLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onEmpty(LoadType loadType) {
        // A failed load-more only resets the footer to its tap-to-reload text, and the existing
        // list stays untouched.
        if (loadType == LoadType.LOAD_MORE) {
            this.owner.loadMoreController.onLoadMoreFinished(R.string.loadmore_failed_click_reload);
        } else if (this.owner.hasItems()) {
            this.owner.showContent();
            this.owner.showRemind(R.string.shopping_load_failed_retry_later);
        } else {
            this.owner.showRetryState();
        }
    }

    @Override
    public final void onLoaded(LoadType loadType, List<Brand> brand, int newBrandNum,
            boolean hasMore) {
        switch (loadType) {
            case READ_FROM_DB:
                // Cached rows are applied with hasMore forced to true, so load-more stays enabled
                // after reading from the database.
                this.owner.applyBrands(brand, true);
                if (ListUtils.isEmpty(brand)) {
                    onEmpty(loadType);
                }
                return;
            case DOWN_DATA_TO_INIT:
            case PULL_TO_REFRESH:
                // Read before applyBrands, because applying the new list changes hasItems. The
                // update banner appears only when refreshing over an existing list; for example, 5
                // new brands show the formatted update message with "5".
                boolean hadItems = this.owner.hasItems();
                if (this.owner.applyBrands(brand, hasMore)) {
                    if (hadItems && newBrandNum > 0) {
                        this.owner.showRemind(this.owner.getContext().getString(
                                R.string.shopping_brand_update_success_format,
                                String.valueOf(newBrandNum)));
                        return;
                    }
                    return;
                }
                onEmpty(loadType);
                return;
            case LOAD_MORE:
                this.owner.appendBrands(brand, hasMore);
                return;
            default:
                return;
        }
    }
}
