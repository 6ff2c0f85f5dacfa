/*
 * Background worker that runs only when no user is stored locally: it takes the token from the
 * user-center plugin, fetches the user for that token and saves the user with the token. Progress
 * and outcome go to the owner's reqHandler as message codes, which LoginMessageHandler turns into
 * UI steps on its own thread. A save-user broadcast ends every attempt that had a token.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.ucplugin.util.UcPlugin;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.BroadcastUtils;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.ulike.ulikeBeautyTools.exception.AccessDenidException;
import com.oppo.ulike.v2.model.UlikeUser;

final class TokenLoadThread extends Thread {
    final UserCenterLogin owner;
    final Context context;

    TokenLoadThread(UserCenterLogin owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        UserDao userDao = new UserDao(this.context);
        UlikeUser firstUser = userDao.getFirstUser();
        // An existing stored user or an empty plugin token ends the thread with no message and no
        // broadcast.
        if (firstUser == null) {
            String iToken = UcPlugin.getUserToken(this.context);
            if (!TextUtils.isEmpty(iToken)) {
                try {
                    owner.reqHandler.sendEmptyMessage(0x1000 + 1);
                    UlikeUser user = LoginHelper.getUserByToken(this.context, iToken);
                    owner.reqHandler.sendEmptyMessage(0x1000 + 2);
                    if (user != null) {
                        user.setToken(iToken);
                        UserDao dao = new UserDao(this.context);
                        dao.save(user);
                        SyncStateManager.getInstance().markSynced();
                    } else {
                        owner.reqHandler.sendEmptyMessage(0x1000 + 4);
                    }
                } catch (AccessDenidException e) {
                    owner.reqHandler.sendEmptyMessage(0x1000 + 4);
                }

                // The hide, done and broadcast steps run whatever the fetch outcome, so
                // onLoginReady fires after errors too.
                owner.reqHandler.sendEmptyMessage(0x1000 + 2);
                owner.reqHandler.sendEmptyMessage(0x1000 + 3);
                BroadcastUtils.sendBroadcastAction(this.context, "com.oppo.login.intent.saveuser");
            }
        }
    }

}
