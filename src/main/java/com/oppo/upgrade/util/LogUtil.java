/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.oppo.upgrade.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "upgrade";

	public static void debugMsg(String msg) {
		Log.d(TAG, msg);
	}
}
