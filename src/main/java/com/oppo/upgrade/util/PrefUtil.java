/*
 * Persists upgrade state in one private SharedPreferences file, split into local download and
 * reminder data and the server's description of the newest release. Every key is the string from
 * Util.getPackageName(context) followed by a fixed suffix. Each public getter, setter and remover
 * builds its key that way and then goes through one of the private typed helpers. All helpers
 * share one lazily created SharedPreferences instance, and each write commits at once.
 * saveUpgradeInfo and getUpgradeInfo move a whole UpgradeInfo through ten of these keys, while
 * removeOldUpgradeInfo and clear drop state in a single commit.
 */
package com.oppo.upgrade.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import com.oppo.upgrade.model.UpgradeInfo;

public class PrefUtil {

    public static final String DEFAULT_ACCOUNT = "anonymous@vendor.example";

    /**
     * Process-wide cache, set on the first call whose context yields a non-null application
     * context. It is never reset, so clear() empties the file but keeps this instance.
     */
    private static SharedPreferences sPref;

    private static final String SHARED_PREFERENCES_NAME_UPDATE = "upgrade_pref";

    // 记录升级本地的信息
    private static final String P_REMIND_TIME = ".upgrade.remind.time";
    /**
     * Download state is kept as strings. When nothing is stored, the getters return "0" for the
     * sizes and progress and "-1" for the status.
     */
    private static final String U_DOWNLOAD_STATUS = ".upgrade.download.status";
    private static final String U_DOWNLOAD_SIZE = ".upgrade.download.size";
    private static final String U_DOWNLOAD_FILE_SIZE = ".upgrade.download.file.size";
    private static final String U_DOWNLOAD_PROGRESS = ".upgrade.download.progress";
    private static final String P_LAST_NOIICE_TIME = ".upgrade.last.noitce.time";
    private static final String P_APP_DIR = ".upgrade.app.dir";

    // 记录服务器的更新信息
    private static final String NEW_UPGRADE_FLAG = ".new.upgrade.flag";
    private static final String NEW_VERSION_CODE = ".new.version.code";
    private static final String NEW_VERSION_NAME = ".new.version.name";
    private static final String NEW_DOWNLOAD_URL = ".new.download.url";
    private static final String NEW_UPGRADE_COMMENT = ".new.upgrade.comment";
    private static final String NEW_UPGRADE_FILEMD5 = ".new.upgrade.filemd5";
    private static final String NEW_UPGRADE_APK_FILE_SIZE = ".new.upgrade.apk.file.size";

    /**
     * Patch URL, size and MD5 are stored beside the full-APK fields, and removeOldUpgradeInfo
     * removes them together with those fields.
     */
    private static final String NEW_UPGRADE_PATCH_FILE_URL = ".new.upgrade.patch.file.url";
    private static final String NEW_UPGRADE_PATCH_FILE_SIZE = ".new.upgrade.patch.file.size";
    private static final String NEW_UPGRADE_PATCH_FILEMD5 = ".new.upgrade.patch.filemd5";

    // 清除版本更新数据
    public static void clear(Context context) {
        // Drops every entry in the file in one synchronous commit, whatever its key prefix,
        // including reminder times and the app directory.
        SharedPreferences pref = getUpdateSharedPreferences(context);
        pref.edit().clear().commit();
    }

    /**
     * Returns null until setAppDir has stored a non-empty value. setAppDir ignores empty input, so
     * only clear() removes this entry.
     */
    public static String getAppDir(Context context) {
        return getStringValue(context, Util.getPackageName(context)
                + P_APP_DIR, null);
    }

    public static String getDownloadFileSize(Context context) {
        return getStringValue(context, Util.getPackageName(context)
                + U_DOWNLOAD_FILE_SIZE, "0");
    }

    public static String getDownloadProgress(Context context) {
        return getStringValue(context, Util.getPackageName(context)
                + U_DOWNLOAD_PROGRESS, "0");
    }

    public static String getDownloadSize(Context context) {
        return getStringValue(context, Util.getPackageName(context)
                + U_DOWNLOAD_SIZE, "0");
    }

    /**
     * "-1" is what callers see when no status is stored, for example after removeDownloadStatus or
     * removeOldUpgradeInfo.
     */
    public static String getDownloadStatus(Context context) {
        return getStringValue(context, Util.getPackageName(context)
                + U_DOWNLOAD_STATUS, "-1");
    }

