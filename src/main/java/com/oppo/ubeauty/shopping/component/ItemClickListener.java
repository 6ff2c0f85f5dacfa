/*
 * Handles taps on a product in the category grid. It snapshots the grid and loader state into
 * ProductDetailCache and opens CatProductDetailActivity for a result.
 * ShoppingContentView.onDetailResult later takes a CachedDetail back from that cache, under a key
 * returned by the detail screen.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ubeauty.shopping.view.adapter.ProductGridAdapter;
import com.oppo.ulike.shopping.model.ShoppingProduct;

final class ItemClickListener implements ProductGridAdapter.ProductSelectListener {
    final ShoppingContentView owner;

    ItemClickListener(ShoppingContentView jobj) {
        owner = jobj;
    }

	@Override
	public final void onProductSelected(ShoppingProduct product) {
        // Nothing happens until both the adapter (created on the first non-empty load) and the
        // loader exist, because the snapshot reads from both.
        if (product != null && owner.adapter != null && owner.loader != null) {
            String name = owner.loader.getKeyword();
            final int type = 5;
            final Intent intent = new Intent(owner.context, CatProductDetailActivity.class);
            intent.putExtra("key_need_statistics", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads the source as an int: 2 is the category list (defaultFrom).
            intent.putExtra("key_product_from", 2);
            intent.putExtra("key_cat_filter", name);
            intent.putExtra("key_cat_id", product.getCategoryId());
            StatisticsUtil.sendEvent(owner.context, "shop_cate_click_pic");
            intent.putExtra("key_enter_from", type);

            // The snapshot is stored under the activity class name before the activity starts.
            // cached.loading records whether a refresh was running, and onDetailResult pairs it
            // with loader.isRunning().
            final ProductDetailCache.CachedDetail cached = new ProductDetailCache.CachedDetail();
            cached.type = owner.adapter.getFocusedPosition();
            cached.products = owner.adapter.getProductsCopy();
            cached.product = product;
            cached.position = owner.loader.getSortOffset();
            cached.loading = owner.loader.isRefreshing();
            ProductDetailCache.getInstance().put(CatProductDetailActivity.class.getName(), cached);

            // Request code 517 is the one ShoppingTabFragment.onActivityResult checks. Without a
            // fragment the snapshot is still stored, but no screen opens.
            if (owner.fragment != null) {
                owner.fragment.startActivityForResult(intent, 517);
            }
        }
	}
}
