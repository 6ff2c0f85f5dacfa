/*
 * Handles taps on the retry view: with a network connection and a model, it starts a refresh and
 * switches to the loading state; without a network, it only shows a tip.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;

/**
 * Retry click listener
 * 
 */
final class LikelyGoodsRetryClickListener implements View.OnClickListener {

    LikelyGoodsRetryClickListener(final LikelyGoodsContentView contentView) {
        owner = contentView;
    }

    @Override
    public final void onClick(final View view) {
        if (NetworkUtils.isNetworkAvailable(owner.getContext())) {
            if (owner.model != null) {
                // The refresh is requested before the loading state is shown. If there is no
                // model, the tap does nothing.
                owner.model.refresh();
                owner.showLoadingState();
            }
        } else {
            owner.showTip(R.string.net_error);
        }
    }

    private final LikelyGoodsContentView owner;
}
