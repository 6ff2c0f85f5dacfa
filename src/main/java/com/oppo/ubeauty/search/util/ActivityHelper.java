/*
 * Stores the search history in default SharedPreferences as a single JSON array of strings under
 * historyKey, using Gson to convert. saveHistory puts the newest keyword first and moves a
 * repeated keyword to the front instead of duplicating it. It keeps at most ten entries in lists
 * it builds. clearHistory writes an empty string, which loadHistory then turns into null.
 */
package com.oppo.ubeauty.search.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索Helper.
 */
public final class ActivityHelper {

    /**
     * Public and non-final, so reassigning it changes the key all three methods read and write.
     */
    public static String historyKey = "search_history_data";

    /**
     * Returns null when nothing is stored or history was cleared, because Gson yields null for an
     * empty string; callers must check for null.
     */
    public static List<String> loadHistory(Context ctx) {
        List<String> historyList;
        Gson gson = new Gson();
        SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(ctx);
        String jsonData = sf.getString(historyKey, "");
        Type t = new StringListType().getType();
        historyList = gson.fromJson(jsonData, t);
        return historyList;
    }

    /**
     * 保存搜索记录.
     */
    public static void saveHistory(Context ctx, String title) {
        Gson gson = new Gson();
        SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(ctx);
        String jsonData = sf.getString(historyKey, "");
        // The ArrayList token makes the decoded list an ArrayList, so the removes and front
        // inserts below work on it.
        Type t = new StringArrayListType().getType();
        List<String> historyList = gson.fromJson(jsonData, t);
        // First save, or save after a clear: the history becomes a one-entry list.
        if (historyList == null) {
            historyList = new ArrayList<String>();
            historyList.add(0, title);
        } else {
            // Below the cap: a keyword already present is removed first, then inserted at the
            // front. Example: nine entries plus a new keyword give ten; plus a repeated one they
            // stay nine with it first.
            if (historyList != null && historyList.size() <= 9) { // 不超过上限
                historyList.remove(title);
                historyList.add(0, title);
            } else if (historyList != null && historyList.size() > 9) { // 超过上限
                boolean isRemoved = historyList.remove(title);
                if (!isRemoved) {
                    historyList.remove(historyList.size() - 1);
                }
                historyList.add(0, title);
            }
        }
        jsonData = gson.toJson(historyList);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString(historyKey, jsonData);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }
    
    public static void clearHistory(Context ctx) {
        SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = sf.edit();
        // Writes an empty string rather than removing the key; both read back as empty, so
        // loadHistory returns null either way.
        editor.putString(historyKey, "");
        editor.commit();
    }
}
