/*
 * Opens the product detail screen when a waterfall item is tapped. Before starting it, the
 * listener stores a snapshot in the shared detail cache, keyed by the detail activity's class
 * name. The snapshot holds the adapter's items, the tapped product, the loader's sort offset and
 * whether a refresh is in flight. ShoppingListController.handleActivityResult later takes a
 * snapshot back out of the cache to sync the list.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;

import com.oppo.ubeauty.dress.view.adapter.DressProductWaterFallAdapter;
import com.oppo.ubeauty.shopping.component.detail.FashionBoyDressDetailActiviy;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ulike.shopping.model.ShoppingProduct;

final class ProductClickListener implements DressProductWaterFallAdapter.ProductClickListener {

    final ShoppingListController controller;

    ProductClickListener(final ShoppingListController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onProductClick(ShoppingProduct product) {
        if (product != null) {
            Intent intent = new Intent(controller.context, FashionBoyDressDetailActiviy.class);
            intent.putExtra("key_need_statistics", true);
            intent.putExtra("key_enter_from", 22);

            ProductDetailCache.CachedDetail cached = new ProductDetailCache.CachedDetail();
            cached.type = controller.adapter.getClickPosition();
            cached.products = controller.adapter.getItems();
            cached.product = product;
            cached.position = controller.productLoader.getSortOffset();
            // Recording this lets the result handler ignore the snapshot unless the loader has
            // finished by the time the user returns.
            cached.loading = controller.productLoader.isRefreshing();

            ProductDetailCache.getInstance().put(FashionBoyDressDetailActiviy.class.getName(), cached);

            // The controller is built with only one of the two hosts, and that host starts the
            // screen so the result comes back to it. 515 is the request code handleActivityResult
            // checks for.
            if (controller.activity != null) {
                controller.activity.startActivityForResult(intent, 515);
            } else if (controller.fragment != null) {
                controller.fragment.startActivityForResult(intent, 515);
            }
        }
    }
}
