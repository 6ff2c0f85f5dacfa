/*
 * Reads device build information through SystemProperties and package metadata. getColorOSVersion
 * reads a ROM version property, defaulting to "V1.0.0", and getColorOSVersionNum parses its major
 * number. isIntl reports IntlConstants.IS_INTL, or false when that class is absent.
 */
package com.nearme.feedback.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemProperties;

import com.oppo.common.IntlConstants;

public class Utils {
    private static final String OPPO_ROM_VERSION = "ro.build.version.opporom";

    public static String getColorOSVersion() {
        String version = SystemProperties.get(OPPO_ROM_VERSION);
        if (version == null || version.length() == 0) {
            version = "V1.0.0";
        }
        // When persist.version.confidential is true, ro.product.osversion replaces the version,
        // with the value above as its fallback.
        return getConfidentialColorOSVersion(version);
    }

    public static int getColorOSVersionNum() {
        String version = getColorOSVersion().toLowerCase();
        // Takes the text between the first 'v' and the first '.': "V3.1.0" gives 3, and "3.1" also
        // gives 3 since a missing 'v' starts the cut at 0; a version with no '.' or a non-numeric
        // part throws.
        version = version.substring(version.indexOf('v') + 1, version.indexOf('.'));
        return version != null ? Integer.valueOf(version).intValue() : 1;
    }

    private static String getConfidentialColorOSVersion(String defVersion) {
        if (isConfidentialVersion()) {
            return SystemProperties.get("ro.product.osversion", defVersion);
        }
        return defVersion;
    }

    public static String getMeta(Context context, String name) {
        try {
            // Missing metadata makes getString throw NullPointerException, caught so the method
            // returns ""; a present bundle without the key yields null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
        return "";
    }

    public static String getSystemProperties(String key, String def) throws IllegalArgumentException {
        String value = def;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            // Invoked reflectively; any failure other than IllegalArgumentException returns def.
            value = (String) SystemProperties.getMethod("get", new Class[]{String.class, String.class}).invoke(SystemProperties, new Object[]{new String(key), new String(def)});
            return value;
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {
            return value;
        }
    }

    private static boolean isConfidentialVersion() {
        return SystemProperties.getBoolean("persist.version.confidential", false);
    }

    public static boolean isIntl() {
        try {
            Class.forName("com.oppo.common.IntlConstants");
            return IntlConstants.IS_INTL;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (Exception e2) {
            return false;
        }
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() <= 0;
    }
}
