package com.oppo.ubeauty.basic.util;

import android.content.Context;

import com.oppo.ubeauty.basic.model.ConstantPrefs;

/**
 * What the upgrade prompt remembers: the version it was counted for, how often its dialog was
 * shown and the day of the last check.
 */
public final class UpgradePrefs {

    public static int getSavedVersionCode(Context context) {
        return ConstantPrefs.getInt(context, "key_upgrade_version_code");
    }

    public static void saveVersionCode(Context context, int versionCode) {
        ConstantPrefs.putInt(context, "key_upgrade_version_code", versionCode);
    }

    public static int getUpgradeCount(Context context) {
        return ConstantPrefs.getInt(context, "key_upgrade_count");
    }

    public static void saveUpgradeCount(Context context, int count) {
        ConstantPrefs.putInt(context, "key_upgrade_count", count);
    }

    public static void resetUpgradeCount(Context context) {
        saveUpgradeCount(context, 0);
    }

    public static String getLastCheckDate(Context context) {
        return ConstantPrefs.getString(context, "key_upgrade_last_check_date", null);
    }

    public static void saveLastCheckDate(Context context, String date) {
        ConstantPrefs.putString(context, "key_upgrade_last_check_date", date);
    }
}
