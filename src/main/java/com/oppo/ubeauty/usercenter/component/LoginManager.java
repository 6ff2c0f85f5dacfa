/*
 * Starts account login from an Activity and reports the outcome through LoginListener. login takes
 * one of three routes: AccountAgent's token request, whose UserEntity reply goes to
 * LoginResultHandler; an intent for the installed user-center app; or the bundled LoginActivity.
 * LoginResultThread and TokenSyncThread then fetch and store the user, and drive the dialog and
 * listener through uiHandler messages.
 */
package com.oppo.ubeauty.usercenter.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.nearme.ucplugin.activity.LoginActivity;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.util.ParseUtils;
import com.oppo.ubeauty.basic.view.DialogUtils;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ulike.v2.model.UlikeUser;
import com.oppo.usercenter.sdk.AccountAgent;

public final class LoginManager {
	/**
	 * These values match the what codes that LoginResultThread and TokenSyncThread send and
	 * LoginStateHandler switches on. Those classes use the literals, so a change here must be made
	 * there too.
	 */
	private final int MSG_SHOW_DIALOG = 4097;
	private final int MSG_HIDE_DIALOG = 4098;
	private final int MSG_LOGIN_SUCCESS = 4099;
	private final int MSG_LOGIN_FAIL = 4100;
	Dialog loadingDialog;
	/**
	 * Both handlers come from field initializers using Handler's no-argument constructor, so they
	 * bind to the constructing thread's looper; construct the manager on the main thread.
	 */
	final Handler uiHandler = new LoginStateHandler(this);
	Activity activity;
	private ToastHelper tipView;
	Handler loginResultHandler = new LoginResultHandler(this);
	LoginListener listener;

	public LoginManager(Activity activity) {
		this.activity = activity;
		this.loadingDialog = DialogUtils.createLoadingDialog(this.activity);
		this.tipView = new ToastHelper(this.activity);
	}

	final void showTip(int resId) {
		if (this.tipView != null) {
			this.tipView.showResource(resId);
		}
	}

	public final void login() {
	  Intent intent;
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalArgumentException();
		}
		if (NetworkUtils.isNetworkAvailable(this.activity)) {
			if (AccountAgent.hasServiceAPK(this.activity)) {
				UlikeUser user = new UserDao(this.activity).getFirstUser();
				// A token is requested only when AccountAgent reports no login or no user is
				// stored. If both exist, login does nothing and no listener is called.
				if (!AccountAgent.isLogin(this.activity, "10002") || user == null) {
					AccountAgent.reqToken(this.activity.getApplicationContext(),
							this.loginResultHandler, "10002");
				}
			} else {
				if (ShoppingHelper.isPackageInstalled(this.activity,
						"com.oppo.usercenter")) {
					intent = new Intent();
					// Version code 130 of the user-center app is the cutoff. From it on, the
					// sign-in action is used when the account service package reports a version
					// code other than -1.
					if (ShoppingHelper.getAppVersionCode(this.activity,
							"com.oppo.usercenter") >= 130) {
						if (ShoppingHelper.getAppVersionCode(this.activity,
								"com.oppo.service.account") != -1) {
							intent.putExtra(
									"user.intent.from", ParseUtils
											.parseInt("10002", -1));
							intent.setAction(
									"oppo.service.intent.action.signin");
						} else {
							intent.putExtra("user.intent.from",
									ParseUtils.parseInt("10002", -1));
							intent.setAction(
									"oppo.intent.action.usercenter");
						}
					} else {
						intent.putExtra("user.intent.from",
								ParseUtils.parseInt("10002", -1));
						intent.setAction(
								"oppo.intent.action.usercenter");
					}
				} else {
					intent = new Intent(this.activity,
							LoginActivity.class);
				}
				try {
					this.activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			}
		} else {
			showTip(R.string.net_error);
		}
	}

	public final void loginWithListener(LoginListener listener) {
		this.listener = listener;
		login();
	}

	/**
	 * Runs only when the user-center app is absent; TokenSyncThread then imports the plugin token.
	 */
	public final void checkAndSyncToken() {
		Activity activity = this.activity;
		if (!ShoppingHelper.isPackageInstalled(activity, "com.oppo.usercenter")) {
			new TokenSyncThread(this, activity).start();
		}
	}

	public final void setListener(LoginListener listener) {
		this.listener = listener;
	}

	public static abstract interface LoginListener {
		public abstract void onLoginSuccess();

		public abstract void onLoginFail();
	}
}
