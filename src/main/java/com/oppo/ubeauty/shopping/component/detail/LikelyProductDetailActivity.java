/*
 * Detail screen that pages through another user's favourite products and combinations, fetched
 * with getFavProductAndComb for the user id passed in the launching intent. It supplies the base
 * activity's data source, category id, cache key and saved-state lookup. It finishes when loading
 * fails and logs a usercenter event from finishOrGoBack.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Intent;
import android.os.Bundle;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.cache.ui.BitmapTaskHub;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

public class LikelyProductDetailActivity extends AbsFixedProductDetailActivity {
	/**
	 * Read from the "extra_target_userid" intent extra in onCreate. It stays null when the intent
	 * or the extra is missing, and is then passed as null to the request.
	 */
	private String targetUserId;

	@Override
	protected final ResponseObject<List<ShoppingProduct>> loadProducts(int p) {
		return new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(this))
				.getFavProductAndComb(p, targetUserId);
	}

	@Override
	protected final void finishOrGoBack() {
		StatisticsUtil.sendKvEvent(this, "shop_open_detail_success", "usercenter");
	}

	@Override
	protected final int getCategoryId() {
		return -11;
	}

	@Override
	protected final String getCacheKey() {
		return "LikelyProductDetailActivity.result.key";
	}

	@Override
	protected final ProductDetailCache.CachedDetail getSavedPageState() {
		return ProductDetailCache.getInstance().take(LikelyProductDetailActivity.class.getName());
	}

	@Override
	protected final boolean shouldFinishOnLoadFail(){
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Intent intent = getIntent();
	    if(intent != null) {
	    	this.targetUserId = intent.getStringExtra("extra_target_userid");
	    }
		BitmapTaskHub.getInstance();
		BitmapTaskHub.scheduleCleanup();
  }
}
