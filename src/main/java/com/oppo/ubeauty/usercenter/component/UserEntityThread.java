/*
 * Background worker that turns the account service's auth token into a saved user: it fetches the
 * user for that token, stores the user with the token and marks the sync state. Progress and
 * errors are reported through the owning login's reqHandler. After every attempt it sends the hide
 * and done messages and the save-user broadcast.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Context;

import com.nearme.aidl.UserEntity;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.BroadcastUtils;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.usercenter.sdk.AccountAgent;
import com.oppo.ulike.ulikeBeautyTools.exception.AccessDenidException;
import com.oppo.ulike.v2.model.UlikeUser;

final class UserEntityThread extends Thread {
    final UserEntityHandler owner;
    final UserEntity entity;

    UserEntityThread(UserEntityHandler owner, UserEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void run() {
        super.run();
        // Reaches the UserCenterLogin through the handler that started this thread.
        final UserCenterLogin gOwner = owner.owner;
        gOwner.reqHandler.sendEmptyMessage(0x1000 + 1);
        try {
            String token = entity.getAuthToken();
            UlikeUser user = LoginHelper.getUserByToken(gOwner.activity, token);
            if (user != null) {
                user.setToken(token);
                UserDao dao = new UserDao(gOwner.activity);
                dao.save(user);
                // 通知同步
                SyncStateManager.getInstance().markSynced();
            } else {
                gOwner.reqHandler.sendEmptyMessage(0x1000 + 4);
            }
        } catch (AccessDenidException e) {
            // On denied access, a re-sign-in is requested with tokenHandler as the reply target,
            // so its reply goes back through UserEntityHandler.
            Context context = gOwner.activity.getApplicationContext();
            String intentFrom = "YOUR_APP_ID";
            AccountAgent.reqReSignin(context, gOwner.tokenHandler, intentFrom);
        }
        // 取消Loading
        gOwner.reqHandler.sendEmptyMessage(0x1000 + 2);
        gOwner.reqHandler.sendEmptyMessage(0x1000 + 3);
        BroadcastUtils.sendBroadcastAction(gOwner.activity, "com.oppo.login.intent.saveuser");
    }

}
