/*
 * Login listener for BrowserActivityAiCai. A failed login does nothing. A successful one saves the
 * token read from UserDao and passes it to the activity's login helper to continue a redirect.
 */
package com.oppo.ubeauty.basic.component;

import android.text.TextUtils;

import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.usercenter.component.LoginManager;

final class LoginResultCallback implements LoginManager.LoginListener {
    
    final BrowserActivityAiCai activity;

    LoginResultCallback(BrowserActivityAiCai activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginFail() {
    }

    @Override
    public final void onLoginSuccess() {
        String token = new UserDao(activity).getToken();
        if (!TextUtils.isEmpty(token)) {
            activity.saveToken(activity, token);
        }
        // The helper is called even when the token is empty, leaving that case to it.
        if (activity.loginHelper != null) {
            activity.loginHelper.handleRedirect(activity, token);
        }
    }
}
