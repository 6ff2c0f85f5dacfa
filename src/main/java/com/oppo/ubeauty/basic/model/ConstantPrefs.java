/*
 * Static helpers that read and write single values in the private preferences file named
 * constant_normal_preferences. Each call opens the file through getPrefs, which yields null for a
 * null context. In that case the readers return their default and the writers do nothing. Writers
 * commit each value at once, so every put is a separate synchronous disk write.
 */
package com.oppo.ubeauty.basic.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class ConstantPrefs {

    /**
     * Reads with a fixed default of 0, so a missing key and a stored 0 look the same.
     */
    public static int getInt(Context context, String key) {
        int value = 0;
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            value = prefs.getInt(key, 0);
        }
        return value;
    }

    /**
     * Public so callers can batch several edits. They must call commit or apply themselves, and
     * must handle the null returned for a null context.
     */
    public static Editor getEditor(Context context) {
        Editor editor = null;
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public static void putInt(Context context, String key, int value) {
        Editor editor = getEditor(context);
        if (editor != null) {
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public static void putLong(Context context, String key, long value) {
        Editor editor = getEditor(context);
        if (editor != null) {
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public static void putString(Context context, String key, String value) {
        Editor editor = getEditor(context);
        if (editor != null) {
            editor.putString(key, value);
            editor.commit();
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        Editor editor = getEditor(context);
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }
    /**
     * Returns defValue both when the key is missing and when the context is null.
     */
    public static long getLong(Context context, String key, long defValue) {

        long value = defValue;
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            value = prefs.getLong(key, defValue);
        }
        return value;

    }

    /**
     * The one place that names the file. MODE_PRIVATE keeps the file readable only by this app.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (context != null) {
            return context.getSharedPreferences("constant_normal_preferences",
                    Context.MODE_PRIVATE);
        }
        return null;
    }

    public static String getString(Context context, String key, String defValue) {

        String value = defValue;
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            value = prefs.getString(key, defValue);
        }
        return value;

    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {

        boolean value = defValue;
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            value = prefs.getBoolean(key, defValue);
        }
        return value;

    }

}
