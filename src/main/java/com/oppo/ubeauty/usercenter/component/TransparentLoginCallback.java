/*
 * Login-state callback for LoginTransparentActivity. A saved user records the success event and
 * the statistics SSO id. If the activity is resumed, it also dismisses the dialog and shows
 * success unless a re-sign-in is pending. It then runs onLoginFinished, sets result -1
 * (Activity.RESULT_OK) and finishes. refreshLoginState runs either way.
 */
package com.oppo.ubeauty.usercenter.component;

import com.oppo.statistics.NearMeStatistics;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.shopping.component.LoginStateReceiverManager;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.ulike.v2.model.UlikeUser;

final class TransparentLoginCallback implements LoginStateReceiverManager.LoginStateCallback {
  final LoginTransparentActivity activity;

  TransparentLoginCallback(LoginTransparentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUserSaved() {
		StatisticsUtil.sendEvent(this.activity, "login_success_event");
		if (LoginHelper.isLoggedIn(this.activity)) {
			UlikeUser user = new UserDao(this.activity).getFirstUser();
			if (user != null) {
				NearMeStatistics.setSsoID(this.activity, user.getId());
			}
		}
		if (this.activity.resumed) {
			if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing())) {
				this.activity.loadingDialog.dismiss();
			}
			if (!this.activity.reSigninPending) {
				this.activity.showMessage(R.string.str_login_success);
			}
			LoginTransparentActivity.onLoginFinished(this.activity);
			this.activity.setResult(-1);
			this.activity.finish();
		}
		LoginTransparentActivity.refreshLoginState(this.activity);
	}

	@Override
	public final void onUserDeleted() {
	}
}
