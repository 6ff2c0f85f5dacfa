/*
 * Static helpers over the default SharedPreferences from PreferenceManager. They mirror
 * ConstantPrefs but have no long methods and keep the editor private. Each put gets its own editor
 * and commits at once, and each getter falls back to its default when the key is absent.
 */
package com.oppo.ubeauty.basic.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public final class DefaultPrefs {

    /**
     * Missing keys read as 0; there is no overload with a default chosen by the caller.
     */
    public static int getInt(Context context, String key) {
        int value = 0;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            value = prefs.getInt(key, 0);
        }
        return value;
    }

    /**
     * Private, so every write goes through one of the put methods and is committed immediately.
     */
    private static Editor getEditor(Context context) {

        Editor editor = null;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        if (prefs != null) {

            editor = prefs.edit();

        }

        return editor;

    }

    public static void putInt(Context context, String key, int value) {

        Editor editor = getEditor(context);

        if (editor != null) {

            editor.putInt(key, value);

            // commit writes to disk before returning, so this call blocks the calling thread.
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

    public static String getString(Context context, String key, String defValue) {

        String value = defValue;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        if (prefs != null) {

            value = prefs.getString(key, defValue);

        }

        return value;

    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {

        boolean value = defValue;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            value = prefs.getBoolean(key, defValue);
        }
        return value;

    }

}
