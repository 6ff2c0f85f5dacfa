/*
 * Login state listener for UserMsgActivity. A saved user changes nothing, while a deleted user
 * closes the activity.
 */
package com.oppo.ubeauty.usercenter.component;

import com.oppo.ubeauty.shopping.component.LoginStateReceiverManager;

final class UserMsgCloseCallback implements LoginStateReceiverManager.LoginStateCallback {
    final UserMsgActivity activity;
    
    UserMsgCloseCallback(UserMsgActivity userMsgActivity) {
        this.activity = userMsgActivity;
    }
    
    @Override
    public final void onUserSaved() {
    }
    
    @Override
    public final void onUserDeleted() {
        this.activity.finish();
    }
}
