/*
 * Opens the product detail screen for a clicked waterfall product. Before starting it, the
 * listener stores a snapshot of CategoryFragment's list state in ProductDetailCache: the product
 * list, the click position, the loader's sort offset and whether a refresh is running. It then
 * starts the activity with request code 518, the code CategoryFragment.onActivityResult checks
 * when reading that snapshot back.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Intent;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.dress.view.adapter.DressCombineWaterFallAdapter;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ubeauty.shopping.component.detail.RefinedDressDetailActiviy;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.List;

/**
 * The Click Listener of Product
 */
final class ProductClickListener implements DressCombineWaterFallAdapter.ProductClickListener {

    private final CategoryFragment fragment;

    ProductClickListener(CategoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onProductClick(ShoppingProduct item) {
        // A null product does nothing.
        if (item != null) {
            StatisticsUtil.sendEvent(fragment.context, "scan_dress_detail_page");

            // The cache entry is keyed by the detail activity's class name.
            String key = RefinedDressDetailActiviy.class.getName();
            int type = fragment.dressAdapter.getClickPosition();
            List<ShoppingProduct> productList = fragment.dressAdapter.getProducts();
            int sort = fragment.refinedListLoader.getSortOffset();
            // Recorded so onActivityResult can tell whether the snapshot was taken mid-refresh and
            // check the loader before accepting it.
            boolean loading = fragment.refinedListLoader.isRefreshing();
            Intent it = new Intent(fragment.context, RefinedDressDetailActiviy.class);
            it.putExtra("key_need_statistics", true);
            it.putExtra("key_enter_from", 23);
            ProductDetailCache.CachedDetail cachedDetail = new ProductDetailCache.CachedDetail();
            cachedDetail.type = type;
            cachedDetail.products = productList;
            cachedDetail.product = item;
            cachedDetail.position = sort;
            cachedDetail.loading = loading;
            ProductDetailCache.getInstance().put(key, cachedDetail);
            fragment.activity.startActivityForResult(it, 518);
        }
    }
}
