/*
 * Posted by TokenLoginThread and TokenRefreshThread to the helper's handler, so the login outcome
 * is reported on that handler's thread. On success with a context, it logs a login-count event and
 * records a page view for the first stored user.
 */
package com.oppo.ubeauty.usercenter.component;

import com.oppo.statistics.NearMeStatistics;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.BroadcastUtils;
import com.oppo.ulike.v2.model.UlikeUser;

final class LoginCompleteRunnable implements Runnable {
  final TokenLoginHelper helper;
  final boolean loginSuccess;

  LoginCompleteRunnable(TokenLoginHelper helper, boolean loginSuccess) {
		this.helper = helper;
		this.loginSuccess = loginSuccess;
	}

	@Override
	public final void run() {
		if ((this.loginSuccess) && (this.helper.context != null)) {
			NearMeStatistics.onEvent(this.helper.context,
					"login_count_action_id", "", 1, 0L);
			UlikeUser user = new UserDao(this.helper.context).getFirstUser();
			if (user != null) {
				StatisticsUtil.recordPageView(this.helper.context, user.getId());
			}
			if (this.helper.listener != null) {
				this.helper.listener.onLoginSuccess();
				// The save-user broadcast sits inside the listener check, so with no listener no
				// broadcast goes out.
				BroadcastUtils.sendBroadcastAction(
						this.helper.context,
						"com.oppo.login.intent.saveuser");
			}
		} else if (this.helper.listener != null) {
			TokenLoginHelper.LoginSuccessCallback callback =
							this.helper.listener;
		}
	}
}
