/*
 * Refreshes the fragment's message badge each time the push alarm scheduler fires, but only while
 * a current user exists.
 */
package com.oppo.ubeauty.usercenter.component;

import com.oppo.ubeauty.basic.model.PushAlarmScheduler;
import com.oppo.ulike.v2.model.UlikeUser;

final class UserChangeListener implements PushAlarmScheduler.PushAlarmListener {
    final UserCenterFragment fragment;

    UserChangeListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAlarm() {
        UlikeUser user = fragment.requireUlikeUser();
        if (user != null) {
            fragment.updateMessageCount(user);
        }
    }
}
