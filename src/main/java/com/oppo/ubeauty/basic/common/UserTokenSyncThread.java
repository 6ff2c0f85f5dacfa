/*
 * Background thread that, when the local user table has no first user, fetches the account token
 * from UcPlugin. A non-empty token is passed to ShoppingHelper to save a user.
 */
package com.oppo.ubeauty.basic.common;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.ucplugin.util.UcPlugin;
import com.oppo.ubeauty.basic.db.dao.UserDao;

final class UserTokenSyncThread extends Thread {

    final Context context;

    UserTokenSyncThread(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final void run() {
        // An existing stored user skips the token lookup entirely.
        if (null == new UserDao(context).getFirstUser()) {
            String token = UcPlugin.getUserToken(context);
            if (!TextUtils.isEmpty(token)) {
                ShoppingHelper.saveUserByToken(context, token);
            }
        }
    }
}
