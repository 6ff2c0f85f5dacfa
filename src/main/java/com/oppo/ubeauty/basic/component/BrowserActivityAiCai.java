/*
 * Browser screen that ties the app's login token to the pages it shows. attachLogin stores the
 * current token under tokenPrefKey in the default SharedPreferences. It then passes the URL to a
 * new ShoppingRedirectHandler built with this class's key and source value 1. clearCookies
 * compares that stored token with the current one and blanks the cookiesid cookie on two domains
 * when they no longer match. onCreate creates the LoginManager and registers its listener;
 * onResume re-syncs it, so onCreate must run first.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.BeautyShareConfigManager;
import com.oppo.ulike.share.model.BeautyShareConfig;
import com.oppo.ulike.share.model.Configs;
import com.oppo.ubeauty.usercenter.component.LoginManager;

public class BrowserActivityAiCai extends BrowserActivity {

	/**
	 * Key string handed unchanged to each ShoppingRedirectHandler built in attachLogin.
	 */
	private final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDoDBJP6RN7Of03cuD+9J0naRD9r80I9ZcHphoD0LXRm07+nDhSkSPxbrcff/luTxT6gokIq145+eDRIU9Y9QYA0oHRFqTvggPDYpMjwa3oivU2gvChLamzzwwQD/ciVoGIpkcOVyZbgAop6dRRH6Mh/93MHm5NUBUse6dSjqAKkwIDAQAB";

	/**
	 * Null until the first attachLogin, replaced on every call, and cleared in onDestroy.
	 */
	ShoppingRedirectHandler loginHelper;

	private LoginManager loginState;
	
	/**
	 * Holds the last non-empty token seen by attachLogin; clearCookies reads it back to detect an
	 * account change.
	 */
	public String tokenPrefKey = "browser_activity_token_id_ai_cai";

	/**
	 * commit writes synchronously, so the value is stored before attachLogin goes on to the
	 * redirect.
	 */
	final void saveToken(Context context, String uloginToken) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(tokenPrefKey, uloginToken);
		edit.commit();
	}
	
	@Override
	protected final String getLoginUrl() {
		return "http://auth.lottery.login-site.example/login";
	}

	@Override
	protected final void clearCookies(Context context) {
		String token = new UserDao(this).getToken();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String lastToken = sp.getString(tokenPrefKey, "");
		boolean lastIsEmpty = TextUtils.isEmpty(token);
		boolean currentIsEmpty = TextUtils.isEmpty(lastToken);
		// Clears when there is no current token, or when both tokens exist and differ. For
		// example, stored A and current B clears; stored empty and current A keeps cookies;
		// current empty clears whatever is stored.
		if((!lastIsEmpty && !currentIsEmpty && !token.equals(lastToken)) || lastIsEmpty) {
			String KEY_DOMAIN1 = null;
			String KEY_DOMAIN2 = null;
			
			// A missing config or Configs leaves both host keys null, so the fixed fallback
			// domains below are used.
			BeautyShareConfig shareConfig = BeautyShareConfigManager.getInstance().getConfig();
			Configs configs = null;
			if(shareConfig != null) {
				configs = shareConfig.getConfigs();
			}
			if(configs != null) {
				KEY_DOMAIN1 = configs.getAICAI_HOST_KEY1();
				KEY_DOMAIN2 = configs.getAICAI_HOST_KEY2();
			}
			// createInstance must run before CookieSyncManager.getInstance at the end of this
			// block, which fails otherwise.
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			if(TextUtils.isEmpty(KEY_DOMAIN1)) {
				// Setting an empty value blanks only this session id; other cookies stay.
				cookieManager.setCookie(".daily.lottery-partner.example", "cookiesid=");
			}else {
				cookieManager.setCookie(KEY_DOMAIN1, "cookiesid=");
			}
			if(TextUtils.isEmpty(KEY_DOMAIN2)) {
				cookieManager.setCookie("daily.lottery-partner.example", "cookiesid=");
			}else {
				cookieManager.setCookie(KEY_DOMAIN2, "cookiesid=");
			}
			CookieSyncManager.getInstance().sync();
		}
	}

	@Override
	protected final void attachLogin(String url) {
		UserDao userDao = new UserDao(this);
		String uloginToken = userDao.getToken();
		if(!TextUtils.isEmpty(uloginToken)) {
			saveToken(this, uloginToken);
		}
		// The last argument is passed as-is; the PhoneMall screen passes 2 here.
		loginHelper = new ShoppingRedirectHandler(publicKey, webView, 1);
		loginHelper.handleLoginRedirect(this, loginState, url, uloginToken);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginState = new LoginManager(this);
		loginState.setListener(new LoginResultCallback(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		loginHelper = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Depends on loginState from onCreate; runs on every return to the screen.
		loginState.checkAndSyncToken();
	}

}
