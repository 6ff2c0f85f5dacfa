/*
 * Opens RefinedDressDetailActiviy when a product in the holder's waterfall is tapped. First it
 * stores the adapter's list, the clicked position, the loader's sort offset and its refresh state
 * in ProductDetailCache under that activity's class name. It then starts the screen for result
 * with request code 518 through the fragment if set, otherwise through the activity.
 */
package com.oppo.ubeauty.dress.component;

import android.content.Intent;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.dress.view.adapter.DressCombineWaterFallAdapter;
import com.oppo.ubeauty.dress.view.adapter.DressCombineWaterFallAdapter.ProductClickListener;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache.CachedDetail;
import com.oppo.ubeauty.shopping.component.detail.RefinedDressDetailActiviy;
import com.oppo.ulike.shopping.model.ShoppingProduct;

final class DressItemClickListener2 implements ProductClickListener {

    final DressContentHolder owner;

    DressItemClickListener2(DressContentHolder data) {
        owner = data;
    }

    @Override
    public void onProductClick(ShoppingProduct product) {
        if (null != product) {
            StatisticsUtil.sendEvent(owner.context, "scan_dress_detail_page");
            Intent intent = new Intent(owner.context, RefinedDressDetailActiviy.class);
            intent.putExtra("key_need_statistics", true);
            intent.putExtra("key_enter_from", 23);

            // On return, DressContentHolder.handleActivityResult compares products and position
            // with the loader's list and offset. The loading flag decides whether hasNoNewProducts
            // must confirm the entry.
            CachedDetail cache = new CachedDetail();
            cache.type = owner.adapter.getClickPosition();
            cache.products = owner.adapter.getProducts();
            cache.product = product;
            cache.position = owner.productLoader.getSortOffset();
            cache.loading = owner.productLoader.isRefreshing();

            String tag = DressCombineWaterFallAdapter.TAG;
            String message = "getWaterFallItemClickListener itemPosition mClkPos : " + cache.type;
            String key = RefinedDressDetailActiviy.class.getName();
            ProductDetailCache.getInstance().put(key, cache);
            // The fragment is checked first, so a fragment host receives the result in its own
            // onActivityResult.
            if (null != owner.fragment) {
                owner.fragment.startActivityForResult(intent, 518);
            } else if (null != owner.activity) {
                owner.activity.startActivityForResult(intent, 518);
            }
        }
    }

}
