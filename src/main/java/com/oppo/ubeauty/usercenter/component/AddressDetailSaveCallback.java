/*
 * Handles the reply to a save started from AddressDetailActivity. It hides the loading view, then
 * shows the server's message, or the network error string when the reply is null.
 */
package com.oppo.ubeauty.usercenter.component;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.usercenter.address.AddressSaver;
import com.oppo.ulike.shopping.model.AddressAddOrEdit;

final class AddressDetailSaveCallback implements AddressSaver.OnSaveListener {
    final AddressDetailActivity activity;
    
    AddressDetailSaveCallback(AddressDetailActivity addressDetailActivity) {
        this.activity = addressDetailActivity;
    }
    
    @Override
    public final void onSaved(AddressAddOrEdit result) {
        if (this.activity.loadingView != null) {
            this.activity.loadingView.hide();
        }
        if (result != null) {
            if ("ok".equals(result.getStatus())) {
                // Only an "ok" status marks the activity's address as default by setting 1; any
                // other status leaves the address as it was.
                this.activity.addr.setIs_default(1);
                this.activity.showMessage(result.getMsg());
                return;
            }
            this.activity.showMessage(result.getMsg());
            return;
        }
        this.activity.showMessage(R.string.net_error);
    }
}
