/*
 * Receives the account service's token reply. A result that the inline comment marks as normal
 * starts a UserEntityThread to fetch and save the user. A null entity or either of the two listed
 * result codes is ignored, and any other result shows the login-error tip.
 */
package com.oppo.ubeauty.usercenter.component;

import android.os.Handler;
import android.os.Message;

import com.nearme.aidl.UserEntity;
import com.oppo.ubeauty.R;

final class UserEntityHandler extends Handler {
    final UserCenterLogin owner;

    UserEntityHandler(UserCenterLogin owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        UserEntity userEntity = ((UserEntity) msg.obj);
        if (userEntity != null && userEntity.getResult() == 30001001) {// 正常
            //获取到Token后，调用后台接口，从服务端获取用户信息
            UserEntityThread thrd = new UserEntityThread(this, userEntity);
            thrd.start();
        } else if (userEntity != null && userEntity.getResult() != 30001004
                && userEntity.getResult() != 30001006) {
            owner.showTip(R.string.user_login_error);
        }
    }
}
