/*
 * Called when DeskCornerMarkManager's absent check is done. It puts UserMsgActivity's message view
 * into its refreshing state, or does nothing if that view is null.
 */
package com.oppo.ubeauty.usercenter.component;

import com.oppo.ubeauty.basic.component.DeskCornerMarkManager;

final class UserMsgRefreshCallback implements DeskCornerMarkManager.AbsentCheckCallback {
    final UserMsgActivity activity;
    
    UserMsgRefreshCallback(UserMsgActivity userMsgActivity) {
        this.activity = userMsgActivity;
    }
    
    @Override
    public final void onDone() {
        if (this.activity.messageView != null) {
            this.activity.messageView.showRefreshing();
        }
    }
}
