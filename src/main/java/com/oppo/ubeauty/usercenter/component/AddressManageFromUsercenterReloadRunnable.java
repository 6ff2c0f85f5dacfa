package com.oppo.ubeauty.usercenter.component;

/**
 * Wraps the user center activity's static setupRetry (the retry view) so it can run as a Runnable.
 */
final class AddressManageFromUsercenterReloadRunnable implements Runnable {
    final AddressManageFromUsercenterActivity activity;
    
    AddressManageFromUsercenterReloadRunnable(AddressManageFromUsercenterActivity addressManageFromUsercenterActivity) {
        this.activity = addressManageFromUsercenterActivity;
    }
    
    @Override
    public final void run() {
        AddressManageFromUsercenterActivity.setupRetry(this.activity);
    }
}
