/*
 * Turns an account token into a stored user for LoginManager, off the main thread. It brackets the
 * token lookup with show and hide dialog messages, then saves the user with its token, marks sync
 * state and sends 4099, or sends 4100 when no user comes back. LoginStateHandler turns these codes
 * into the listener's onLoginSuccess or onLoginFail. The save-user broadcast follows either
 * outcome.
 */
package com.oppo.ubeauty.usercenter.component;

import com.nearme.aidl.UserEntity;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.BroadcastUtils;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.ulike.ulikeBeautyTools.exception.AccessDenidException;
import com.oppo.ulike.v2.model.UlikeUser;
import com.oppo.usercenter.sdk.AccountAgent;

final class LoginResultThread extends Thread {
  final UserEntity entity;
  final LoginResultHandler handler;

  LoginResultThread(LoginResultHandler handler, UserEntity entity) {
		this.handler = handler;
		this.entity = entity;
	}

	@Override
	public final void run() {
		super.run();
		try {
		  UlikeUser user;
		  UserDao dao;
			String token = this.entity.getAuthToken();
			this.handler.manager.uiHandler.sendEmptyMessage(4097);
			user = LoginHelper.getUserByToken(
					this.handler.manager.activity, token);
			this.handler.manager.uiHandler.sendEmptyMessage(4098);
			if (user != null) {
				user.setToken(token);
				dao = new UserDao(this.handler.manager.activity);
				dao.save(user);
				SyncStateManager.getInstance().markSynced();
				this.handler.manager.uiHandler.sendEmptyMessage(4099);
			} else {
				this.handler.manager.uiHandler.sendEmptyMessage(4100);
			}
		} catch (AccessDenidException e) {
			// Re-sign-in reuses loginResultHandler, so its reply comes back through the same
			// handler and can start another LoginResultThread.
			AccountAgent.reqReSignin(
					this.handler.manager.activity.getApplicationContext(),
					this.handler.manager.loginResultHandler, "10002");
			this.handler.manager.uiHandler.sendEmptyMessage(4098);
		}
		BroadcastUtils.sendBroadcastAction(this.handler.manager.activity, "com.oppo.login.intent.saveuser");
	}
}
