/*
 * Login screen with no content view of its own that starts the login flow by itself on its first
 * resume. That first onResume sets resumed and runs the same network check as the button-driven
 * login screen. It then makes the same choice between launching an external sign-in screen and
 * requesting a token through AccountAgent, and clears needLogin. The next resume that finds
 * resumed false, as after a pause, returns RESULT_OK and finishes. The static helpers save the
 * user for a token, count the login and dismiss the loading dialog on a passed-in activity.
 */
package com.oppo.ubeauty.usercenter.component;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.nearme.aidl.UserEntity;
import com.oppo.statistics.NearMeStatistics;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.BroadcastUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.util.ParseUtils;
import com.oppo.ubeauty.basic.view.DialogUtils;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.shopping.component.LoginStateReceiverManager;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.ulike.ulikeBeautyTools.exception.AccessDenidException;
import com.oppo.ulike.v2.model.UlikeUser;
import com.oppo.usercenter.sdk.AccountAgent;

public class LoginTransparentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in saveUser when access is denied, before the re-sign-in request.
     */
    boolean reSigninPending;
    Dialog loadingDialog;
    /**
     * True until the first resume has tried to log in; once false, a resume that is not a repeat
     * finishes the screen.
     */
    private boolean needLogin = true;
    /**
     * Set in onResume and cleared in onPause; a true value on entry means onResume ran again
     * without a pause.
     */
    boolean resumed = false;
    /**
     * Callback target handed to both AccountAgent requests in this class.
     */
    Handler loginHandler = new TransparentLoginHandler(this);

    // Loads the user for the received token and stores it; asks to sign in again if access is denied.
    static void saveUser(LoginTransparentActivity activity, UserEntity entity) {
        try {
            String authToken = entity.getAuthToken();
            String tag = "LoginTransparentActivity token = " + authToken;
            UlikeUser user = LoginHelper.getUserByToken(activity, authToken);
            // Without a user nothing is saved, yet the saveuser broadcast is still sent.
            if (user != null) {
                user.setToken(authToken);
                new UserDao(activity).save(user);
                SyncStateManager.getInstance().markSynced();
            }
        } catch (AccessDenidException e) {
            activity.reSigninPending = true;
            AccountAgent.reqReSignin(activity.getApplicationContext(), activity.loginHandler, "10002");
        }
        // Broadcast on every path, including the denied one.
        BroadcastUtils.sendBroadcastAction(activity, "com.oppo.login.intent.saveuser");
    }

    // Counts the login, as a token login does on success.
    static void onLoginFinished(LoginTransparentActivity activity) {
        NearMeStatistics.onEvent(activity, "login_count_action_id", "", 1, 0L);
    }

    // A saved user ends the wait: the loading dialog goes, also when the screen is not resumed.
    static void refreshLoginState(LoginTransparentActivity activity) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = DialogUtils.createLoadingDialog(this);
        progressView = new ToastHelper(this);
        // The same activity key is used to unregister in onDestroy.
        LoginStateReceiverManager.getInstance().registerReceiver(this, new TransparentLoginCallback(this));
        StatisticsUtil.sendEvent(LoginTransparentActivity.this, "click_liren_login_page");
    }

    @Override
    protected void onDestroy() {
        LoginStateReceiverManager.getInstance().unregisterReceiver(this);
        super.onDestroy();
    }

    private ToastHelper progressView;
    public final void showMessage(final int msg) {
        if (progressView != null) {
            progressView.showResource(msg);
        }
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        switch (request) {
        case 8:
            // Request 8 with result 30001001 closes the screen; other results are ignored.
            if(response == 30001001) {
                finish();
            }
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShoppingHelper.startUserCenterUpdater(this);
        String isLoginInfo = "isLogin()= " + AccountAgent.isLogin(this, "10002");
        // Shown on each resume while a login is stored; the branches below may dismiss it or
        // finish.
        if (LoginHelper.isLoggedIn(this)) {
            loadingDialog.show();
        }
        // Example: create, resume (login starts), pause for the sign-in screen, resume again;
        // resumed is false and needLogin is false, so the screen returns RESULT_OK and finishes.
        if (resumed) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            setResult(RESULT_OK);
            finish();
        } else {
            resumed = true;
            if (needLogin) {
                // With no network only the error message shows, and needLogin is still cleared
                // below.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    showMessage(R.string.net_error);
                } else {
                    StatisticsUtil.sendEvent(LoginTransparentActivity.this, "click_login_on_liren_login_page");
                    if (!AccountAgent.hasServiceAPK(LoginTransparentActivity.this)) {
                        Intent loginIntent = null;
                        if (ShoppingHelper.isPackageInstalled(this, "com.oppo.usercenter")) {
                            loginIntent = new Intent();
                            // With usercenter version 130 or higher, the account service must be
                            // installed too. If its version is -1, the user center action is used.
                            if (ShoppingHelper.getAppVersionCode(LoginTransparentActivity.this, "com.oppo.usercenter") >= 130) {
                                if (ShoppingHelper.getAppVersionCode(LoginTransparentActivity.this, "com.oppo.service.account") != -1) {
                                    // Every branch adds the same int extra parsed from "10002";
                                    // only the action changes.
                                    loginIntent.putExtra("user.intent.from", ParseUtils.parseInt("10002", -1));
                                    loginIntent.setAction("oppo.service.intent.action.signin");
                                } else {
                                    loginIntent.putExtra("user.intent.from", ParseUtils.parseInt("10002", -1));
                                    loginIntent.setAction("oppo.intent.action.usercenter");
                                }
                            } else {
                                loginIntent.putExtra("user.intent.from", ParseUtils.parseInt("10002", -1));
                                loginIntent.setAction("oppo.intent.action.usercenter");
                            }
                        } else {
                            // Without the user center package the plugin login activity is started
                            // by class.
                            loginIntent = new Intent(LoginTransparentActivity.this, com.nearme.ucplugin.activity.LoginActivity.class);
                        }
                        try {
                            startActivity(loginIntent);
                        } catch (ActivityNotFoundException e) {
                            // ignored.
                        }
                    } else {
                        String userId = new UserDao(LoginTransparentActivity.this).getId();
                        if (!AccountAgent.isLogin(this, "10002") || userId == null) {
                            // request a token unless already logged in with a saved user
                            AccountAgent.reqToken(getApplicationContext(), loginHandler, "10002");
                        }
                    }
                }
                // Cleared whatever the outcome above, so even after a network error the next
                // resume finishes with RESULT_OK.
                needLogin = false;
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Empty: nothing in this class registers it as a click listener.
     */
    @Override
    public void onClick(View view) {
    }
}
