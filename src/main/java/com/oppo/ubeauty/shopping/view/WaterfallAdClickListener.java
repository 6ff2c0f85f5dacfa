/*
 * Click listener for a waterfall ad: a non-empty url is sent as the statistics event name, and in
 * every case the advertise goes to ShoppingHelper to handle the click.
 */
package com.oppo.ubeauty.shopping.view;

import android.text.TextUtils;
import android.view.View;

import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ulike.shopping.model.WaterfallAdvertise;

final class WaterfallAdClickListener implements View.OnClickListener {

    final WaterfallAdvertise advertise;
    final ShopWaterFallAdvertiseView adView;
    final String url;

    WaterfallAdClickListener(ShopWaterFallAdvertiseView view, String url, WaterfallAdvertise advertise) {
        this.adView = view;
        this.url = url;
        this.advertise = advertise;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(url)) {
            StatisticsUtil.sendEvent(adView.getContext(), url);
            final String info = url;
        }
        // This runs even when the url is empty, so the click is still handled.
        ShoppingHelper.handleAdvertiseClick(adView.getContext(), advertise);
    }
}
