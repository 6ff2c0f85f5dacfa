/*
 * Groups Android helpers: toggling a view's visibility from an input field, simple dialogs and
 * toasts, manifest meta-data lookups, UTF-8 decoding and a connectivity check. getAppKey,
 * getAppKeySecret and getAppCode all read application meta-data through getMetaData. The
 * key-reading methods choose release, test or gamma entries from Constants.SERVER_DECISION, and
 * PrefUtil builds its preference keys from getPackageName.
 */
package com.nearme.ucplugin.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

public class Util {
	public static void addTextWatcher(final EditText text,final View view){
		text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit. view is hidden while the field is empty and shown
				// otherwise; INVISIBLE keeps its layout space.
				if (TextUtils.isEmpty(text.getText())) {
					view.setVisibility(View.INVISIBLE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * The positive button has no listener, so tapping it only dismisses the dialog.
	 */
	public static void createDialog(Context context,int title,int message,int positiveButton){
		new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveButton,null)
        .create().show();
	}
	
	public static void createDialog(Context context,int title,String message,int positiveButton){
		new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveButton,null)
        .create().show();
	}
	
	public static int getAppCode(Context context) {
		// getMetaData returns the text "null" for an absent key, which parseInt rejects with
		// NumberFormatException.
		return Integer.parseInt(getMetaData(context, "uc_product_code"));
	}
	
	/*
	 * 根据服务器环境获取appkey
	 */
	public static String getAppKey(Context context) {
		// Starts from the release key, so any value of SERVER_DECISION outside 0 to 3 falls
		// through default and keeps release.
		String appkey = getMetaData(context, "uc_AppKey_release");
		switch (Constants.SERVER_DECISION) {
		case 0:
			appkey = getMetaData(context, "uc_AppKey_release");
			break;
		// Cases 1 and 2 both read the test key.
		case 1:
			appkey = getMetaData(context, "uc_AppKey_test");
			break;
		case 2:
			appkey = getMetaData(context, "uc_AppKey_test");
			break;
		case 3:
			appkey = getMetaData(context, "uc_AppKey_gamma");
			break;
		default:
			break;
		}
		return appkey;
	}
	
	public static String getAppKeySecret(Context context) {
		// Same selection as getAppKey: release by default, test for 1 and 2, gamma for 3.
		String appKeySecret = getMetaData(context, "uc_AppKeySecret_release");
		switch (Constants.SERVER_DECISION) {
		case 0:
			appKeySecret = getMetaData(context, "uc_AppKeySecret_release");
			break;
		case 1:
			appKeySecret = getMetaData(context, "uc_AppKeySecret_test");
			break;
		case 2:
			appKeySecret = getMetaData(context, "uc_AppKeySecret_test");
			break;
		case 3:
			appKeySecret = getMetaData(context, "uc_AppKeySecret_gamma");
			break;
		default:
			break;
		}
		return appKeySecret;
	}
	public static void shortToast(Context context, int stringId) {
		Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
	}
	public static void shortToast(Context context, String string) {
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
	}
	
	public static String getMetaData(Context context, String name) {
		Object value = null;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// A missing metaData bundle throws NullPointerException here, which the empty catch
			// swallows.
			value = info.metaData.get(name);
		} catch (Exception e) {}
		// A null value becomes the four-letter text "null", not a null reference. Numeric
		// meta-data such as an Integer comes back as its decimal text, which is what getAppCode
		// parses.
		return String.valueOf(value);
	}
	
	/**
	 * 将byte转换成utf-8的字符串
	 */
	public static String getUTF8String(byte[] data) {
		// A null array maps to length 0, and the three-argument form then returns the empty
		// string.
		return getUTF8String(data, 0, data == null ? 0: data.length);
	}
	public static String getUTF8String(byte[] data, int start, int len) {
		String result = "";
		try {
			// start and len must lie within data; otherwise the String constructor throws
			// IndexOutOfBoundsException, which this method does not catch.
			result = data == null ? "" : new String(data, start, len, "UTF-8");
		} catch (UnsupportedEncodingException e) {}
		return result;
	}
	
	public static String getPackageName(Context context){
		return context.getPackageName();
	}
	
	public static boolean isNetWorking(Context context) {
		boolean flag = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				// Stops at the first network in the CONNECTED state. Returns false when the
				// service or the array is null, or when no entry is connected.
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						flag = true;
						break;
					}
				}
			}
		}
		return flag;
	}
}
