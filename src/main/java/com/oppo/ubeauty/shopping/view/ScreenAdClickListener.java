/*
 * Handles a click on the full-screen ad. If an ad is present, it logs a statistics event and asks
 * the ad view's handler to close the view 500 ms later. It also copies the ad's action, params and
 * title into a ShoppingBanner and passes that to ShoppingHelper.
 */
package com.oppo.ubeauty.shopping.view;

import android.os.Message;
import android.view.View;

import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ulike.shopping.model.AppAdver;
import com.oppo.ulike.shopping.model.ShoppingBanner;

final class ScreenAdClickListener implements View.OnClickListener {

    final AppAdver adver;
    final ScreenAdView adView;

    ScreenAdClickListener(ScreenAdView view, AppAdver adver) {
        this.adView = view;
        this.adver = adver;
    }

    @Override
    public final void onClick(View arg0) {
        if (adver != null) {
            StatisticsUtil.sendEvent(adView.getContext(), "main_shopping_click_board_ad");
            final String link = adver.getHitAction();
            final String params = adver.getParams();
            final ShoppingBanner banner = new ShoppingBanner();
            banner.setHitAction(link);
            banner.setParams(params);
            Message msg = Message.obtain();
            // ScreenAdHandler answers code 9 by calling close on the ad view.
            msg.what = 9;
            adView.handler.sendMessageDelayed(msg, 500);
            banner.setGroup("");
            banner.setSort(1);
            banner.setTitle(adver.getTitle());
            ShoppingHelper.handleBannerClick(adView.getContext(), banner, "ScreenAd");
        }
    }
}
