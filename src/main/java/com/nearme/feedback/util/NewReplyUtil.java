/*
 * Stores the unread-reply count as the int "count" in the preferences file newReplyCount; getCount
 * yields 0 until saveCount has run, and saveCount writes synchronously via commit.
 */
package com.nearme.feedback.util;

import android.content.Context;
import android.content.SharedPreferences;

public class NewReplyUtil {
    private static final String NEWREPLYCOUNT = "newReplyCount";

    public static int getCount(Context context) {
        return context.getSharedPreferences(NEWREPLYCOUNT, 0).getInt("count", 0);
    }

    public static void saveCount(Context context, int count) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NEWREPLYCOUNT, 0).edit();
        editor.putInt("count", count);
        editor.commit();
    }
}
