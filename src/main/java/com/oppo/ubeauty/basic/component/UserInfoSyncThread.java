/*
 * Thread that refreshes the stored user. It gets the account token from AccountAgent and fetches
 * the matching user through LoginHelper. It then attaches the token, saves the user in UserDao and
 * marks the sync as done.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Context;

import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.ubeauty.usercenter.component.SyncStateManager;
import com.oppo.ulike.ulikeBeautyTools.exception.AccessDenidException;
import com.oppo.ulike.v2.model.UlikeUser;
import com.oppo.usercenter.sdk.AccountAgent;

final class UserInfoSyncThread extends Thread {
    
    final SettingsActivity activity;
    final Context context;
    final UserDao userDao;

    UserInfoSyncThread(SettingsActivity activity, Context context, UserDao userDao) {
        this.activity = activity;
        this.context = context;
        this.userDao = userDao;
    }

    @Override
    public final void run() {
        String token = AccountAgent.getToken(context, "10002");
        UlikeUser huser = null;
        try {
            huser = LoginHelper.getUserByToken(context, token);
        } catch (AccessDenidException e) {
            e.printStackTrace();
        }
        if (huser != null) {
            huser.setToken(token);
            userDao.save(huser);
            SyncStateManager.getInstance().markSynced();
        }
    }
}
