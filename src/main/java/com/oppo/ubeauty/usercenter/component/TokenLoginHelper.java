/*
 * Logs a user in from an account token and reports through LoginSuccessCallback. If already logged
 * in, it reads the token from AccountAgent when the user-center app is installed, or from UcPlugin
 * otherwise, and hands it to a worker thread. Otherwise it requests a token, and TokenLoginHandler
 * turns the reply into loginWithToken.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Context;
import android.os.Handler;

import com.nearme.ucplugin.util.UcPlugin;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.usercenter.sdk.AccountAgent;

public final class TokenLoginHelper {
	/**
	 * Caller-supplied handler that the worker threads post to without a null check, so it must be
	 * non-null.
	 */
	Handler handler;
	Context context;
	LoginSuccessCallback listener;
	private Handler tokenHandler = new TokenLoginHandler(this);

	public TokenLoginHelper(Context context, Handler handler, LoginSuccessCallback listener) {
		this.handler = handler;
		this.context = context;
		this.listener = listener;
	}

	final void loginWithToken(String token) {
		new TokenLoginThread(this, token).start();
	}

	public final void login() {
		String token;
		if (LoginHelper.isLoggedIn(this.context)) {
			if (ShoppingHelper.isPackageInstalled(this.context,
					"com.oppo.usercenter")) {
				token = AccountAgent.getToken(this.context, "10002");
			} else {
				token = UcPlugin.getUserToken(this.context);
			}
			loginWithToken(token);
		} else {
			AccountAgent.reqToken(this.context, this.tokenHandler, "10002");
		}
	}

	/**
	 * Uses the same token lookup as login, but TokenRefreshThread clears the stored user on access
	 * denial instead of requesting re-sign-in.
	 */
	public final void refreshLogin() {
	  String token;
		if (LoginHelper.isLoggedIn(this.context)) {
			if (ShoppingHelper.isPackageInstalled(this.context,
					"com.oppo.usercenter")) {
				token = AccountAgent.getToken(this.context, "10002");
			} else {
				token = UcPlugin.getUserToken(this.context);
			}
			new TokenRefreshThread(this, token).start();
		} else {
			AccountAgent.reqToken(this.context, this.tokenHandler, "10002");
		}
	}

	public static abstract interface LoginSuccessCallback {
		public abstract void onLoginSuccess();
	}
}
