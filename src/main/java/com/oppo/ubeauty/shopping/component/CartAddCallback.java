/*
 * Handles the reply to an add-to-cart request on the specification screen. The loading bar is
 * hidden first in every case, then the reply is shown as a network error, a success or the
 * server's tip.
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.shopping.component.cart.CartAdder;
import com.oppo.ulike.shopping.model.CartJsons;

final class CartAddCallback implements CartAdder.CartResultListener {
    final ProductSpecificationSelectActivity activity;

    CartAddCallback(ProductSpecificationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCartResult(CartJsons result) {
        if (activity.loadingBar != null) {
            activity.loadingBar.hide();
        }
        if (result == null) {
            activity.showToast(R.string.net_error);
        } else if (result.getStatus().equals("ok")) {
            StatisticsTracker.trackUserAction(activity, "C042", "15");
            activity.refreshCartView();
            activity.playAddAnimation();
        } else {
            final String tip = result.getTip();
            if (tip != null) {
                activity.showToast(tip);
            }
        }
    }
}
