/*
 * Runs the login manager's delayed messages on this handler's thread. Message 0 sets the manager's
 * loginState to 0 only if the message still names the pending user. Message 1 logs out through the
 * manager when the context carried in the message no longer reports a logged-in user.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.usercenter.address.LoginHelper;

final class LoginCheckHandler extends Handler {
    final LoginStateReceiverManager manager;

    LoginCheckHandler(final LoginStateReceiverManager receivermanager) {
        super();
        manager = receivermanager;

    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            if (msg.obj != null && msg.obj.toString().equals(manager.pendingUser)) {
                manager.loginState = 0;
            }
        } else if (msg.what == 1) {
            Context ctx = (Context) msg.obj;
            if (ctx != null) {
                if (!LoginHelper.isLoggedIn(ctx)) {
                    LoginStateReceiverManager.logout(ctx, new UserDao(ctx));
                }
            }
            // Drops the context reference from the message once the check is done.
            msg.obj = null;
        }
    }
}
