package com.oppo.ubeauty.shopping.component;

import android.os.Bundle;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.cache.ui.BitmapTaskHub;
import com.oppo.ubeauty.shopping.component.detail.AbsFixedProductDetailActivity;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

/**
 * Fixed product detail screen listing the popular hot products.
 */
public class HotSaleDetailActivity extends AbsFixedProductDetailActivity {

	@Override
	protected final ResponseObject<List<ShoppingProduct>> loadProducts(int p) {
		return new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(this))
				.getProductsPopularHot(p);
	}

	@Override
	protected final int getCategoryId() {
		return -8;
	}

	@Override
	protected final String getCacheKey() {
		return "HotSaleDetailActivity.result.key";
	}

	@Override
	protected final ProductDetailCache.CachedDetail getSavedPageState() {
		return ProductDetailCache.getInstance().take(HotSaleDetailActivity.class.getName());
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
