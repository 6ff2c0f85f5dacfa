/*
 * Popular hot version of the fixed product detail screen: it loads page p of the popular hot
 * products and reports a fixed category id.
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

/**
 * Fixed product detail screen listing the popular hot products.
 */
public class HotSaleDetailActivity extends ModuleProductsDetailActivity {

	@Override
	protected final ResponseObject<List<ShoppingProduct>> loadProducts(int p) {
		// A new service and HTTP client are built on each call.
		return new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(this))
				.getProductsPopularHot(p);
	}

	@Override
	protected final int getCategoryId() {
		return -8;
	}
}
