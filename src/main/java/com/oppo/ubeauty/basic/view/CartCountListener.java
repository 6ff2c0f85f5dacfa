/*
 * Passes the product count from a cart-count load to its ActionBarCartCustomView, showing zero
 * whenever the response is missing or failed.
 */
package com.oppo.ubeauty.basic.view;

import com.oppo.ubeauty.shopping.component.cart.CartCountLoader;
import com.oppo.ulike.shopping.model.CartJsons;
import com.oppo.ulike.shopping.model.ShoppingJson;

final class CartCountListener implements CartCountLoader.CountCallback {
    final ActionBarCartCustomView view;

    CartCountListener(ActionBarCartCustomView view) {
        this.view = view;
    }
    
    @Override
    public final void onCountLoaded(CartJsons json) {
        // A null response or a status other than the OK server status both reset the shown count
        // to zero.
        if (json == null || 
                !json.getStatus().equals(ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus())) {
            view.setCartCount(0);
        } else {
            view.setCartCount(json.getProductNum());
        }
    }
}