    public static String getFileMD5(Context context) {
        return getStringValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_FILEMD5, "");
    }

    /**
     * The typed readers must match the type the key was written with. SharedPreferences throws
     * ClassCastException if, for example, an int key was stored as a string.
     */
    private static int getIntValue(Context context, String prefName,
            int defaultValue) {
        SharedPreferences sp = getUpdateSharedPreferences(context);
        return sp.getInt(prefName, defaultValue);
    }

    /**
     * Null when never set, unlike getRemindTime, which defaults to "0".
     */
    public static String getLastNoticeTime(Context context) {
        return getStringValue(context, Util.getPackageName(context)
                + P_LAST_NOIICE_TIME, null);
    }

    private static long getLongValue(Context context, String prefName,
            long defaultValue) {
        SharedPreferences sp = getUpdateSharedPreferences(context);
        return sp.getLong(prefName, defaultValue);
    }

    public static long getNewApkFileSize(Context context) {
        return getLongValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_APK_FILE_SIZE, 0);
    }

    public static String getNewDownloadUrl(Context context) {
        return getStringValue(context, Util.getPackageName(context)
                + NEW_DOWNLOAD_URL, null);
    }

    public static int getNewVersionCode(Context context) {
        // Fallback is the installed versionCode, so an absent stored code reads as "same as
        // installed". Example: installed 12 and no key gives 12.
        int currentVersionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                currentVersionCode = packageManager
                        .getPackageInfo(context.getPackageName(), 0).versionCode;
            }
        } catch (NameNotFoundException e) {
            // A missing package, or a null PackageManager, leaves the fallback at 0.
            e.printStackTrace();
        }
        // A stored value always wins over the fallback. Installed 12 with 15 stored gives 15, and
        // a stored 0 gives 0.
        return getIntValue(context, Util.getPackageName(context)
                + NEW_VERSION_CODE, currentVersionCode);
    }

    public static String getNewVersionName(Context context) {
        return getStringValue(context, Util.getPackageName(context)
                + NEW_VERSION_NAME, "");
    }

    public static String getPatchFileMD5(Context context) {
        return getStringValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_PATCH_FILEMD5, "");
    }

    public static long getPatchFileSize(Context context) {
        return getLongValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_PATCH_FILE_SIZE, 0);
    }

    public static String getPatchFileUrl(Context context) {
        return getStringValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_PATCH_FILE_URL, "");
    }

    public static String getRemindTime(Context context) {
        return getStringValue(context, Util.getPackageName(context)
                + P_REMIND_TIME, "0");
    }

    private static String getStringValue(Context context, String prefName,
            String defaultValue) {
        SharedPreferences sp = getUpdateSharedPreferences(context);
        return sp.getString(prefName, defaultValue);
    }

    /**
     * Creates the shared instance from the application context on first use. If the context is
     * null or has no application context, and nothing is cached yet, it returns null.
     */
    private static SharedPreferences getUpdateSharedPreferences(Context context) {
        if (sPref == null && context != null) {
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                sPref = appContext.getSharedPreferences(
                        SHARED_PREFERENCES_NAME_UPDATE, Context.MODE_PRIVATE);
            }

        }
        return sPref;
    }

    public static String getUpgradeComment(Context context) {
        return getStringValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_COMMENT, "");
    }

    public static int getUpgradeFlag(Context context) {
        return getIntValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_FLAG, 0);
    }

    /**
     * Reads the same ten keys that saveUpgradeInfo writes, one lookup per field, into a new
     * object. Unset fields come back as flag 0, sizes 0, empty name, comment and MD5s, a null APK
     * URL, and the installed version code. So after removeOldUpgradeInfo, versionCode reports the
     * current build.
     */
    public static UpgradeInfo getUpgradeInfo(Context context) {
        UpgradeInfo upgradeInfo = new UpgradeInfo();
        upgradeInfo.upgradeFlag = getUpgradeFlag(context);
        upgradeInfo.versionCode = getNewVersionCode(context);
        upgradeInfo.versionName = getNewVersionName(context);
        upgradeInfo.apkUrl = getNewDownloadUrl(context);
        upgradeInfo.upgradeComment = getUpgradeComment(context);
        upgradeInfo.apkFileMD5 = getFileMD5(context);
        upgradeInfo.patchSize = getPatchFileSize(context);
        upgradeInfo.apkFileSize = getNewApkFileSize(context);
        upgradeInfo.patchUrl = getPatchFileUrl(context);
        upgradeInfo.patchMD5 = getPatchFileMD5(context);
        return upgradeInfo;
    }

    /**
     * Int and long writes have no empty check, so zero and negative values are stored exactly as
     * given.
     */
    private static void putIntValue(Context context, String prefName,
            int prefValue) {
        SharedPreferences sp = getUpdateSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putInt(prefName, prefValue);
        editor.commit();
    }

    private static void putLongValue(Context context, String prefName,
            long prefValue) {
        SharedPreferences sp = getUpdateSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putLong(prefName, prefValue);
        editor.commit();
    }

    /**
     * A null or empty value is dropped and the stored entry is left as it was. String setters
     * therefore cannot clear a key through it; the remove methods do that.
     */
    private static void putStringValue(Context context, String prefName,
            String prefValue) {
        if (!TextUtils.isEmpty(prefValue)) {
            SharedPreferences sp = getUpdateSharedPreferences(context);
            Editor editor = sp.edit();
            editor.putString(prefName, prefValue);
            editor.commit();
        }
    }

    public static void removeDownloadFileSize(Context context) {
        removeValue(context, Util.getPackageName(context)
                + U_DOWNLOAD_FILE_SIZE);
    }

    public static void removeDownloadProgress(Context context) {
        removeValue(context, Util.getPackageName(context)
                + U_DOWNLOAD_PROGRESS);
    }

    public static void removeDownloadStatus(Context context) {
        removeValue(context, Util.getPackageName(context)
                + U_DOWNLOAD_STATUS);

    }

    public static void removeFileMD5(Context context) {
        removeValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_FILEMD5);
    }

    public static void removeNewApkFileSize(Context context) {
        removeValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_APK_FILE_SIZE);
    }

    public static void removeNewVersionCode(Context context) {
        removeValue(context, Util.getPackageName(context)
                + NEW_VERSION_CODE);
    }

    /**
     * Removes nine keys in one commit rather than one commit per key. The version name, download
     * URL, comment, flag, download size, app directory, remind time and last notice time are kept.
     */
    public static void removeOldUpgradeInfo(Context context) {
        SharedPreferences sp = getUpdateSharedPreferences(context);
        Editor editor = sp.edit();
        editor.remove(Util.getPackageName(context) + U_DOWNLOAD_FILE_SIZE);
        editor.remove(Util.getPackageName(context) + U_DOWNLOAD_PROGRESS);
        editor.remove(Util.getPackageName(context) + U_DOWNLOAD_STATUS);
        editor.remove(Util.getPackageName(context) + NEW_UPGRADE_FILEMD5);
        editor.remove(Util.getPackageName(context) + NEW_UPGRADE_APK_FILE_SIZE);
        editor.remove(Util.getPackageName(context) + NEW_UPGRADE_PATCH_FILE_URL);
        editor.remove(Util.getPackageName(context)
                + NEW_UPGRADE_PATCH_FILE_SIZE);
        editor.remove(Util.getPackageName(context) + NEW_UPGRADE_PATCH_FILEMD5);
        editor.remove(Util.getPackageName(context) + NEW_VERSION_CODE);
        editor.commit();
    }

    public static void removePatchFileMD5(Context context) {
        removeValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_PATCH_FILEMD5);
    }

    public static void removePatchFileSize(Context context) {
        removeValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_PATCH_FILE_SIZE);
    }

    public static void removePatchFileUrl(Context context) {
        removeValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_PATCH_FILE_URL);
    }

    /**
     * Removing a key that is not present changes nothing, but a commit still happens.
     */
    private static void removeValue(Context context, String prefName) {
        SharedPreferences sp = getUpdateSharedPreferences(context);
        Editor editor = sp.edit();
        editor.remove(prefName);
        editor.commit();
    }

    /**
     * Null info is ignored. Each setter commits on its own, so an error partway through leaves the
     * earlier fields written. Empty strings keep the previously stored value, except an empty
     * comment, which clears the stored one. The int and long
     * fields are always overwritten, even with 0.
     */
    public static void saveUpgradeInfo(Context context, UpgradeInfo upgradeInfo) {
        if (upgradeInfo != null) {
            setUpgradeFlag(context, upgradeInfo.upgradeFlag);
            setNewVersionCode(context, upgradeInfo.versionCode);
            setNewVersionName(context, upgradeInfo.versionName);
            setNewDownloadUrl(context, upgradeInfo.apkUrl);
            setUpgradeComment(context, upgradeInfo.upgradeComment);
            setFileMD5(context, upgradeInfo.apkFileMD5);
            setPatchFileSize(context, upgradeInfo.patchSize);
            setNewApkFileSize(context, upgradeInfo.apkFileSize);
            setPatchFileUrl(context, upgradeInfo.patchUrl);
            setPatchFileMD5(context, upgradeInfo.patchMD5);
        }
    }

    public static void setAppDir(Context context, String prefValue) {
        putStringValue(context, Util.getPackageName(context) + P_APP_DIR,
                prefValue);
    }

    public static void setDownloadFileSize(Context context, String prefValue) {
        putStringValue(context, Util.getPackageName(context)
                + U_DOWNLOAD_FILE_SIZE, prefValue);
    }

    public static void setDownloadProgress(Context context, String prefValue) {
        putStringValue(context, Util.getPackageName(context)
                + U_DOWNLOAD_PROGRESS, prefValue);
    }

    public static void setDownloadSize(Context context, String prefValue) {
        putStringValue(context, Util.getPackageName(context)
                + U_DOWNLOAD_SIZE, prefValue);
    }

    public static void setDownloadStatus(Context context, String prefValue) {
        putStringValue(context, Util.getPackageName(context)
                + U_DOWNLOAD_STATUS, prefValue);
    }

    public static void setFileMD5(Context context, String prefValue) {
        putStringValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_FILEMD5, prefValue);
    }

    public static void setLastNoticeTime(Context context, String prefValue) {
        putStringValue(context, Util.getPackageName(context)
                + P_LAST_NOIICE_TIME, prefValue);
    }

    public static void setNewApkFileSize(Context context, long prefValue) {
        putLongValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_APK_FILE_SIZE, prefValue);
    }

    public static void setNewDownloadUrl(Context context, String prefValue) {
        // Repeats putStringValue's empty check. A null or empty URL leaves any previously stored
        // URL in place.
        if (!TextUtils.isEmpty(prefValue)) {
            putStringValue(context, Util.getPackageName(context)
                    + NEW_DOWNLOAD_URL, prefValue);
        }
    }

    /**
     * getNewVersionCode uses the installed version only while this key is absent, so writing 0
     * here makes it return 0.
     */
    public static void setNewVersionCode(Context context, int prefValue) {
        putIntValue(context, Util.getPackageName(context)
                + NEW_VERSION_CODE, prefValue);
    }

    public static void setNewVersionName(Context context, String prefValue) {
        // A null or empty name keeps the previous name, and getNewVersionName returns "" only when
        // none was ever stored.
        if (!TextUtils.isEmpty(prefValue)) {
            putStringValue(context, Util.getPackageName(context)
                    + NEW_VERSION_NAME, prefValue);
        }
    }

    public static void setPatchFileMD5(Context context, String prefValue) {
        putStringValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_PATCH_FILEMD5, prefValue);
    }

    public static void setPatchFileSize(Context context, long prefValue) {
        putLongValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_PATCH_FILE_SIZE, prefValue);
    }

    public static void setPatchFileUrl(Context context, String prefValue) {
        putStringValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_PATCH_FILE_URL, prefValue);
    }

    public static void setRemindTime(Context context, String prefValue) {
        putStringValue(context, Util.getPackageName(context)
                + P_REMIND_TIME, prefValue);
    }

    public static void setUpgradeComment(Context context, String prefValue) {
        // Null or empty removes the key instead of being ignored. getUpgradeComment then returns
        // "" rather than the earlier text.
        if (TextUtils.isEmpty(prefValue)) {
            removeValue(context, Util.getPackageName(context)
                    + NEW_UPGRADE_COMMENT);
            return;
        }
        putStringValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_COMMENT, prefValue);
    }

    /**
     * getUpgradeFlag reads 0 when this has never been written or after clear().
     */
    public static void setUpgradeFlag(Context context, int prefValue) {
        putIntValue(context, Util.getPackageName(context)
                + NEW_UPGRADE_FLAG, prefValue);
    }
}
