/*
 * Hides the curtain ad when the mask is clicked. This happens only if the curtain view exists and
 * is currently shown, and a statistics event is sent first; clicks at any other time do nothing.
 */
package com.oppo.ubeauty.shopping.view;

import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsUtil;

/**
 * 点击遮罩关闭大广告
 *
 */
final class CurtainCloseClickListener implements View.OnClickListener {
    private final ShoppingHomeFragment host;

    /* package */CurtainCloseClickListener(ShoppingHomeFragment fragment){
        host = fragment;
    }

    // -----------------------------------------------------------
    // Implements of/for parent-class

    @Override
    public final void onClick(View v) {
        if (host.curtainAdView != null && host.curtainAdView.isCurtainShown()){
            StatisticsUtil.sendEvent(host.getActivity(), "main_shopping_hide_curtain_ad_by_mask");
            host.curtainAdView.hideCurtain();
        }
    }
}
