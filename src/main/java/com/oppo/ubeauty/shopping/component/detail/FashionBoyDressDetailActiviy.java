/*
 * Detail screen that pages through the product list fetched by getMetrosexualCombList, reusing the
 * base activity's flow. It supplies the data source, category id, statistics page id, cache key
 * and saved-state lookup. It finishes when loading fails and logs a statistics event on each page
 * change.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.os.Bundle;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.cache.ui.BitmapTaskHub;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

public class FashionBoyDressDetailActiviy extends AbsFixedProductDetailActivity {

	@Override
	protected final ResponseObject<List<ShoppingProduct>> loadProducts(int p) {
		return new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(this))
				.getMetrosexualCombList(p, 0l);
	}

	/**
	 * Does nothing for this screen.
	 */
	@Override
	protected final void finishOrGoBack() {	}

	@Override
	protected final int getCategoryId() {
		return -5;
	}

    @Override
    protected final void onPageSelected(int index) {
        super.onPageSelected(index);
        StatisticsUtil.sendEvent(this, "scan_next_dress");
    }

    @Override
	protected final String getStatisticsPageId() {
		return "P002";
	}

	@Override
	protected final String getCacheKey() {
		return "FashionBoyDressDetaiActiviy.result.key";
	}
	
	/**
	 * Saved state is looked up under this class's fully qualified name, which differs from the
	 * cache key string above.
	 */
	@Override
	protected final ProductDetailCache.CachedDetail getSavedPageState() {
		return ProductDetailCache.getInstance().take(FashionBoyDressDetailActiviy.class.getName());
	}
	
	@Override
	protected final boolean shouldFinishOnLoadFail(){
		return true;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BitmapTaskHub.getInstance();
        BitmapTaskHub.scheduleCleanup();
    }
}
