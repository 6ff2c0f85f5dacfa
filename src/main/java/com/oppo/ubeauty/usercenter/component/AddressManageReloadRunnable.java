package com.oppo.ubeauty.usercenter.component;

/**
 * Wraps the activity's static bindRetryListener (the retry view) so it can run as a Runnable.
 */
final class AddressManageReloadRunnable implements Runnable {
    final AddressManageActivity activity;
    
    AddressManageReloadRunnable(AddressManageActivity addressManageActivity) {
        this.activity = addressManageActivity;
    }
    
    @Override
    public final void run() {
        AddressManageActivity.bindRetryListener(this.activity);
    }
}
