/*
 * Alarm listener that makes UserMsgActivity refresh its notification state for its current user
 * each time the push alarm scheduler calls it.
 */
package com.oppo.ubeauty.usercenter.component;

import com.oppo.ubeauty.basic.model.PushAlarmScheduler;

final class UserMsgLoadCallback implements PushAlarmScheduler.PushAlarmListener {
    final UserMsgActivity activity;
    
    UserMsgLoadCallback(UserMsgActivity userMsgActivity) {
        this.activity = userMsgActivity;
    }
    
    @Override
    public final void onAlarm() {
        this.activity.refreshNotifyState(this.activity.currentUser);
    }
}
