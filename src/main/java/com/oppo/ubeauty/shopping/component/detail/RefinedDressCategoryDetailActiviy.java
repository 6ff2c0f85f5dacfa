/*
 * Pages through the products of one category, named by the key_category extra, on top of the fixed
 * product detail base activity. It supplies that base class with a loader, a fixed category id, a
 * statistics page id and keys for saved state. The product-loaded and back hooks do nothing, and a
 * failed first load finishes the page.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Intent;
import android.os.Bundle;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.cache.ui.BitmapTaskHub;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

public class RefinedDressCategoryDetailActiviy extends AbsFixedProductDetailActivity {

    /**
     * Stays empty when the intent is missing; if the extra is absent, getStringExtra leaves it
     * null.
     */
    private String category = "";

    @Override
    protected final ResponseObject<List<ShoppingProduct>> loadProducts(int page)
    {
        final BeautyShoppingServiceImpl service = new BeautyShoppingServiceImpl(
                NetworkUtils.createHttpClient(this));

        // Passes the requested page, 0L and the current category to the service call.
        return service.getCombsByCat(page, 0L, this.category);
    }

    @Override
    protected final int getCategoryId()
    {
        // Fixed id handed to the base class; the sibling refined dress page returns -9.
        return -15;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        BitmapTaskHub.getInstance();
        BitmapTaskHub.scheduleCleanup();

        final Intent intent = this.getIntent();
        if (intent != null)
        {
            this.category = intent.getStringExtra("key_category");
        }
    }

    @Override
    protected final void onPageSelected(int position)
    {
        super.onPageSelected(position);
        // Logs a page-scan event after the base class has handled the page change.
        StatisticsUtil.sendEvent(this, "scan_next_dress");
    }

    @Override
    protected final void onProductsLoaded(LoadType loadType, final List<ShoppingProduct> products)
    {
    }

    @Override
    protected final void finishOrGoBack()
    {
    }

    @Override
    protected final boolean shouldFinishOnLoadFail()
    {
        return true;
    }

    @Override
    protected final String getStatisticsPageId()
    {
        return "P002";
    }

    @Override
    protected final ProductDetailCache.CachedDetail getSavedPageState()
    {
        // Saved state is taken under the class name, while getCacheKey returns KEY_NAME, so the
        // two lookups use different strings.
        final ProductDetailCache.CachedDetail pair = ProductDetailCache.getInstance().take(
                RefinedDressCategoryDetailActiviy.class.getName());

        return pair;
    }

    @Override
    protected final String getCacheKey()
    {
        return RefinedDressCategoryDetailActiviy.KEY_NAME;
    }

    public static final String KEY_NAME = "RefinedDressCategoryDetailActiviy.result.key";
}
