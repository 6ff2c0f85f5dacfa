package com.oppo.ubeauty.usercenter.component;

import com.nearme.aidl.UserEntity;

final class LoginUserThread extends Thread {
    final LoginResultHandler2 handler;
    final UserEntity entity;
    
    LoginUserThread(LoginResultHandler2 loginResultHandler2, UserEntity userEntity) {
        this.handler = loginResultHandler2;
        this.entity = userEntity;
    }
    
    @Override
    public final void run() {
        // Runs saveUser off the handler's thread. super.run() does nothing here because no
        // Runnable target was given.
        super.run();
        LoginActivity.saveUser(this.handler.activity, this.entity);
    }
}
