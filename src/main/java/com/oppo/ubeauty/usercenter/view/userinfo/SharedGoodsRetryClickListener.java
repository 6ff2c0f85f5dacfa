/*
 * Handles taps on the shared-goods error view: with a network connection and a model, it calls the
 * model's openDb and shows the loading state; without a network, it shows the owner's network
 * error.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import android.view.View;

import com.oppo.ubeauty.basic.util.NetworkUtils;

/**
 * Retry click listener
 * 
 */
final class SharedGoodsRetryClickListener implements View.OnClickListener {

    SharedGoodsRetryClickListener(final SharedGoodsContentView contentView) {
        owner = contentView;
    }

    @Override
    public final void onClick(final View view) {
        if (NetworkUtils.isNetworkAvailable(owner.getContext())) {
            if (owner.model != null) {
                // Without a model the tap is ignored and the error view stays.
                owner.model.openDb();
                owner.showLoadingState();
            }
        } else {
            owner.showNetError();
        }
    }

    private final SharedGoodsContentView owner;
}
