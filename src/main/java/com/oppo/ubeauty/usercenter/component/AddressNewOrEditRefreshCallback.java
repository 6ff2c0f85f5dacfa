/*
 * Called when region data has loaded for AddressNewOrEditActivity. Its only job is to hide the
 * loading view, and it does nothing when that view is null.
 */
package com.oppo.ubeauty.usercenter.component;

import com.oppo.ubeauty.usercenter.address.AddressRegionLoader;

final class AddressNewOrEditRefreshCallback implements AddressRegionLoader.OnRegionLoadedListener {
    final AddressNewOrEditActivity activity;
    
    AddressNewOrEditRefreshCallback(AddressNewOrEditActivity addressNewOrEditActivity) {
        this.activity = addressNewOrEditActivity;
    }
    
    @Override
    public final void onRegionLoaded() {
        if (this.activity.loadingView != null) {
            this.activity.loadingView.hide();
        }
    }
}
