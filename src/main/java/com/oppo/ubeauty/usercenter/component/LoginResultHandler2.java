/*
 * Handles the login result message for LoginActivity, whose obj is a UserEntity. One result code
 * saves the user on a new LoginUserThread, and two other codes are ignored. Any other code, or a
 * missing entity, shows the login error message.
 */
package com.oppo.ubeauty.usercenter.component;

import android.os.Handler;
import android.os.Message;

import com.nearme.aidl.UserEntity;
import com.oppo.ubeauty.R;

final class LoginResultHandler2 extends Handler {
    final LoginActivity activity;
    
    LoginResultHandler2(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        UserEntity entity = (UserEntity) msg.obj;
        if (entity != null && entity.getResult() == 30001001) {
            new LoginUserThread(this, entity).start();
        } else if (entity == null || (entity.getResult() != 30001004 && entity.getResult() != 30001006)) {
            this.activity.showMessage(R.string.user_login_error);
        }
    }
}
