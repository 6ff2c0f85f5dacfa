/*
 * Pages through the refined outfit list on top of the fixed product detail base activity.
 * loadProducts fetches pages from the service. onProductsLoaded passes each new batch, together
 * with the products already shown, to RefinedListLoader to fill in publish dates. The other
 * overrides give the base class a fixed id, a statistics page id and cache keys, and they finish
 * the page when the first load fails.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.os.Bundle;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.cache.ui.BitmapTaskHub;
import com.oppo.ubeauty.shopping.list.RefinedListLoader;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

/**
 * <b>商品-精选穿搭详情页面</b>
 * */
public class RefinedDressDetailActiviy extends AbsFixedProductDetailActivity {

    @Override
    protected final ResponseObject<List<ShoppingProduct>> loadProducts(int page)
    {
        final BeautyShoppingServiceImpl service = new BeautyShoppingServiceImpl(
                NetworkUtils.createHttpClient(this));

        // Requests the given page with 0L and no category filter.
        return service.getRefinedCombList(page, 0L);
    }

    @Override
    protected final int getCategoryId()
    {
        // Fixed id handed to the base class; the category variant returns -15.
        return -9;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        BitmapTaskHub.getInstance();
        BitmapTaskHub.scheduleCleanup();
    }

    @Override
    protected final void onPageSelected(int position)
    {
        // The base class handles the page change before the scan event is logged.
        super.onPageSelected(position);

        // statistics event
        StatisticsUtil.sendEvent(this, "scan_next_dress");
    }

    @Override
    protected final void onProductsLoaded(LoadType loadType, final List<ShoppingProduct> products)
    {
        // Publish dates are filled only when the list is non-empty and its first element is
        // non-null. The current list is null when no pager adapter exists.
        if (!ListUtils.isEmpty(products))
        {
            final ShoppingProduct first = products.get(0);
            if (first != null)
            {
                // The load type is passed along, so the loader can tell a fresh batch from an
                // appended one.
                RefinedListLoader.fillPublishDates(loadType,
                        this.pagerAdapter != null ? this.pagerAdapter.getProducts() : null, products);
            }
        }
    }

    @Override
    protected final void finishOrGoBack()
    {
        // empty method
    }

    /**
     * 如果第一次加载失败,退出页面.
     * */
    @Override
    protected final boolean shouldFinishOnLoadFail()
    {
        // finish page when first loading fail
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
        // Saved state is taken under the class name, not under KEY_NAME.
        final ProductDetailCache.CachedDetail pair = ProductDetailCache.getInstance().take(
                RefinedDressDetailActiviy.class.getName());

        return pair;
    }

    @Override
    protected final String getCacheKey()
    {
        return RefinedDressDetailActiviy.KEY_NAME;
    }

    /**
     * The literal differs from the class name. Changing it changes the key that
     * getCacheKey returns.
     */
    public static final String KEY_NAME = "RefinedDressDetaiActiviy.result.key";
}
