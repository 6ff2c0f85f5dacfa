package com.oppo.ubeauty.shopping.component;

import android.os.Bundle;

import com.oppo.ubeauty.cache.ui.BitmapTaskHub;
import com.oppo.ubeauty.shopping.component.detail.AbsFixedProductDetailActivity;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;

/**
 * Fixed product detail screen over a home module's product list. The result key and the saved
 * page state are keyed by the screen's class; a failed load closes the screen.
 */
public abstract class ModuleProductsDetailActivity extends AbsFixedProductDetailActivity {

	@Override
	protected final String getCacheKey() {
		return getClass().getSimpleName() + ".result.key";
	}

	@Override
	protected final ProductDetailCache.CachedDetail getSavedPageState() {
		return ProductDetailCache.getInstance().take(getClass().getName());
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
