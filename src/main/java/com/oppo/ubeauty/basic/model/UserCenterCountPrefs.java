/*
 * Stores two per-user counters, a shopping tab count and a user center message count, in the
 * default shared preferences. Each counter is saved under a key that buildKey suffixes with the
 * user id.
 */
package com.oppo.ubeauty.basic.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public final class UserCenterCountPrefs {

    public static String shoppingTabCountKey = "shopping_tab_usercenter_count_save";
    public static String userCenterMsgCountKey = "usercenter_msg_count";

    public static int getShoppingTabCount(Context context, String userId) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads 0 for a user who has no stored count yet.
        return sharedPreferences.getInt(buildKey(shoppingTabCountKey, userId), 0);
    }
    
    public static String buildKey(String key, String userId) {
        // A null or empty userId leaves the bare key, so all calls without an id share one
        // counter. For example, userId "42" turns usercenter_msg_count into
        // usercenter_msg_count_42.
        return !TextUtils.isEmpty(userId) ? key + "_" + userId : key;
    }

    public static void setShoppingTabCount(Context context, int count, String userId) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sharedPreferences.edit();
        editor.putInt(buildKey(shoppingTabCountKey, userId), count);
        // commit writes synchronously on the calling thread, replacing any earlier count stored
        // under this key.
        editor.commit();
    }
    
    public static int getUserCenterMsgCount(Context context, String userId) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(buildKey(userCenterMsgCountKey, userId), 0);
    }

    public static void setUserCenterMsgCount(Context context, int count, String userId) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sharedPreferences.edit();
        editor.putInt(buildKey(userCenterMsgCountKey, userId), count);
        editor.commit();
    }

}
