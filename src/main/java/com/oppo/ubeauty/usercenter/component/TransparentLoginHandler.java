/*
 * Handles LoginTransparentActivity's token-request reply, as LoginResultHandler does for
 * LoginManager. Result 30001001 starts TransparentLoginThread, which calls saveUser. Other
 * non-null results, except 30001004 and 30001006, show the login-error message, and null is
 * ignored.
 */
package com.oppo.ubeauty.usercenter.component;

import android.os.Handler;
import android.os.Message;

import com.nearme.aidl.UserEntity;
import com.oppo.ubeauty.R;

final class TransparentLoginHandler extends Handler {
  final LoginTransparentActivity activity;

  TransparentLoginHandler(LoginTransparentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		UserEntity userEntity = (UserEntity) message.obj;
		if (userEntity != null
				&& userEntity.getResult() == 30001001) {
			new TransparentLoginThread(this, userEntity).start();
		} else {
			if ((userEntity != null)
					&& (userEntity.getResult() != 30001004)
					&& (userEntity.getResult() != 30001006))
				this.activity.showMessage(R.string.user_login_error);
		}
	}
}
