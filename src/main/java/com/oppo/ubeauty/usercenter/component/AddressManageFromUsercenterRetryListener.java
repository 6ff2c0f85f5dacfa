/*
 * Retry button for the user center address screen: it hides the loading view and requests the
 * address list again.
 */
package com.oppo.ubeauty.usercenter.component;

import android.view.View;

final class AddressManageFromUsercenterRetryListener implements View.OnClickListener {
    final AddressManageFromUsercenterActivity activity;
    
    AddressManageFromUsercenterRetryListener(AddressManageFromUsercenterActivity addressManageFromUsercenterActivity) {
        this.activity = addressManageFromUsercenterActivity;
    }
    
    @Override
    public final void onClick(View v) {
        // 8 is View.GONE, so the retry view disappears before the new load starts.
        this.activity.loadingView.setVisibility(8);
        this.activity.loadAddresses();
    }
}
