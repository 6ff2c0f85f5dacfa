/*
 * Answers the out-of-stock dialog raised after an order submit. Confirming returns to the cart
 * list or the single product page, whichever fromCart says the order came from, with a flag asking
 * that page to update. Declining only cancels the dialog.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.DialogInterface;
import android.content.Intent;

import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.shopping.component.cart.ShoppingCartListActivity;

final class OutOfStockDialogListener implements ShoppingHelper.AlertCallback {
    final OrderSubmitCallback parent;

    OutOfStockDialogListener(OrderSubmitCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onPositive(DialogInterface dialog) {
        final Intent intent = new Intent();
        // SINGLE_TOP with CLEAR_TOP reuses an instance already in the task and closes the
        // activities above it instead of stacking a new page. The dialog is cancelled only after
        // the launch call.
        if (parent.activity.fromCart) {
            intent.putExtra("ShoppingCartListActivity.flag_need_update", true);
            intent.setClass(parent.activity, ShoppingCartListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.putExtra("SingleProductDetailActivity.flag_need_update", true);
            intent.setClass(parent.activity, SingleProductDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        parent.activity.startActivity(intent);
        dialog.cancel();
    }

    @Override
    public final void onNegative(DialogInterface dialog) {
        dialog.cancel();
    }
}
