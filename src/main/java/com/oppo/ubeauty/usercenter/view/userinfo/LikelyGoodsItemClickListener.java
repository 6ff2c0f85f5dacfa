/*
 * Opens the product detail screen when a liked product is tapped. Before launching, it stores the
 * adapter's product list, the tapped item and two values read from the adapter and the model in
 * the ProductDetailCache singleton, keyed by the detail activity's class name. Nothing happens if
 * the item, the activity or the model is missing.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import android.content.Intent;

import com.oppo.ubeauty.shopping.component.detail.LikelyProductDetailActivity;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ubeauty.usercenter.view.product.ProductWaterfallAdapter;
import com.oppo.ulike.shopping.model.ShoppingProduct;

/**
 * ProductClickListener
 * 
 */
final class LikelyGoodsItemClickListener implements ProductWaterfallAdapter.ProductClickListener {

    LikelyGoodsItemClickListener(final LikelyGoodsContentView contentView) {
        owner = contentView;
    }

    @Override
    public final void onProductClick(final ShoppingProduct item) {
        if (item != null && owner.activity != null) {

            // Clicks are ignored while the content view has no model, because both intent extras
            // and cache fields are read from it.
            if (owner.model != null) {
                Intent intent = new Intent();
                intent.setClass(owner.activity, LikelyProductDetailActivity.class);
                intent.putExtra("key_enter_from", 4);
                intent.putExtra("extra_target_userid", owner.model.openDb());

                ProductDetailCache.CachedDetail cache = new ProductDetailCache.CachedDetail();
                cache.type = owner.goodsAdapter.getSelectedPosition();
                cache.products = owner.goodsAdapter.getProducts();
                cache.product = item;
                cache.position = owner.model.getSortOffset();
                // Stored before the launch under the detail activity's class name, so the same key
                // finds it once that activity starts.
                ProductDetailCache.getInstance().put(LikelyProductDetailActivity.class.getName(),
                        cache);

                // Launching from the fragment, when there is one, routes the result to the
                // fragment's onActivityResult with request code 259. Otherwise the activity
                // receives it.
                if (owner.fragment != null) {
                    owner.fragment.startActivityForResult(intent, 259);
                } else if (owner.activity != null) {
                    owner.activity.startActivityForResult(intent, 259);
                }
            }
        }
    }

    private final LikelyGoodsContentView owner;
}
