package com.calvofen.support.util;

import android.content.Context;
import android.util.TypedValue;

import color.support.v7.appcompat.R;

public class ColorContextUtil {

    /**
     * True when the context's theme is one of the color themes (it sets isOppoTheme).
     */
    public static boolean isOppoStyle(Context context) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(R.attr.isOppoTheme, value, true) && value.data != 0;
    }
}
