/*
 * Collects device and app fields into one ordered map that serves as request headers and is handed
 * to the feedback page. Each helper falls back instead of failing: the device id and the app
 * version become "0" when they can't be read, and the network type is "none" when no network is
 * connected.
 */
package com.nearme.feedback.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 反馈请求携带的设备信息，作为HTTP请求头发送，也通过HeaderInterface提供给网页
 */
public class HeaderInfoHelper {

    public static Map<String, String> getHeader(Context context) {
        // LinkedHashMap keeps this insertion order whenever the fields are iterated.
        Map<String, String> header = new LinkedHashMap<String, String>();
        header.put("imei", getImei(context));
        header.put("model", Build.MODEL);
        header.put("osVersion", Build.VERSION.RELEASE);
        header.put("romVersion", Utils.getColorOSVersion());
        header.put("packageName", context.getPackageName());
        header.put("appVersion", getVersionName(context));
        header.put("netType", getNetType(context));
        return header;
    }

    /**
     * 返回"wifi"、"mobile"，无网络时返回"none"
     */
    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    private static String getImei(Context context) {
        String imei = null;
        try {
            // getDeviceId can throw, for example without phone-state permission, and may return
            // null on a device without telephony; both cases fall back below.
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null or empty becomes "0", so the header always has a value.
        return Utils.isNullOrEmpty(imei) ? "0" : imei;
    }

    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }
}
