/*
 * Collects device, network and app identifiers for client statistics and joins them into
 * slash-separated strings. getExtSystem combines the model, ROM release, chipset platform, network
 * id, manifest AppCode, version name and channel; getExtUser combines a caller-given date with the
 * device id. Most lookups catch exceptions and fall back to "0" or 0. The channel is resolved once
 * from a Base64 asset and cached in a private "stats" preferences file. init() lazily sets that
 * file's instance and the application context, and getPrefChannel and setPrefChannel share them.
 */
package com.oppo.upgrade.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.oppo.common.EnvConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class StatsUtil {

    private static final int IO_BUF_SIZE = 256;

    private static final String P_KEY_CHANNEL = "pref.key.channel";
    private static final String PREFERENCE_NAME = "stats";

    public static final String SYSTEM_NAME = "Android";

    private static SharedPreferences sPref;
    private static final String CHANNEL_DEFAULT = "-1";

    /**
     * Reads the integer meta-data entry "AppCode" from the application's manifest. A missing entry
     * reads as 0, and any exception, including a null metaData bundle, also leaves 0.
     */
    public static int getAppCode(Context context) {
        int appCode = 0;
        String packageName = getPackageName(context);
        try {
            appCode = context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA).metaData
                    .getInt("AppCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appCode;
    }

    /**
     * A cached channel other than "-1" is returned directly. Otherwise the "channel" asset is
     * read, Base64-decoded and trimmed. If that yields nothing or throws, EnvConstants.CHANNEL is
     * used instead.
     */
    public static String getChannel(Context context) {
        String channel = getPrefChannel(context);
        if (channel.equals(CHANNEL_DEFAULT)) {
            ByteArrayOutputStream output = null;
            InputStream in = null;
            try {
                output = new ByteArrayOutputStream();
                in = context.getAssets().open("channel");
                if (in != null) {

                    byte[] buf = new byte[IO_BUF_SIZE];
                    int i;
                    while ((i = in.read(buf)) != -1) {
                        output.write(buf, 0, i);
                        output.flush();
                    }
                    // The whole asset is buffered before decoding, because Base64 input cannot be
                    // split at arbitrary 256-byte boundaries.
                    byte[] data = Base64.decode(output.toByteArray(),
                            Base64.DEFAULT);
                    channel = new String(data).trim();
                }
                if (TextUtils.isEmpty(channel)) {
                    channel = EnvConstants.CHANNEL + "";
                }
            } catch (Exception e) {
                channel = EnvConstants.CHANNEL + "";
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Storing the result means later calls skip the asset read, even when the value came
            // from the fallback.
            setPrefChannel(context, channel);
        }
        return channel;
    }

    /**
     * Codes returned by getPlatForm, with 0 meaning neither.
     */
    private static int STATISTICS_PLATFORM_MTK = 1;
    private static int STATISTICS_PLATFORM_QUALCOMM = 2;

    /**
     * 取得扩展信息头，客户端统计使用的
     */
    public static String getExtSystem(Context context) {
        // Seven slash-joined fields. On Qualcomm hardware over Wi-Fi, the third and fourth fields
        // are both 2.
        return getModel() + "/" + getRomVersion() + "/" + getPlatForm() + "/"
                + getNetTypeId(context) + "/" + getAppCode(context) + "/"
                + getVersionName(context) + "/" + getChannel(context);
    }

    public static String getExtUser(Context context, String startDate) {
        // The last field is always "0", since getMobile returns a constant.
        return startDate + "/" + getImei(context) + "/" + getMobile(context);
    }

    public static String getHardware() {
        // Uppercased so that the comparisons in getPlatForm ignore case. An empty value or the
        // text "null" becomes "0".
        String hwStr = isEmpty(Build.HARDWARE) ? "0" : Build.HARDWARE
                .toUpperCase();
        return hwStr;
    }

    /**
     * Any exception leaves "0", and so does an empty or "null" id.
     */
    public static String getImei(Context context) {
        String imei = "0";
        try {
            imei = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (isEmpty(imei)) {
                imei = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    public static String getMobile(Context context) {
        return "0";
    }

    public static String getModel() {
        String modelStr = isEmpty(Build.MODEL) ? "0" : Build.MODEL
                .toUpperCase();
        return modelStr;
    }

    @SuppressLint("DefaultLocale")
    public static String getNetType(Context context) {
        String netType = "0";
        try {
            // Wi-Fi yields "WIFI". A mobile connection with APN extra info yields the uppercased
            // APN, so "cmnet" becomes "CMNET", which getNetTypeId maps to 7.
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null) {
                netType = networkInfo.getTypeName().toUpperCase();
                if (netType.equals("MOBILE")) {
                    String apn = networkInfo.getExtraInfo();
                    if (!TextUtils.isEmpty(apn)) {
                        netType = apn.toUpperCase();
                    }
                }
            } else {
                netType = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    /**
     * Maps the exact strings from getNetType to ids. Unlisted values, such as "MOBILE" without an
     * APN or "0" with no network, give 0.
     */
    public static int getNetTypeId(Context context) {
        int netId = 0;
        try {
            String netType = getNetType(context);
            if (netType.equals("3GNET")) {
                netId = 3;
            } else if (netType.equals("3GWAP")) {
                netId = 4;
            } else if (netType.equals("UNINET")) {
                netId = 5;
            } else if (netType.equals("UNIWAP")) {
                netId = 6;
            } else if (netType.equals("CMNET")) {
                netId = 7;
            } else if (netType.equals("CMWAP")) {
                netId = 8;
            } else if (netType.equals("CTNET")) {
                netId = 9;
            } else if (netType.equals("CTWAP")) {
                netId = 10;
            } else if (netType.equals("WIFI")) {
                netId = 2;
            }
        } catch (Exception e) {
        }
        return netId;
    }

    /**
     * 取得包名
     */
    public static String getPackageName(Context context) {
        String packageName = "0";
        try {
            packageName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Two leading characters, each M or T, then up to ten letters or digits. Uppercased "mt6765"
     * matches; a longer tail does not.
     */
    private static final Pattern MTK_PATTERN = Pattern
            .compile("^[MT]{2}[a-zA-Z0-9]{0,10}$");

    public static int getPlatForm() {
        // "QCOM" must match exactly; any other hardware string is tested against the pattern.
        if (getHardware().equals("QCOM")) {
            return STATISTICS_PLATFORM_QUALCOMM;
        } else if (MTK_PATTERN.matcher(getHardware()).find()) {
            return STATISTICS_PLATFORM_MTK;
        } else {
            return 0;
        }
    }

    /**
     * Calls init first when needed, so the first call must pass a non-null context. Returns "-1"
     * while no channel is stored.
     */
    public static String getPrefChannel(Context context) {
        if (sPref == null) {
            init(context);
        }
        String channel = sPref.getString(P_KEY_CHANNEL, CHANNEL_DEFAULT);
        return channel;
    }

    public static String getRomVersion() {
        String osStr = isEmpty(Build.VERSION.RELEASE) ? "0"
                : Build.VERSION.RELEASE.toUpperCase();
        return osStr;

    }

    public static String getVersionName(Context context) {
        String versionName = "0";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Keeps the application context instead of the caller's context and creates the "stats"
     * preferences only once.
     */
    public static void init(Context context) {
        if (sPref == null) {
            if (sContext == null) {
                sContext = context.getApplicationContext();
            }
            sPref = sContext.getSharedPreferences(PREFERENCE_NAME,
                    Context.MODE_PRIVATE);
        }
    }

    /**
     * Also treats the literal text "null" as empty, as some Build fields can report it.
     */
    private static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    public static void setPrefChannel(Context context, String channel) {
        if (sPref == null) {
            init(context);
        }

        Editor editor = sPref.edit();
        editor.putString(P_KEY_CHANNEL, channel);
        editor.commit();
    }

    /**
     * Application context captured by init and reused for the preferences instance.
     */
    private static Context sContext;
}
