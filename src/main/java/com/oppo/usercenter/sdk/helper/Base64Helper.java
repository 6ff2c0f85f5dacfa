/*
 * Converts strings to and from Base64 with Android's Base64.DEFAULT flags. Null or empty input
 * returns an empty string, and any failure is logged rather than thrown.
 */
package com.oppo.usercenter.sdk.helper;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

public class Base64Helper {
    private static final String TAG = "USERCENTERSDK";
    public static String base64Decode(String str) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(str)) {
                result = new String(Base64.decode(str, Base64.DEFAULT), "UTF-8");
            }
        } catch (Exception e) {
            Log.e(TAG, e+"");
        }
        return result;
    }

    /**
     * Encodes the bytes of str in the platform default charset; the output is read back as UTF-8,
     * which is exact because Base64 output is ASCII.
     */
    public static String base64Encode(String str) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(str)) {
                result = new String(Base64.encode(str.getBytes(), Base64.DEFAULT), "UTF-8");
            }
        } catch (Exception e) {
            Log.e(TAG, e+"");
        }
        return result;
    }
}
