/*
 * Opens the daily-picks detail screen for a tapped product. Before launching, it stores the host's
 * current list state (selected tab, product list, sort offset and refresh flag) in the shared
 * detail cache under the detail activity's class name, so that screen can read it when it starts.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;

import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ubeauty.usercenter.view.product.ProductWaterfallAdapter;
import com.oppo.ulike.shopping.model.ShoppingProduct;

/**
 * Product click callback on product list adapter.
 */
final class ProductClickListener2 implements ProductWaterfallAdapter.ProductClickListener {
    final /* synthetic */ WaterFallController host;

    ProductClickListener2(WaterFallController waterFallController) {
        host = waterFallController;
    }

    @Override
    public final void onProductClick(ShoppingProduct product) {
        // A null product is ignored, so nothing is cached and no screen opens.
        if (product != null) {
            Intent intent = new Intent(host.context, DailyPicksDetailActivity.class);
            intent.putExtra("key_need_statistics", true);
            intent.putExtra("key_enter_from", 1);
            ProductDetailCache.CachedDetail cache = new ProductDetailCache.CachedDetail();
            cache.type = host.adapter.getSelectedPosition();
            cache.products = host.adapter.getProducts();
            cache.product = product;
            cache.position = host.loader.getSortOffset();
            cache.loading = host.loader.isRefreshing();
            ProductDetailCache.getInstance().put(DailyPicksDetailActivity.class.getName(), cache);
            // The fragment is preferred, so the result goes back to it. The activity is used only
            // when no fragment is set, and if neither is set nothing starts.
            if (host.fragment != null) {
                host.fragment.startActivityForResult(intent, 514);
            } else if (host.activity != null) {
                host.activity.startActivityForResult(intent, 514);
            }
        }
    }
}
