/*
 * Browser screen that keeps the last login token under tokenPrefKey and blanks the session cookie
 * when that token no longer matches the current one. attachLogin saves the token and builds a
 * ShoppingRedirectHandler with this class's key and source value 2. After a successful
 * LoginManager login, the listener saves the fresh token and asks the current handler to redirect
 * with it. onDestroy drops the handler, so a later callback skips the redirect. An empty bridge
 * object is registered under the name SWE.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.BeautyShareConfigManager;
import com.oppo.ulike.share.model.BeautyShareConfig;
import com.oppo.ulike.share.model.Configs;
import com.oppo.ubeauty.usercenter.component.LoginManager;

public class BrowserActivityPhoneMall extends BrowserActivity {

	/**
	 * Key string handed unchanged to each ShoppingRedirectHandler built in attachLogin.
	 */
	private final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDAYoxKxvdSqn5jJ2ovGOc+aRbd4XgF6fTyy6yUussEmM8Qx4FNoW+Va2yiOqyNCRGqGeCktpQ+vJW6zskeZMUcToheVtla1CEfl2DOB6iDUIrGb1rEmuIFP8OC8V5sN54hdOkohyDJrwjOQN46/F+OcLTZQfJgERNNb3ED/xSBkQIDAQAB";

	private LoginManager loginState;

	ShoppingRedirectHandler loginHelper;
	
	/**
	 * Holds the last non-empty token saved by attachLogin or the login listener; clearCookies
	 * compares it with the current token.
	 */
	public String tokenPrefKey = "browser_activity_token_id_phone_mail";

	final void saveToken(Context context, String uloginToken) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(tokenPrefKey, uloginToken);
		edit.commit();
	}
	
	/**
	 * Has no methods, so the SWE bridge gives page scripts nothing to call.
	 */
	public class JSClickInterfacePhoneMail {
	}

	@Override
	protected final String getLoginUrl() {
		return "http://auth.phonestore.login-site.example/login";
	}

	@Override
	protected final void clearCookies(Context context) {
		UserDao userDao = new UserDao(this);
		String uloginToken = userDao.getToken();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String lastToken = sp.getString(tokenPrefKey, "");
		boolean lastIsEmpty = TextUtils.isEmpty(uloginToken);
		boolean currentIsEmpty = TextUtils.isEmpty(lastToken);
		
		// Clears when there is no current token, or when both exist and differ. A stored empty
		// value with a current token leaves cookies alone.
		if((!lastIsEmpty && !currentIsEmpty && !uloginToken.equals(lastToken)) || lastIsEmpty) {
			String KEY_DOMAIN = null;
			
			// A missing config or Configs leaves KEY_DOMAIN null, so the fallback domain receives
			// the blank cookie.
			BeautyShareConfig shareConfig = BeautyShareConfigManager.getInstance().getConfig();
			Configs configs = null;
			if(shareConfig != null) {
				configs = shareConfig.getConfigs();
			}
			if(configs != null) {
				KEY_DOMAIN = configs.getPHONEMAIL_HOST_KEY();
			}
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			if(TextUtils.isEmpty(KEY_DOMAIN)) {
				// An empty value blanks just this session id, and the sync below flushes it.
				cookieManager.setCookie(".vendor.example", "OPPOSID=");
			}else {
				cookieManager.setCookie(KEY_DOMAIN, "OPPOSID=");
			}
			CookieSyncManager.getInstance().sync();
		}
	}

	@Override
	protected final void addJsInterface(WebView webView) {
		webView.addJavascriptInterface(new JSClickInterfacePhoneMail(), "SWE");
	}


	@Override
	protected final void attachLogin(String url) {
		UserDao userDao = new UserDao(this);
		String uloginToken = userDao.getToken();
		if(!TextUtils.isEmpty(uloginToken)) {
			saveToken(this, uloginToken);
		}
		// Source value 2 sets this screen apart from the one that passes 1.
		loginHelper = new ShoppingRedirectHandler(publicKey, webView, 2);
		loginHelper.handleLoginRedirect(this, loginState, url, uloginToken);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginState = new LoginManager(this);
		loginState.setListener(new LoginManager.LoginListener() {
			
			@Override
			public void onLoginSuccess() {
				UserDao userDao = new UserDao(BrowserActivityPhoneMall.this);
				String uloginToken = userDao.getToken();
				if(!TextUtils.isEmpty(uloginToken)) {
					// Re-saving keeps the stored token current, so a later clearCookies for the
					// same account sees no change.
					saveToken(BrowserActivityPhoneMall.this, uloginToken);
				}
				// loginHelper is null before the first attachLogin and after onDestroy; the
				// redirect is then skipped.
				if(loginHelper != null)
					loginHelper.handleRedirect(BrowserActivityPhoneMall.this, uloginToken);
			}

			@Override
			public void onLoginFail() {

			}

		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		loginHelper = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		loginState.checkAndSyncToken();
	}

}
