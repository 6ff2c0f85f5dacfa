/*
 * Handles TokenLoginHelper's token-request reply. Only a non-null UserEntity with result 30001001
 * passes its auth token to loginWithToken, and any other reply is dropped with no callback.
 */
package com.oppo.ubeauty.usercenter.component;

import android.os.Handler;
import android.os.Message;

import com.nearme.aidl.UserEntity;

final class TokenLoginHandler extends Handler {
  final TokenLoginHelper helper;

  TokenLoginHandler(TokenLoginHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void handleMessage(Message message) {
		UserEntity userEntity = (UserEntity) message.obj;
		if (userEntity != null
				&& userEntity.getResult() == 30001001) {
			this.helper.loginWithToken(userEntity.getAuthToken());
		}
	}
}
