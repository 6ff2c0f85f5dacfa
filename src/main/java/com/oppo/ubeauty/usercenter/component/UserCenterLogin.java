/*
 * Drives login for one activity: a click on the bound view, or a direct startLogin call, either
 * asks the account service for a token or hands the caller an intent for a login screen. Token
 * replies arrive on tokenHandler, whose worker thread fetches and saves the user. Both worker
 * threads report progress through reqHandler, which uses the dialog and tip view created in the
 * constructor and calls back into LoginCallback. The login-state listener registered at
 * construction stays registered until unbindLoginListener is called.
 */
package com.oppo.ubeauty.usercenter.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.util.ParseUtils;
import com.oppo.ubeauty.basic.view.DialogUtils;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.shopping.component.LoginStateReceiverManager;
import com.oppo.usercenter.sdk.AccountAgent;
import com.oppo.usercenter.sdk.UCReqHandler;

public final class UserCenterLogin implements View.OnClickListener {

    /**
     * 用于控制登录的时候,显示Progressbar的 Message ,UI线程处理
     */
    private final int MSG_SHOW_PROGRESS = 0x1000 + 1;
    /**
     * 用于控制隐藏登录时显示的Progressbar的 Message ,UI线程处理
     */
    private final int MSG_HIDE_PROGRESS = 0x1000 + 2;

    private final int MSG_LOGIN_DONE = 0x1000 + 3;

    private final int MSG_LOGIN_ERROR = 0x1000 + 4;

    /**
     * 用于加载用户信息得到保存用户信息的Handler
     */
    final UCReqHandler reqHandler = new LoginMessageHandler(this);

    private View clickView;

    /**
     * Shown and hidden only through reqHandler messages, so the worker threads never touch it
     * directly.
     */
    Dialog progressDialog;

    /**
     * 加载用户信息得到保存用户信息的Handler
     */
    Handler tokenHandler = new UserEntityHandler(this);

    Activity activity;

    public interface LoginCallback {

        /**
         * If login is ready.
         */
        public void onLoginReady();
        
        /**
         * Receives null when the account service is present and a token request follows. Otherwise
         * it receives the intent that the caller must start itself.
         */
        public void onLaunchIntent(Intent intent);

        public void onLoginClosed();
    }
    /**
     * May stay null; each use checks for null first, so login then runs without callbacks.
     */
    LoginCallback callback;

    /**
     * Toast呈现
     */
    private ToastHelper tipView;

    /**
     * Set when a view is bound; onClick then also records the profile login-button event.
     */
    private boolean bound = false;

    /**
     * 登录状态监听器
     */
    private LoginStateReceiverManager.LoginStateCallback loginListener;

    /**
     * Runs only when the user-center package is absent, and starts a TokenLoadThread that reads
     * the token from the plugin instead.
     */
    public final void loadUserTokenAsync() {
        if (!ShoppingHelper.isPackageInstalled(this.activity, "com.oppo.usercenter")) {
            TokenLoadThread thread = new TokenLoadThread(this, this.activity);
            thread.start();
        }
    }

    public final void bindClickView(final View v) {
        this.clickView = v;
        this.clickView.setOnClickListener(this);
        this.bound = true;
    }

    public final void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public final void showTip(int resId) {
        if (tipView != null) {
            tipView.showResource(resId);
        }
    }

    /**
     * The dialog and tip view are built here because LoginMessageHandler reads them whenever a
     * worker message is handled.
     */
    public UserCenterLogin(Activity activity) {
        this.activity = activity;
        progressDialog = DialogUtils.createLoadingDialog(this.activity);
        tipView = new ToastHelper(this.activity);
        StatisticsUtil.sendEvent(this.activity, "click_liren_login_page");
        loginListener = new LoginCallbackAdapter(this);
        LoginStateReceiverManager.getInstance().registerReceiver(this.activity, loginListener);
    }

    public final void unbindLoginListener() {
        LoginStateReceiverManager.getInstance().removeCallback(this.activity, loginListener);
    }

    /**
     * With no network, only a tip is shown. With the account service present, a token is requested
     * only when the service reports no login or no user id is stored; otherwise nothing happens.
     * Without the service, the caller gets an intent for the installed user-center app, or for the
     * plugin's LoginActivity when that app is missing.
     */
    public final void startLogin() {
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            showTip(R.string.net_error);
        } else {
            // 登录按钮点击
            StatisticsUtil.sendEvent(this.activity, "click_login_on_liren_login_page");
            // 未登录或本地缓存为空时，向usercenter请求token
            if (AccountAgent.hasServiceAPK(this.activity)) {
                String userId = new UserDao(this.activity).getId();
                if (!AccountAgent.isLogin(this.activity, "YOUR_APP_ID") || userId == null) {
                    if (callback != null) {
                        callback.onLaunchIntent(null);
                    }
                    // The reply arrives later on tokenHandler, which starts the user fetch;
                    // onLaunchIntent(null) above has already fired.
                    AccountAgent.reqToken(this.activity.getApplicationContext(), tokenHandler,
                            "YOUR_APP_ID");
                }
            } else {
                Intent intent;
                if (ShoppingHelper.isPackageInstalled(this.activity, "com.oppo.usercenter")) {
                    Activity context = this.activity;
                    intent = new Intent();
                    int appversionCode = ShoppingHelper.getAppVersionCode(context, "com.oppo.usercenter");
                    // Version 130 and above use the sign-in action, but only when the account
                    // service version lookup does not return -1. Otherwise the user center action
                    // is used.
                    if (appversionCode >= 130) {
                        // The variable is reused here, so from this point it holds the account
                        // service's version, not the user center's.
                        appversionCode = ShoppingHelper.getAppVersionCode(context, "com.oppo.service.account");
                        if (appversionCode != -1) {
                            intent.putExtra("user.intent.from",
                                    ParseUtils.parseInt("YOUR_APP_ID", -1));
                            intent.setAction("oppo.service.intent.action.signin");
                        } else {
                            intent.putExtra("user.intent.from",
                                    ParseUtils.parseInt("YOUR_APP_ID", -1));
                            intent.setAction("oppo.intent.action.usercenter");
                        }
                    } else {
                        intent.putExtra("user.intent.from",
                                ParseUtils.parseInt("YOUR_APP_ID", -1));
                        intent.setAction("oppo.intent.action.usercenter");
                    }
                } else {
                    // Reached when the user-center app is not installed, so the plugin's own login
                    // screen is used.
                    intent = new Intent(this.activity, com.nearme.ucplugin.activity.LoginActivity.class);
                }
                if (callback != null) {
                    callback.onLaunchIntent(intent);
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == clickView) {
            startLogin();
            if (this.bound) {
                StatisticsUtil.sendEvent(this.activity, "own_info_button_login_click");
            }
        }
    }
}
