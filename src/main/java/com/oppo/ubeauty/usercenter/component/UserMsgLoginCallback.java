/*
 * Login result callback for UserMsgActivity. The red point state is cleared with fixed arguments
 * whatever the result. Only a logged-in result also touches the alarm scheduler and cancels the
 * pushed notification.
 */
package com.oppo.ubeauty.usercenter.component;

import com.oppo.ubeauty.basic.component.DeskCornerMarkManager;
import com.oppo.ubeauty.basic.model.NotifyCountManager;
import com.oppo.ubeauty.basic.model.PushAlarmScheduler;

final class UserMsgLoginCallback implements ListPresenter.LoginCallback {
    final UserMsgActivity activity;
    
    UserMsgLoginCallback(UserMsgActivity userMsgActivity) {
        this.activity = userMsgActivity;
    }
    
    @Override
    public final void onLoginResult(boolean isLoggedIn) {
        DeskCornerMarkManager.clearRedPointState(this.activity, 3, 162);
        if (isLoggedIn) {
            NotifyCountManager.getInstance().getAlarmScheduler();
            PushAlarmScheduler.cancelNotification(this.activity);
        }
    }
}
