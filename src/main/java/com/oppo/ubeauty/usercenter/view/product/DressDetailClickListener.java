/*
 * Opens the single dress choice detail screen for a comment row when the product under that
 * comment is known. It logs a click event, then looks the product up in the adapter's product map
 * by the comment's under-id. On a hit it seeds the shared product detail cache with that product
 * and starts the activity; when the lookup finds nothing, the click only records the statistic.
 */
package com.oppo.ubeauty.usercenter.view.product;

import android.content.Intent;
import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.dress.component.SingleDressChoiceDetailActivity;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.v2.model.PublishTimeModel;
import com.oppo.ulike.v2.model.UlikeComment;

import java.util.ArrayList;

final class DressDetailClickListener implements View.OnClickListener {
    final CommentListAdapter outer;
    final PublishTimeModel model;

    DressDetailClickListener(CommentListAdapter outer, PublishTimeModel model) {
        this.outer = outer;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        StatisticsUtil.sendKvEvent(this.outer.context, "click_dynamic_on_other_user_center", "dress_detail");
        // The cast assumes the model is a UlikeComment; any other PublishTimeModel reaching this
        // listener throws ClassCastException.
        UlikeComment comment = (UlikeComment) this.model;
        ShoppingProduct product = (ShoppingProduct) this.outer.shoppingProducts.get(comment.getUnderId());
        Intent intent;
        if (product != null) {
            intent = new Intent();
            intent.setClass(this.outer.context, SingleDressChoiceDetailActivity.class);
            intent.putExtra("SingleDressChoiceDetailActivity.key.cid", product.getCombID());
            intent.putExtra("key_enter_from", 24);
            // The entry is put into the cache before startActivity, keyed by the target activity's
            // class name; products holds a one-element list with the same product as the product
            // field.
            ProductDetailCache.CachedDetail cachedDetail = new ProductDetailCache.CachedDetail();
            cachedDetail.products = new ArrayList();
            cachedDetail.product = product;
            cachedDetail.type = 0;
            cachedDetail.products.add(product);
            ProductDetailCache.getInstance().put(SingleDressChoiceDetailActivity.class.getName(), cachedDetail);
            this.outer.context.startActivity(intent);
        }
    }
}
