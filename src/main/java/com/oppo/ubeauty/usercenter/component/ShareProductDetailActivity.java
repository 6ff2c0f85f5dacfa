/*
 * Product detail pager for the products shared by one user, built on AbsFixedProductDetailActivity
 * by supplying its loader, category id -13, cache key and saved page state. onCreate parses the
 * user id from the "key_product_user" string extra with -1 as the fallback, and loadProducts
 * passes it with the page number to the share service.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Intent;
import android.os.Bundle;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.util.ParseUtils;
import com.oppo.ubeauty.cache.ui.BitmapTaskHub;
import com.oppo.ubeauty.shopping.component.detail.AbsFixedProductDetailActivity;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShareServiceImpl;

import java.util.List;

public class ShareProductDetailActivity extends AbsFixedProductDetailActivity {

    private int userId;

    @Override
    protected final ResponseObject<List<ShoppingProduct>> loadProducts(final int pageNo) {
        // A new HTTP client and service are built for every page load.
        BeautyShareServiceImpl service = new BeautyShareServiceImpl(NetworkUtils.createHttpClient(this));
        return service.getMySharedProducts(userId, pageNo);
    }

    @Override
    protected final int getCategoryId() {
        return -13;
    }

    @Override
    protected final String getCacheKey() {
        return "ShareProductDetailActivity.result.key";
    }

    @Override
    protected final ProductDetailCache.CachedDetail getSavedPageState() {
        return ProductDetailCache.getInstance().take(ShareProductDetailActivity.class.getName());
    }

    @Override
    protected final boolean shouldFinishOnLoadFail() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BitmapTaskHub.getInstance();
        // Bitmap cleanup is scheduled each time this screen is created.
        BitmapTaskHub.scheduleCleanup();

        Intent intent = getIntent();
        userId = ParseUtils.parseInt(intent.getStringExtra("key_product_user"), -1);
    }
}
