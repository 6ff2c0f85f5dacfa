/*
 * Reacts to system and user-center broadcasts for the main shopping screen. Screen on starts the
 * notify-count alarm scheduler and screen off cancels it. The name-change, logout and login
 * actions are routed to the activity or the login state manager, with a UserDao built from the
 * receiving context.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.NotifyCountManager;

final class ShoppingBroadcastReceiver extends BroadcastReceiver {
    final MainShoppingActivity activity;

    ShoppingBroadcastReceiver(MainShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // TextUtils.isEmpty also covers a null action, so an intent without one is ignored.
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                NotifyCountManager.getInstance().getAlarmScheduler().start(context);
                final String tag = activity.tag;
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                NotifyCountManager.getInstance().getAlarmScheduler().cancelAlarm();
                final String tag2 = activity.tag;
            } else {
                final UserDao dao = new UserDao(context);
                // Two spellings of the name-change action lead to the same handler.
                if ("com.oppo.usercenter.modify.name".equals(action) ||
                        "com.oppo.usercenter.modify_name".equals(action)) {
                    activity.handleNameModified(context, dao);
                } else if ("com.oppo.usercenter.intent.logout".equals(action)) {
                    LoginStateReceiverManager.getInstance().logout(context, dao);
                } else if ("com.oppo.usercenter.intent.login".equals(action)) {
                    activity.handleLoginBroadcast(context);
                }
            }
        }
    }
}
