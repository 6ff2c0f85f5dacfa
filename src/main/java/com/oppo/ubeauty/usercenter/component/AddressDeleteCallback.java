/*
 * Handles the server's reply to deleting the address shown in AddressDetailActivity. The loading
 * view is hidden first. An "ok" status returns the deleted address id to the caller and closes the
 * screen. Any other status shows the server's message, and a null reply shows the network error
 * string.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Intent;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.usercenter.address.AddressDeleter;
import com.oppo.ulike.shopping.model.AddressDel;

final class AddressDeleteCallback implements AddressDeleter.OnDeleteListener {
    final AddressDetailActivity activity;
    
    AddressDeleteCallback(AddressDetailActivity addressDetailActivity) {
        this.activity = addressDetailActivity;
    }
    
    @Override
    public final void onDeleted(AddressDel delete) {
        if (this.activity.loadingView != null) {
            this.activity.loadingView.hide();
        }
        if (delete != null) {
            if ("ok".equals(delete.getStatus())) {
                // The caller reads type 0 and the deleted id from this intent. setResult runs
                // before finish so the result is in place when the activity closes.
                Intent resultIntent = new Intent();
                int id = this.activity.addr.getAddr_id();
                resultIntent.putExtra("AddressEditActivity.type", 0);
                resultIntent.putExtra("AddressEditActivity.del", id);
                this.activity.setResult(-1, resultIntent);
                this.activity.showMessage(delete.getMsg());
                this.activity.finish();
                return;
            }
            this.activity.showMessage(delete.getMsg());
            return;
        }
        this.activity.showMessage(R.string.net_error);
    }
}
