/*
 * Looks up resource ids by name and type in the calling app's own package through
 * Resources.getIdentifier, so code can reach resources without compile-time ids; each lookup
 * returns 0 when no resource of that name and type exists.
 */
package com.nearme.feedback.util;

import android.content.Context;

public class FindRes {
    public static int getDrawableRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getIdRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getStyleRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
