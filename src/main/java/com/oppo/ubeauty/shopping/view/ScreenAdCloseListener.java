/*
 * Close-button listener for the full-screen ad: it logs a statistics event, then calls hide on the
 * ad view right away.
 */
package com.oppo.ubeauty.shopping.view;

import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsUtil;

final class ScreenAdCloseListener implements View.OnClickListener {

    final ScreenAdView adView;

    ScreenAdCloseListener(ScreenAdView owner) {
        adView = owner;
    }

    @Override
    public final void onClick(View view) {
        StatisticsUtil.sendEvent(adView.getContext(), "main_shoppong_delete_board_ad");
        adView.hide();
    }
}
