/*
 * Login-state callback bound to a UserCenterLogin. A saved user sends the login-success event and,
 * when LoginHelper reports a login, registers the first stored user's id as the statistics SSO id.
 * A deleted user forwards onLoginClosed to the owner's callback, if one is set.
 */
package com.oppo.ubeauty.usercenter.component;

import com.oppo.statistics.NearMeStatistics;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.shopping.component.LoginStateReceiverManager;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.ulike.v2.model.UlikeUser;

final class LoginCallbackAdapter implements LoginStateReceiverManager.LoginStateCallback {
  final UserCenterLogin owner;

  LoginCallbackAdapter(UserCenterLogin login) {
		this.owner = login;
	}

	@Override
	public final void onUserSaved() {
		StatisticsUtil.sendEvent(this.owner.activity, "login_success_event");
		if (LoginHelper.isLoggedIn(this.owner.activity)) {
			UlikeUser user = new UserDao(this.owner.activity).getFirstUser();
			// With no stored user, the id is simply not set.
			if (user != null) {
				NearMeStatistics.setSsoID(this.owner.activity, user.getId());
			}
		}
	}

	@Override
	public final void onUserDeleted() {
		if (this.owner.callback != null) {
			this.owner.callback.onLoginClosed();
		}
	}
}
