/*
 * Login screen with a login and a register button. Login checks the network first. It then either
 * starts an external sign-in screen, picked by which account packages are installed and at what
 * version, or, when AccountAgent finds its service, requests a token with loginHandler as the
 * callback. Register starts a registration screen for result with request code 8. The static
 * saveUser, notifyLoginSuccess and refreshLoginUi helpers work on a passed-in activity and its
 * package-visible fields, and a login-state receiver lives from onCreate to onDestroy.
 */
package com.oppo.ubeauty.usercenter.component;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.nearme.aidl.UserEntity;
import com.nearme.ucplugin.activity.RegGetVerifyCodeActivity;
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

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in saveUser when the token lookup is denied, just before a re-sign-in is requested.
     */
    boolean reSigninPending;
    /**
     * Created in onCreate; shown on resume while a login is stored, and dismissed by
     * refreshLoginUi or by the finish branch of onResume.
     */
    Dialog loadingDialog;
    /**
     * Set at the end of each onResume and cleared in onPause, so it is true on entry to onResume
     * only when onResume runs twice with no onPause between.
     */
    boolean resumed = false;
    /**
     * Built with this activity and passed to both the token request and the re-sign-in request
     * made in this class.
     */
    Handler loginHandler = new LoginResultHandler2(this);

    // Loads the user for the received token and stores it; asks to sign in again if access is denied.
    static void saveUser(LoginActivity activity, UserEntity entity) {
        try {
            // The entity must be non-null; only AccessDenidException is caught here.
            String authToken = entity.getAuthToken();
            String tag = "loginActivity token = " + authToken;
            UlikeUser user = LoginHelper.getUserByToken(activity, authToken);
            // A null user skips the save and the sync mark, but the broadcast below still goes
            // out.
            if (user != null) {
                user.setToken(authToken);
                new UserDao(activity).save(user);
                SyncStateManager.getInstance().markSynced();
            }
        } catch (AccessDenidException e) {
            activity.reSigninPending = true;
            // The re-sign-in answer is delivered to loginHandler.
            AccountAgent.reqReSignin(activity.getApplicationContext(), activity.loginHandler, "10002");
        }
        // Sent on every path: user saved, user missing, or access denied.
        BroadcastUtils.sendBroadcastAction(activity, "com.oppo.login.intent.saveuser");
    }

    // Counts the login, as a token login does on success.
    static void notifyLoginSuccess(LoginActivity activity) {
        NearMeStatistics.onEvent(activity, "login_count_action_id", "", 1, 0L);
    }

    // A saved user ends the wait: the loading dialog goes, also when the screen is not resumed.
    static void refreshLoginUi(LoginActivity activity) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_login_activity);
        progressView = new ToastHelper(this);

        Button login = (Button)findViewById(R.id.btn_login);
        Button register = (Button)findViewById(R.id.btn_register);
        loadingDialog = DialogUtils.createLoadingDialog(this);
        // Registered under this activity as key; onDestroy unregisters with the same key.
        LoginStateReceiverManager.getInstance().registerReceiver(this, new LoginStateListener(this));

        login.setOnClickListener(this);
        register.setOnClickListener(this);
        StatisticsUtil.sendEvent(this, "click_liren_login_page");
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
            // Request 8 is the registration screen started from onClick; a 30001001 result closes
            // this screen, and any other result leaves it open.
            case 8:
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
        // Shown on each resume while LoginHelper reports a login, before the check below may
        // dismiss it again.
        if (LoginHelper.isLoggedIn(this)) {
            loadingDialog.show();
        }
        // Dismisses the dialog, returns RESULT_OK and finishes; reached only on a second resume
        // without a pause between.
        if (resumed) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            setResult(RESULT_OK);
            finish();
        }
        resumed = true;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_login:
                // Without network only the net_error message appears; no statistics event or login
                // attempt follows.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    showMessage(R.string.net_error);
                    return;
                }
                StatisticsUtil.sendEvent(LoginActivity.this, "click_login_on_liren_login_page");
                // Without the account service an external screen is launched; with it, a token may
                // be requested through AccountAgent.
                if (!AccountAgent.hasServiceAPK(LoginActivity.this)) {
                    Intent loginIntent = null;
                    if (ShoppingHelper.isPackageInstalled(this, "com.oppo.usercenter")) {
                        loginIntent = new Intent();
                        // With usercenter version 130 or higher, the account service package must
                        // also exist. If its version is -1, the user center action is used.
                        if (ShoppingHelper.getAppVersionCode(LoginActivity.this, "com.oppo.usercenter") >= 130) {
                            if (ShoppingHelper.getAppVersionCode(LoginActivity.this, "com.oppo.service.account") != -1) {
                                // Each branch puts the same int extra parsed from "10002" and
                                // differs only in the action. Example: user center at version 140
                                // with the account service installed gets the signin action;
                                // version 129 gets the user center action.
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
                        // Without the user center package, the plugin's own login activity is
                        // started explicitly.
                        loginIntent = new Intent(LoginActivity.this, com.nearme.ucplugin.activity.LoginActivity.class);
                    }
                    try {
                        startActivity(loginIntent);
                    } catch (ActivityNotFoundException e) {
                        // ignored.
                    }
                } else {
                    String userId = new UserDao(LoginActivity.this).getId();
                    if (!AccountAgent.isLogin(this, "10002") || userId == null) {
                        // request a token unless already logged in with a saved user
                        AccountAgent.reqToken(getApplicationContext(), loginHandler, "10002");
                    }
                }
                break;
            case R.id.btn_register:
                // With the user center installed, the implicit regcheckmobile action carries
                // "10002" as a String extra; otherwise the plugin's verify-code activity is
                // targeted explicitly with that action and no extra.
                Intent intent = new Intent();
                if (!ShoppingHelper.isPackageInstalled(this, "com.oppo.usercenter")) {
                    intent = new Intent(this, RegGetVerifyCodeActivity.class);
                    intent.setAction("oppo.intent.action.regcheckmobile");
                } else {
                    intent.putExtra("user.intent.from", "10002");
                    intent.setAction("oppo.intent.action.regcheckmobile");
                }
                try {
                    // Code 8 ties the result to the check in onActivityResult; a missing handler
                    // is ignored.
                    startActivityForResult(intent, 8);
                } catch (ActivityNotFoundException e) {
                }
                break;
        }
    }
}
