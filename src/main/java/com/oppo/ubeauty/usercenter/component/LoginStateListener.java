/*
 * Handles a saved user by recording a login event and tagging statistics with the stored user's
 * id. When the login screen is in the foreground, it dismisses the screen's loading dialog and
 * closes the screen with an OK result. The activity owns the resumed, reSigninPending and
 * loadingDialog state that this class reads directly.
 */
package com.oppo.ubeauty.usercenter.component;

import android.app.Activity;

import com.oppo.statistics.NearMeStatistics;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.shopping.component.LoginStateReceiverManager;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.ulike.v2.model.UlikeUser;

/**
 * 登录状态管理
 */
final class LoginStateListener implements LoginStateReceiverManager.LoginStateCallback {
    final LoginActivity activity;

    LoginStateListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUserSaved() {
        StatisticsUtil.sendEvent(activity, "login_success_event");
        if (LoginHelper.isLoggedIn(activity)) {
            UserDao dao = new UserDao(activity);
            UlikeUser firstUser = dao.getFirstUser();
            if (firstUser != null) {
                NearMeStatistics.setSsoID(activity, firstUser.getId());
            }
        }
        // When the activity is not resumed it stays open, and only the login UI refresh below
        // runs.
        if (activity.resumed) {
            // 取消Loading
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            // A pending re-sign-in suppresses the success message but not the notify, result or
            // finish steps.
            if (!activity.reSigninPending) {
                activity.showMessage(R.string.str_login_success);
            }
            LoginActivity.notifyLoginSuccess(activity);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        // 更新登录状态
        LoginActivity.refreshLoginUi(activity);
    }

    @Override
    public final void onUserDeleted() {
    }
}
