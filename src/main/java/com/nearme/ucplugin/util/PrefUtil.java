/*
 * Stores the user's token and name in the private "uc_info" shared preferences, each key prefixed
 * with the package name of the given context. Every accessor calls init itself when sPref is still
 * null, so callers need not call init first. Writes go through an Editor and are committed
 * synchronously.
 */
package com.nearme.ucplugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PrefUtil {

	// 默认配置文件
	private static final String PREFERENCE_NAME = "uc_info";
	private static final String P_USER_TOKEN = ".userinfo.token";
	private static final String P_USER_NAME = ".userinfo.name";
	private static Context sContext;
	public static SharedPreferences sPref = null;
	public static void init(Context context) {
		// Only the first call with both fields unset takes effect. Later calls keep the
		// preferences opened for that first context, whatever context they pass.
		if (sPref == null && sContext == null) {
			sContext = context.getApplicationContext();
			sPref = context.getSharedPreferences(PREFERENCE_NAME,
					Context.MODE_PRIVATE);
		}
	}
	public static String getUserToken(Context context) {
		if (sPref == null) {
			init(context);
		}
		// Returns the empty string when no token has been stored or after removeUserToken.
		return sPref.getString(Util.getPackageName(context) + P_USER_TOKEN, "");
	}
	public static void setUserToken(Context context, String value) {
		if (sPref == null) {
			init(context);
		}
		Editor editor = sPref.edit();
		editor.putString(Util.getPackageName(context) + P_USER_TOKEN, value);
		// commit() writes synchronously before returning; its boolean result is ignored.
		editor.commit();
	}
	public static void removeUserToken(Context context) {
		if (sPref == null) {
			init(context);
		}
		Editor editor = sPref.edit();
		editor.remove(Util.getPackageName(context) + P_USER_TOKEN);
		editor.commit();
	}
	
	
	public static String getUserName(Context context) {
		if (sPref == null) {
			init(context);
		}
		// Same package-name-prefixed key scheme as the token; the empty string means nothing is
		// stored.
		return sPref.getString(Util.getPackageName(context) + P_USER_NAME, "");
	}
	public static void setUserName(Context context, String value) {
		if (sPref == null) {
			init(context);
		}
		Editor editor = sPref.edit();
		editor.putString(Util.getPackageName(context) + P_USER_NAME, value);
		editor.commit();
	}
	public static void removeUserName(Context context) {
		if (sPref == null) {
			init(context);
		}
		Editor editor = sPref.edit();
		editor.remove(Util.getPackageName(context) + P_USER_NAME);
		editor.commit();
	}
}
