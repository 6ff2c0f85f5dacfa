/*
 * Static helpers that describe the device and the stored user for network requests, and that
 * record usage statistics. buildUserAgent, buildClientParams and buildHeaderParams gather the same
 * pieces: model, OS release, app version, screen size, network type from getNetworkType and
 * channel from getChannel. recordPageView and recordActionEvent only save a dated Metadata row
 * locally. uploadPendingStats later compares the first stored row's stamp with today and may start
 * StatUploadTask. isOppoV3 computes its answer once and caches it in the shared fields romVersion
 * and v3Flag.
 */
package com.oppo.ubeauty.basic.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.oppo.statistics.NearMeStatistics;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.db.dao.MetadataDao;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.DeviceUtils;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ulike.shopping.model.HeaderParams;
import com.oppo.ulike.v2.model.UlikeUser;
import com.oppo.ulike.v2.model.mobile.ClientParams;
import com.oppo.ulike.v3.stat.model.Metadata;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class StatisticsUtil {

    static String statTag = "statistic";

    /**
     * ROM version read once by isOppoV3; it stays null until that first call on API 21 or later.
     */
    private static String romVersion;

    /**
     * -1 means not yet computed, 0 means not V3 and 1 means V3; because the field is public and
     * mutable, setting it back to -1 makes the next isOppoV3 call work it out again.
     */
    public static int v3Flag = -1;

    // 统计事件ID定义
    /** 登陆模块 */
    private static int eventIdLogin = 10006001;
    /** 退出模块 */
    private static int eventIdExit = 10006002;
    /** 注册模块 */
    private static int eventIdRegister = 10006003;
    /** 应用下载 */
    private static int eventIdDownload = 10006004;
    /** 应用更新 */
    private static int eventIdUpdate = 10006005;
    /** 购买商品 */
    private static int eventIdPurchase = 10006006;

    /**
     * Only eventIdPageView and eventIdAction are read in this class, as the event ids of the
     * Metadata rows saved by recordPageView and recordActionEvent.
     */
    private static int eventIdPageView = 10001000;
    private static int eventIdAction = 10001001;
    private static int eventIdShare = 10001002;
    private static int eventIdError = 10001003;
    private static int eventIdSearch = 10001004;
    private static int eventIdCrash = 10001005;

    /**
     * Builds a slash-separated device string in the order given by the format comment below, with
     * width and height joined by an asterisk, for example 1080*1920, unlike the "x" used in the
     * params builders.
     */
    public static String buildUserAgent(Context context) {

        StringBuilder buffer = new StringBuilder("");
        // A null or blank MANUFACTURER gives "0". Otherwise BRAND is used when it upper-cases to
        // OPPO, "0" is used when MANUFACTURER upper-cases to UNKNOW, and in every other case
        // MANUFACTURER is used as written.
        String brand = (Build.MANUFACTURER != null && !"".equals(Build.MANUFACTURER
                .trim())) ? ((Build.BRAND.toUpperCase(Locale.getDefault()).equals("OPPO")) ? Build.BRAND
                : ((Build.MANUFACTURER.toUpperCase(Locale.getDefault()).equals("UNKNOW")) ? "0"
                        : Build.MANUFACTURER))
                : "0";
        // The model is joined to the brand here, so the brand and the model form the first two
        // fields.
        brand += "/" + DeviceUtils.getBuildModel();

        String tmpClientversion = ShoppingHelper.getAppVersionName(context);

        int tmpScreenWidth = DisplayUtils.getScreenWidth(context);
        int tmpScreenHeight = DisplayUtils.getScreenHeight(context);
        String tmpOsVer = Build.VERSION.RELEASE;
        // Takes the country code of the current configuration locale, for example CN; it is empty
        // when the locale has no country.
        String tmpLocale = context.getResources().getConfiguration().locale.getCountry();

        String tmpNetwork = getNetworkType(context);
        String tmpChannel = getChannel(context);

        // 格式为：厂商/型号/系统版本/客户端版本/国家/宽*高/渠道/网络
        buffer.append(brand).append("/").append(tmpOsVer)
                .append("/").append(tmpClientversion)
                .append("/").append(tmpLocale)
                .append("/").append(tmpScreenWidth)
                .append("*").append(tmpScreenHeight)
                .append("/").append(tmpChannel)
                .append("/").append(tmpNetwork);

        return buffer.toString();
    }

    /**
     * 构建客户端通用参数
     */
    public static ClientParams buildClientParams(Context context, String source) {

        String tmpUid = null;
        UserDao dao = new UserDao(context);
        UlikeUser user = dao.getFirstUser();
        if (user != null) {
            tmpUid = user.getId();
        }

        String tmpClientversion = ShoppingHelper.getAppVersionName(context);
        int tmpScreenWidth = DisplayUtils.getScreenWidth(context);
        int tmpScreenHeight = DisplayUtils.getScreenHeight(context);

        StringBuffer tmpScreenSize = new StringBuffer();
        tmpScreenSize.append(tmpScreenWidth).append("x")
                .append(tmpScreenHeight);

        ClientParams clientParams = new ClientParams();
        clientParams.setUid(tmpUid);
        clientParams.setSource(source);
        clientParams.setModel(DeviceUtils.getBuildModel());
        clientParams.setImei(DeviceUtils.getDeviceId(context));
        clientParams.setOsVer(Build.VERSION.RELEASE);
        clientParams.setClientVer(tmpClientversion);
        clientParams.setNetwork(getNetworkType(context));
        clientParams.setChannel(getChannel(context));
        clientParams.setScreenSize(tmpScreenSize.toString());
        // This constant matches the one in buildHeaderParams; keep the two values equal.
        clientParams.setVerNum(676);

        return clientParams;
    }

    /**
     * Starts from the channel string resource as the default and replaces it with the
     * SHOPPINGCENTER_CHANNEL meta-data entry. A failed package lookup keeps the default, and a
     * missing key makes Bundle.getString return null, so callers can receive null.
     */
    private static String getChannel(Context context) {
        String channel = context.getString(R.string.channel_nearmeshop);
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            channel = info.metaData.getString("SHOPPINGCENTER_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channel;
    }

    /**
     * Fills the same device fields as buildClientParams, but carries the first stored user's token
     * instead of a uid and has no source.
     */
    public static HeaderParams buildHeaderParams(Context context) {

        String tmpToken = null;
        UserDao dao = new UserDao(context);
        UlikeUser user = dao.getFirstUser();
        if (user != null) {
            tmpToken = user.getToken();
        }

        String tmpClientversion = ShoppingHelper.getAppVersionName(context);
        int tmpScreenWidth = DisplayUtils.getScreenWidth(context);
        int tmpScreenHeight = DisplayUtils.getScreenHeight(context);

        StringBuffer tmpScreenSize = new StringBuffer();
        tmpScreenSize.append(tmpScreenWidth).append("x")
                .append(tmpScreenHeight);

        HeaderParams params = new HeaderParams();
        params.setToken(tmpToken);
        params.setModel(DeviceUtils.getBuildModel());
        params.setImei(DeviceUtils.getDeviceId(context));
        params.setOsVer(Build.VERSION.RELEASE);
        params.setClientVer(tmpClientversion);
        params.setNetwork(getNetworkType(context));
        params.setChannel(getChannel(context));
        params.setScreenSize(tmpScreenSize.toString());
        params.setVerNum(676);
        return params;
    }

    /**
     * Returns the active network's type name in upper case, for example WIFI. A mobile connection
     * is named by its extra info instead, so an extra info of cmnet gives CMNET. No active network
     * gives "", and any exception, including a null extra info, also returns "".
     */
    private static String getNetworkType(Context context) {
        String tNetwork = "";

        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                tNetwork = info.getTypeName().toLowerCase(Locale.getDefault());
                if (tNetwork.equals("mobile")) {
                    tNetwork = info.getExtraInfo().toLowerCase(Locale.getDefault());
                }
                if (tNetwork != null) {

                    tNetwork = tNetwork.toUpperCase(Locale.getDefault());
                }
            }
        } catch (Exception e) {
            // 忽略异常
            return "";
        }

        return tNetwork;
    }

    /**
     * On the first call v3Flag is set to 0, so below API 21 the answer is false and the property
     * is never read. From API 21 on, the flag becomes 1 only when the ROM version starts with
     * "V3.": "V3.0" gives true, and a missing version gives false.
     */
    public static boolean isOppoV3() {
        if (v3Flag == -1) {
            v3Flag = 0;
            if (Build.VERSION.SDK_INT >= 21) {

                if (romVersion == null) {
                    romVersion = readRomVersion();
                    if (romVersion == null || romVersion.length() == 0) {
                        // The fallback makes romVersion non-null, so the property is not read
                        // again and the prefix test fails.
                        romVersion = "V1.0.0";
                    }
                }

                v3Flag = (romVersion != null && romVersion.startsWith("V3.")) ? 1 : 0;
            }
        }

        return (v3Flag == 1);
    }

    /**
     * Calls the static method get(String) of android.os.SystemProperties by reflection to read
     * ro.build.version.opporom. The receiver passed to invoke is ignored because the method is
     * static. Each reflection exception is printed and leaves the result null.
     */
    private static String readRomVersion() {
        String ret = null;

        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            ret = (String) get.invoke(clazz, "ro.build.version.opporom");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * StringBuilder appends null as the text "null", so with no stored user the key reads
     * null/null/ followed by the device id.
     */
    public static String buildUserKey(Context context) {
        StringBuilder builder = new StringBuilder();
        String imei = DeviceUtils.getDeviceId(context);
        UserDao dao = new UserDao(context);
        UlikeUser user = dao.getIdAndToken();
        // 格式为：uid/token/imei
        String uid = null;
        String token = null;
        if (user != null) {
            uid = user.getId();
            token = user.getToken();
        }
        builder.append(uid).append("/").append(token).append("/").append(imei);
        return builder.toString();
    }

    /**
     * Saves one row for the page key instead of sending it; both time fields get the same
     * millisecond, and the row goes out later through uploadPendingStats and StatUploadTask.
     */
    public static void recordPageView(Context context, String pagekey) {

        long ct = System.currentTimeMillis();

        int eventId = eventIdPageView;
        long eventTime = ct;
        long requestTime = ct;
        String manufacturer = DeviceUtils.getDeviceModelName();
        String version = ShoppingHelper.getAppVersionName(context);
        String network = DeviceUtils.getDeviceId(context);

        Metadata metadata = new Metadata(eventId, eventTime, requestTime, manufacturer, version,
                network, pagekey);
        // 记录日期
        fillDate(metadata);

        MetadataDao dao = new MetadataDao(context);
        dao.saveMetadata(metadata);
    }

    /**
     * Reports the tag to NearMeStatistics at once with the fixed arguments "", 1 and 0L; nothing
     * goes through the local Metadata table.
     */
    public static void sendEvent(Context context, String tag) {
        NearMeStatistics.onEvent(context, tag, "", 1, 0L);
    }

    /**
     * Sends a one-entry map that pairs the given key with "1".
     */
    public static void sendKvEvent(Context context, String tag, String key) {
        Map<String, String> tmpMap = new HashMap<String, String>();
        tmpMap.put(key, "1");
        NearMeStatistics.onKVEvent(context, tag, tmpMap, 0L);
    }

    /**
     * Same row layout as recordPageView, but with the action event id and the action key.
     */
    public static void recordActionEvent(Context context, String actionkey) {

        long ct = System.currentTimeMillis();

        int eventId = eventIdAction;
        long eventTime = ct;
        long requestTime = ct;
        String manufacturer = DeviceUtils.getDeviceModelName();
        String version = ShoppingHelper.getAppVersionName(context);
        String network = DeviceUtils.getDeviceId(context);
        Metadata metadata = new Metadata(eventId, eventTime, requestTime, manufacturer, version,
                network, actionkey);
        // 记录日期
        fillDate(metadata);
        MetadataDao dao = new MetadataDao(context);
        dao.saveMetadata(metadata);
    }

    /**
     * Calendar.MONTH is zero-based, so January is stored as 0; uploadPendingStats compares against
     * the same zero-based value, so the two stay consistent.
     */
    private static void fillDate(Metadata metadata) {
        Calendar time = Calendar.getInstance();
        int year = time.get(Calendar.YEAR);
        int month = time.get(Calendar.MONTH);
        int day = time.get(Calendar.DAY_OF_MONTH);
        metadata.setInYear(year);
        metadata.setInMonth(month);
        metadata.setInDay(day);
    }

    /**
     * Only the row returned by findFirst is checked, and an empty table means no upload.
     */
    public static void uploadPendingStats(Context context) {
        Calendar time = Calendar.getInstance();
        int year = time.get(Calendar.YEAR);
        int month = time.get(Calendar.MONTH);
        int day = time.get(Calendar.DAY_OF_MONTH);
        MetadataDao dao = new MetadataDao(context);
        Metadata metadata = dao.findFirst();

        boolean isNeedUplaod = false;

        if (metadata == null) {
            isNeedUplaod = false;
        } else {
            // 今天上传过了
            if (year <= metadata.getInYear() && month <= metadata.getInMonth()
                    && day <= metadata.getInDay()) {
                isNeedUplaod = false;
            } else {
                isNeedUplaod = true;
            }
        }

        if (isNeedUplaod) {
            // Each upload runs on a new plain thread, so the database and network work stay off
            // the caller's thread.
            new Thread(new StatUploadTask(context)).start();
        }
    }
}
