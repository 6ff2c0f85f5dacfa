/*
 * Answers an alert raised by AddressDetailActivity. Both buttons cancel the dialog, and only the
 * positive button then starts the delete through the activity's static deleteAddress.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.DialogInterface;

import com.oppo.ubeauty.basic.common.ShoppingHelper;

final class AddressDetailDialogListener implements ShoppingHelper.AlertCallback {
    final AddressDetailActivity activity;
    
    AddressDetailDialogListener(AddressDetailActivity addressDetailActivity) {
        this.activity = addressDetailActivity;
    }
    
    @Override
    public final void onPositive(DialogInterface dialog) {
        dialog.cancel();
        AddressDetailActivity.deleteAddress(this.activity);
    }
    
    @Override
    public final void onNegative(DialogInterface dialog) {
        dialog.cancel();
    }
}
