/*
 * Worker thread that fetches the user for the current account token and saves that user locally. A
 * denied lookup is printed and leaves the stored user and the sync state untouched.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Context;

import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.ubeauty.usercenter.component.SyncStateManager;
import com.oppo.ulike.ulikeBeautyTools.exception.AccessDenidException;
import com.oppo.ulike.v2.model.UlikeUser;
import com.oppo.usercenter.sdk.AccountAgent;

final class UserSyncThread extends Thread {
    final MainShoppingActivity activity;
    final Context context;
    final UserDao userDao;

    UserSyncThread(MainShoppingActivity activity, Context context, UserDao userDao) {
        this.activity = activity;
        this.context = context;
        this.userDao = userDao;
    }

    @Override
    public final void run() {
        // This work runs off the caller only when the thread is started with start(); calling
        // run() directly blocks the caller.
        final String token = AccountAgent.getToken(context, "YOUR_APP_CODE");
        UlikeUser user = null;
        try {
            user = LoginHelper.getUserByToken(context, token);
        } catch (AccessDenidException e) {
            e.printStackTrace();
        }
        if (user != null) {
            // The token is attached before saving, and markSynced follows the save.
            user.setToken(token);
            userDao.save(user);
            SyncStateManager.getInstance().markSynced();
        }
    }
}
