/*
 * Parses trimmed strings into numbers and falls back to a default when the string is null or not a
 * valid number.
 */
package com.oppo.ubeauty.basic.util;

/**
 * String parse utils
 */
public final class ParseUtils {
    public static float parseFloat(String str) {
        // This fallback is fixed at 0.8f rather than passed in by the caller, so null and invalid
        // text both return 0.8f.
        float result = 0.8f;
        if (str != null) {
            String ts = str.trim();
            try {
                result = Float.parseFloat(ts);
            } catch (NumberFormatException e) {
            	
            }
        }
        return result;
    }

    public static int parseInt(String str, final int defaultVal) {
        int result = defaultVal;
        if (str != null) {
            String ts = str.trim();
            try {
                // Surrounding spaces are removed first, so " 12 " gives 12; decimals such as "1.5"
                // and out-of-range values return defaultVal.
                result = Integer.parseInt(ts);
            } catch (NumberFormatException e) {
            	
            }
        }
        return result;
    }

    public static long parseLong(String str, final long defaultVal) {
        long result = defaultVal;
        if (str != null) {
            String ts = str.trim();
            try {
                result = Long.parseLong(ts);
            } catch (NumberFormatException e) {
            	
            }
        }
        return result;
    }
}
