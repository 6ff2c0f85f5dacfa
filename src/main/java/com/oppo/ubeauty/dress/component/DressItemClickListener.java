/*
 * Opens RefinedDressCategoryDetailActiviy when a product in a DressContentPresenter's waterfall is
 * tapped. Before the screen opens, the adapter's list, the clicked position, the manager's sort
 * offset and its refresh state go into ProductDetailCache under that activity's class name. The
 * screen is then started for result with request code 518, through the presenter's fragment if
 * set, otherwise through its activity.
 */
package com.oppo.ubeauty.dress.component;

import android.content.Intent;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.dress.view.adapter.DressCombineWaterFallAdapter.ProductClickListener;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache.CachedDetail;
import com.oppo.ubeauty.shopping.component.detail.RefinedDressCategoryDetailActiviy;
import com.oppo.ulike.shopping.model.ShoppingProduct;

final class DressItemClickListener implements ProductClickListener {

    final DressContentPresenter owner;

    DressItemClickListener(DressContentPresenter data) {
        owner = data;
    }

    @Override
    public void onProductClick(ShoppingProduct product) {
        // A null product is ignored, and nothing is cached or sent.
        if (null != product) {
            StatisticsUtil.sendEvent(owner.context, "scan_dress_detail_page");
            Intent intent = new Intent(owner.context, RefinedDressCategoryDetailActiviy.class);
            intent.putExtra("key_need_statistics", true);
            intent.putExtra("key_enter_from", 23);
            // This variant also passes the presenter's category to the detail screen.
            intent.putExtra("key_category", owner.category);

            CachedDetail cache = new CachedDetail();
            cache.type = owner.adapter.getClickPosition();
            cache.products = owner.adapter.getProducts();
            cache.product = product;
            cache.position = owner.shoppingManager.getSortOffset();
            cache.loading = owner.shoppingManager.isRefreshing();

            String key = RefinedDressCategoryDetailActiviy.class.getName();
            ProductDetailCache.getInstance().put(key, cache);
            // If neither host is set, the cache entry is still stored but no screen opens.
            if (null != owner.fragment) {
                owner.fragment.startActivityForResult(intent, 518);
            } else if (null != owner.activity) {
                owner.activity.startActivityForResult(intent, 518);
            }
        }
    }

}
