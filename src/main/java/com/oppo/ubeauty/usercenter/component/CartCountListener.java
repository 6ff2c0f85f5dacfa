/*
 * Receives the cart count result and updates the fragment's cart badge: a null or non-"ok" reply
 * leaves the badge untouched, a positive product count shows that number, and zero or less hides
 * it.
 */
package com.oppo.ubeauty.usercenter.component;

import android.view.View;

import com.oppo.ubeauty.shopping.component.cart.CartCountLoader;
import com.oppo.ulike.shopping.model.CartJsons;

final class CartCountListener implements CartCountLoader.CountCallback {
    final UserCenterFragment fragment;

    CartCountListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCountLoaded(CartJsons json) {
        if (json == null || !json.getStatus().equals("ok")) {
            return;
        }
        if (json.getProductNum() > 0) {
            fragment.cartCountView.setText(String.valueOf(json.getProductNum()));
            fragment.cartCountView.setVisibility(View.VISIBLE);
        } else {
            fragment.cartCountView.setVisibility(View.GONE);
        }
    }
}
