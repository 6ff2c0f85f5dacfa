/*
 * Performs the delayed out-of-stock redirect for OrderInfoLoadCallback, without a dialog. It reads
 * fromCart through that callback's activity and opens the cart list or the single product page,
 * passing a refresh flag and the prompt message under that page's own extra keys.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;

import com.oppo.ubeauty.shopping.component.cart.ShoppingCartListActivity;

final class OutOfStockRedirectTask implements Runnable {
    final OrderInfoLoadCallback parent;
    final String message;

    OutOfStockRedirectTask(OrderInfoLoadCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public final void run() {
        final Intent intent = new Intent();
        // With SINGLE_TOP and CLEAR_TOP, an instance already in the task is brought forward and
        // the activities above it, the order confirm screen among them, are closed.
        if (parent.activity.fromCart) {
            intent.putExtra("ShoppingCartListActivity.flag_need_update", true);
            intent.putExtra("ShoppingCartListActivity.prompt_msg", message);
            intent.setClass(parent.activity, ShoppingCartListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.putExtra("SingleProductDetailActivity.flag_need_update", true);
            intent.putExtra("SingleProductDetailActivity.prompt_msg", message);
            intent.setClass(parent.activity, SingleProductDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        parent.activity.startActivity(intent);
    }
}
