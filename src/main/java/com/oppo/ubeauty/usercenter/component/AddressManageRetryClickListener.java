/*
 * Retry click for AddressManageActivity. The loading view is hidden (8 is View.GONE) before
 * loadAddresses starts a new request for the list.
 */
package com.oppo.ubeauty.usercenter.component;

import android.view.View;

final class AddressManageRetryClickListener implements View.OnClickListener {
    final AddressManageActivity activity;
    
    AddressManageRetryClickListener(AddressManageActivity addressManageActivity) {
        this.activity = addressManageActivity;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.loadingView.setVisibility(8);
        this.activity.loadAddresses();
    }
}
