/*
 * Opens a tapped product from the brand product waterfall, recording a view statistic first.
 * Products with a URL open in BrowserActivity. Products without a URL open
 * SingleProductDetailActivity only when their source is "mmb"; otherwise the controller's
 * showProgress is called with the jump-error message.
 */
package com.oppo.ubeauty.shopping.brandteam;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.shopping.component.SingleProductDetailActivity;
import com.oppo.ubeauty.shopping.component.ViewStatTracker;
import com.oppo.ulike.shopping.model.BrandProduct;

final class ProductClickListener implements View.OnClickListener {
    final BrandTeamListController presenter;

    ProductClickListener(BrandTeamListController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        BrandProduct product = null;
        // Only taps on BrandTeamProductsEveryItemView carry a product. Any other view leaves
        // product null and nothing happens.
        if (view instanceof BrandTeamProductsEveryItemView) {
            product = ((BrandTeamProductsEveryItemView) view).getBrandProduct();
        }
        if (product != null) {
            // The view statistic is recorded for every resolved product before the branch, even
            // when no screen is opened.
            ViewStatTracker.getInstance(presenter.context)
                    .addToBrandProductStat(product.getProductId());
            Intent intent = new Intent();
            if (TextUtils.isEmpty(product.getUrl())) {
                StatisticsUtil.sendEvent(presenter.context, "from_brandteam_waterfall_to_product");
                // The source match ignores case, so "MMB" also opens the detail screen.
                if ("mmb".equalsIgnoreCase(product.getSrc())) {
                    intent.putExtra("key_need_statistics", true);
                    intent.setClass(presenter.context, SingleProductDetailActivity.class);
                    intent.putExtra("key_product_id", product.getProductId());
                    intent.putExtra("key_enter_from", 26);
                    if (!TextUtils.isEmpty(product.getSrc())) {
                        intent.putExtra("key_product_src", product.getSrc());
                    }
                    presenter.context.startActivity(intent);
                    return;
                }
                presenter.showProgress(R.string.jump_to_product_error);
                return;
            }
            // The URL path sends a product event with the page key, the product id and the source,
            // then the waterfall-to-webview event. The detail path sends only its own single
            // event.
            StatisticsTracker.trackProductEvent(presenter.context, "P001", "1", product.getProductId(),
                    product.getSrc());
            StatisticsUtil.sendEvent(presenter.context, "from_brandteam_waterfall_to_webview");
            intent.setClass(presenter.context, BrowserActivity.class);
            intent.putExtra("url", product.getUrl());
            intent.putExtra("source", "BrandTeam");
            intent.putExtra("webSource", 2);
            presenter.context.startActivity(intent);
        }
    }
}
