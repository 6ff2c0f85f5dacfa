/*
 * Turns a tap on the floating ad into a banner click. When an ad is present, it sends a statistics
 * event, copies the ad's hit action, params and title into a new ShoppingBanner, and passes that
 * banner to ShoppingHelper.handleBannerClick with the source "SuspendAd".
 */
package com.oppo.ubeauty.shopping.view;

import android.view.View;

import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ulike.shopping.model.AppAdver;
import com.oppo.ulike.shopping.model.ShoppingBanner;

final class AdClickListener implements View.OnClickListener {
	private final ShoppingHomeFragment host;
	private final AppAdver ad;

	/* package */AdClickListener(ShoppingHomeFragment fragment, AppAdver adver) {
		host = fragment;
		ad = adver;
	}

	// -----------------------------------------------------------
	// Implements of/for parent-class

	@Override
	public final void onClick(View v) {
		// A null ad makes the click do nothing, so no event is sent either.
		if (ad != null) {
			StatisticsUtil.sendEvent(host.getActivity(),
					"main_shopping_click_suspend_ad");
			String hitAction = ad.getHitAction();
			String adParams = ad.getParams();
			ShoppingBanner banner = new ShoppingBanner();
			banner.setHitAction(hitAction);
			banner.setParams(adParams);
			banner.setTitle(ad.getTitle());
			ShoppingHelper.handleBannerClick(host.getActivity(), banner, "SuspendAd");
		}
	}
}
