/*
 * Handles LoginManager's token-request reply. A UserEntity with result 30001001 starts
 * LoginResultThread. Any other non-null result, except 30001004 and 30001006, shows the
 * login-error tip, and a null entity is ignored.
 */
package com.oppo.ubeauty.usercenter.component;

import android.os.Handler;
import android.os.Message;

import com.nearme.aidl.UserEntity;
import com.oppo.ubeauty.R;

final class LoginResultHandler extends Handler {
  final LoginManager manager;

  LoginResultHandler(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message message) {
		UserEntity userEntity = (UserEntity) message.obj;
		if (userEntity != null
				&& userEntity.getResult() == 30001001) {
			new LoginResultThread(this, userEntity).start();
		} else if ((userEntity != null)
				&& (userEntity.getResult() != 30001004)
				&& (userEntity.getResult() != 30001006)) {
			this.manager.showTip(R.string.user_login_error);
		}
	}
}
