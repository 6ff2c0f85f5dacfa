/*
 * Acts on the order auxiliary-info reply for the confirm screen. A missing reply or an
 * unrecognised status ends loading. An out-of-stock status sends the user back to the cart or
 * product page half a second later with a tip. An ok status shows the address and reveals the
 * order content.
 */
package com.oppo.ubeauty.shopping.component;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.shopping.list.OrderAuxInfoLoader;
import com.oppo.ulike.shopping.model.OrderAuxInfoJson;
import com.oppo.ulike.shopping.model.ShoppingJson;

final class OrderInfoLoadCallback implements OrderAuxInfoLoader.AuxInfoListener {
    final OrderConfirmActivity activity;

    OrderInfoLoadCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(OrderAuxInfoJson json) {
        if (json != null) {
            String status = json.getStatus();
            // A reply whose status is null leaves the screen untouched, loading included.
            if (status != null) {
                status = status.trim();
                String tip = json.getPromptMsg();
                // The tip falls back to the out-of-stock string when the server sends none; only
                // the redirect uses it.
                if (TextUtils.isEmpty(tip)) {
                    tip = activity.getString(R.string.order_product_out_of_stock);
                }
                if (ShoppingJson.SERVER_STATUS.ORDER_OUT_OF_STOCK.getServerStatus().equals(status)) {
                    // new Handler() binds to the calling thread's Looper, so this callback must
                    // arrive on a looper thread; the redirect then runs 500 ms later on that
                    // Looper.
                    new Handler().postDelayed(new OutOfStockRedirectTask(this, tip), 500);
                } else if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)) {
                    OrderConfirmActivity.showAddressInfo(activity, json.getAddrsInfo());
                    activity.wholeContent.setVisibility(View.VISIBLE);
                    // The confirm bar and the product list are revealed only when loadingView
                    // exists.
                    if (activity.loadingView != null) {
                        activity.loadingView.hide();
                        activity.confirmLayout.setVisibility(View.VISIBLE);
                        activity.productList.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.dismissLoading();
                }
            }
        } else {
            activity.dismissLoading();
        }
    }
}
