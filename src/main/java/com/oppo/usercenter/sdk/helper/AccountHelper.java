/*
 * Static helpers that let a host app work with the device's account apps. They read the host's own
 * package name, version code and manifest meta-data, check whether the account packages are
 * installed and at which version, and build explicit intents to them. Each start method packs an
 * AppInfo from getAppInfo, serialized by AppInfo.toJson under the same extra key, and calls
 * setPackage so only the account app receives the intent. The activity starters add
 * FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, and let ActivityNotFoundException
 * reach the caller when no matching activity exists.
 */
package com.oppo.usercenter.sdk.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.os.Messenger;
import android.text.TextUtils;

import com.oppo.usercenter.sdk.AppInfo;

import java.util.List;

public final class AccountHelper {

    /**
     * Private so the class is used only through its static methods.
     */
    private AccountHelper() {
    }

    /**
     * Returns the installed version code of packageName, or 0 when the package is absent or any
     * lookup fails, because every exception is swallowed.
     */
    private static int getApkVersionCode(Context context, String packageName) {
        int versioncode = 0;
        try {
            // Throws NameNotFoundException for a package that is not on the device, which lands in
            // the catch and keeps the 0 default; the returned info itself is not used.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            if (pi != null) {
                versioncode = pi.versionCode;
            }
        } catch (Exception e) {
        }
        return versioncode;
    }

    public static String getAppCode(Context context) {
        return getMetaData(context,"AppCode");
    }

    /**
     * Builds the AppInfo sent with every request from the caller's own package: the given appCode,
     * the caller's package name and its version code, which is 0 if unreadable.
     */
    public static AppInfo getAppInfo(Context context, String appCode) {
        AppInfo appInfo = new AppInfo();
        appInfo.appCode = appCode;
        appInfo.packageName = context.getPackageName();
        appInfo.secreKey = "";
        appInfo.appVersion = getApkVersionCode(context, context.getPackageName());
        return appInfo;
    }

    public static String getAppSecreKey(Context context) {
        return getMetaData(context,"OPPO_APPSECRET");
    }

    /**
     * A result of 0 covers both a missing account service package and a failed lookup.
     */
    public static int getUCServiceVersionCode(Context context) {
        return getApkVersionCode(context, "com.oppo.service.account");
    }

    public static int getUserCenterVersionCode(Context context) {
        return getApkVersionCode(context, "com.oppo.usercenter");
    }

    /**
     * Reads a string from the caller's manifest meta-data. It returns "0" for a null context or
     * empty key, and also when the lookup throws, including when the app declares no meta-data at
     * all and metaData is null. A key that is absent from an existing bundle returns null from
     * Bundle.getString, not "0".
     */
    public static String getMetaData(Context context,String key){
        if(context ==null || TextUtils.isEmpty(key)){
            return "0";
        }
        String metaData = "0";
        String packageName = context.getPackageName();
        try{
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            metaData = appInfo.metaData.getString(key);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }

    /**
     * Looks up the caller's own package through PackageManager and returns its name, falling back
     * to "0" if the lookup throws.
     */
    public static String getPackageName(Context context){
        PackageManager pm = context.getPackageManager();
        String packageName = "0";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Class name of the top activity in the most recent running task, or null when any step fails;
     * an empty task list makes info.get(0) throw, which is caught.
     */
    public static String getTaskTopActivity(Context context){
        String className = null;
        try {
            ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningTaskInfo> info = manager.getRunningTasks(1);
            RunningTaskInfo top = info.get(0);
            ComponentName bottom = top.topActivity;
            className= bottom.getClassName();
        } catch (Exception e) {
        }
        return className;
    }

    /**
     * True only when the account service package can be found; any exception, not just
     * NameNotFoundException, counts as absent.
     */
    public static boolean hasServicePackage(Context context){
        boolean isExistPackage = true;
        try{
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo("com.oppo.service.account", 0);
        }catch (NameNotFoundException e) {
            isExistPackage = false;
        }catch (Exception e) {
            isExistPackage = false;
        }
        return isExistPackage;
    }

    /**
     * Opens the bind-info screen in the account app. The Messenger wraps the caller's Handler so
     * the other app can send messages back, and they arrive on that Handler's thread.
     */
    public static void startBindInfoPage(Context context,Handler handler ,String appcode) throws ActivityNotFoundException {
        Intent intent = new Intent("oppo.intent.action.bindinfo");
        //set extra data
        Messenger sMessenger = new Messenger(handler);
        intent.putExtra("com.oppo.usercenter.request_bind_messenger_key", sMessenger);

        final AppInfo appInfo = getAppInfo(context,appcode);
        intent.setPackage("com.oppo.usercenter");
        intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(appInfo));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it startActivity throws.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts a service rather than an activity, so no task flag is needed; a SecurityException
     * from startService is passed on to the caller.
     */
    public static void startReqAutoLoginService(Context context,String appcode) throws SecurityException {
        Intent intent = new Intent("oppo.usecenter.intent.action.autologin_service");
        final AppInfo appInfo = getAppInfo(context,appcode);
        intent.setPackage("com.oppo.usercenter");
        intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(appInfo));
        context.startService(intent);
    }

    /**
     * The sign-in, switch-account and token requests share one action and differ only in the
     * request-type extra and the extras that follow it.
     */
    public static void startReqSignInActivity(Context context,String appcode) throws ActivityNotFoundException {
        Intent intent = new Intent("oppo.usecenter.intent.action.open.interface");
        final AppInfo appInfo = getAppInfo(context,appcode);
        intent.setPackage("com.oppo.usercenter");
        intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(appInfo));
        intent.putExtra("extra_request_type_key", 48059);
        // setFlags replaces any earlier flags with SINGLE_TOP, so NEW_TASK must be added
        // afterwards with addFlags, as the next lines do.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startReqSwitchAccountActivity(Context context,String appcode) throws ActivityNotFoundException {
        Intent intent = new Intent("oppo.usecenter.intent.action.open.interface");
        final AppInfo appInfo = getAppInfo(context,appcode);
        intent.setPackage("com.oppo.usercenter");
        intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(appInfo));
        intent.putExtra("extra_request_type_key", 52428);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Besides the shared extras, the token request sends the autoLogin choice and a fixed plugin
     * value as extras.
     */
    public static void startReqTokenActivity(Context context,String appcode,boolean autoLogin) throws ActivityNotFoundException {
        Intent intent = new Intent("oppo.usecenter.intent.action.open.interface");
        final AppInfo appInfo = getAppInfo(context,appcode);
        intent.setPackage("com.oppo.usercenter");
        intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(appInfo));
        intent.putExtra("extra_request_type_key", 43690);
        intent.putExtra("extra_action_auto_login_key", autoLogin);
        intent.putExtra("extra_key_usercenter_plugin_key", 1002);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
