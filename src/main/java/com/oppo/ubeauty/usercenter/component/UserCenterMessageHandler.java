/*
 * Handler for the user info board that reacts only to messages whose what is 17, by calling
 * showScore; every other message is dropped.
 */
package com.oppo.ubeauty.usercenter.component;

import android.os.Handler;
import android.os.Message;

final class UserCenterMessageHandler extends Handler {
    final UserInfoBoardHolder userCenter;
    
    UserCenterMessageHandler(UserInfoBoardHolder userInfoBoardHolder) {
        this.userCenter = userInfoBoardHolder;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 17:
                this.userCenter.showScore();
                return;
            default:
                return;
        }
    }
}
