/*
 * Receives the address list for the user center address screen and fills the activity's state from
 * it. A null or non-ok result hands over to setupRetry. Otherwise the loading view is hidden and
 * the list, or an empty one, is stored. The adapter is refreshed or the empty view is shown, the
 * add menu item becomes visible, and the result's region data is saved.
 */
package com.oppo.ubeauty.usercenter.component;

import com.oppo.ubeauty.usercenter.address.AddressListLoader;
import com.oppo.ubeauty.usercenter.address.AddressRegionLoader;
import com.oppo.ulike.shopping.model.AddressList;

import java.util.ArrayList;

final class AddressManageFromUsercenterListCallback implements AddressListLoader.OnLoadListener {
    final AddressManageFromUsercenterActivity activity;
    
    AddressManageFromUsercenterListCallback(AddressManageFromUsercenterActivity addressManageFromUsercenterActivity) {
        this.activity = addressManageFromUsercenterActivity;
    }
    
    @Override
    public final void onLoaded(AddressList result) {
        // A null or non-ok result shows the retry view and leaves the list untouched.
        if (result == null || !result.getStatus().equals("ok")) {
            AddressManageFromUsercenterActivity.setupRetry(this.activity);
            return;
        }
        if (this.activity.loadingView != null) {
            this.activity.loadingView.hide();
        }
        this.activity.addresses = result.getAddressList();
        // A missing list becomes an empty one, so size() and the adapter never see null.
        if (this.activity.addresses == null) {
            this.activity.addresses = new ArrayList<>();
        }
        if (this.activity.addresses.size() > 0) {
            this.activity.adapter.notifyDataSetChanged();
        } else {
            this.activity.loadingView.showEmpty();
        }
        if (this.activity.addMenuItem != null) {
            this.activity.addMenuItem.setVisible(true);
        }
        AddressRegionLoader.saveRegionConfig(this.activity, result);
    }
}
