/*
 * Daily picks version of the fixed product detail screen: it fetches page p of the daily picks
 * over a new HTTP client and reports a fixed category id.
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

/**
 * Fixed product detail screen listing the daily picks.
 */
public class DailyPicksDetailActivity extends ModuleProductsDetailActivity {

	@Override
	protected final ResponseObject<List<ShoppingProduct>> loadProducts(int p) {
		// A new service and client are built on every call, one per page load.
		return new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(this))
				.getProductsDailyPicks(p, 0l);
	}

	@Override
	protected final int getCategoryId() {
		return -10;
	}
}
