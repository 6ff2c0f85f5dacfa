package com.oppo.ubeauty.basic.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date texts in the default time zone. formatDate(long) and format(long) give the day key
 * "yyyy-MM-dd" that the stored "latest date" preferences are compared with.
 */
public final class DateUtil {

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time);
    }

    public static String format(long time) {
        return formatDate(time);
    }

    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(time);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss". Returns 0 for null or text that does not parse.
     */
    public static long parseDate(String date) {
        if (date != null) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date.trim()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Date and time in the user's format.
     */
    public static String formatDate(Context context, long time) {
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * The time for today, otherwise the date.
     */
    public static String formatTime(Context context, long time) {
        return DateUtils.getRelativeTimeSpanString(context, time, false).toString();
    }
}
