/*
 * Receiver for SettingsActivity that calls SettingsActivity.startLocalDataThread when either of
 * two name-change actions arrives.
 */
package com.oppo.ubeauty.basic.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oppo.ubeauty.basic.db.dao.UserDao;

final class UserNameReceiver extends BroadcastReceiver {
    
    final SettingsActivity activity;
    
    UserNameReceiver(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored. Other actions create a UserDao but start nothing.
        if (!TextUtils.isEmpty(action)) {
            UserDao userDao = new UserDao(context);
            if ("com.oppo.usercenter.modify.name".equals(action) || "com.oppo.usercenter.modify_name".equals(action)) {// modify name
                SettingsActivity.startLocalDataThread(activity, context, userDao);
            }
        }
    }
}
