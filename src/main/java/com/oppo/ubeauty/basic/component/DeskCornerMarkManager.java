/*
 * Tracks which desktop badge reminders are pending (type codes 161 to 164) and the in-app red
 * point flags tied to them. addCornerMark checks a per-type digit in the cached remote config and
 * the user's desktop reminder setting. It then sets red point flags, appends the type's marker to
 * a concatenated preferences string and raises the badge. findPendingType reads that string back
 * in a fixed priority. removeCornerMark drops markers and clears the badge once none remain.
 * checkAbsentDays uses the absence day count that addCornerMark stored.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.oppo.ulike.share.model.BeautyShareConfig;
import com.oppo.ulike.share.model.Configs;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.model.BeautyShareConfigManager;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.util.NetworkUtils;

/**
 * 桌面角标类型：161 应用更新，162 长时间未登录，163 签到，164 用户中心消息
 */
public class DeskCornerMarkManager {

    /**
     * Markers kept in the pending-types preference. The trailing || separates them once
     * concatenated, e.g. "SIGN_IN||UC_MSG||".
     */
    public static final String[] TYPE_NAMES = {"UC_MSG||",

        "ABSENT||",

        "SIGN_IN||",

        "APP_UPDATE||"};

    /**
     * Maps 164 to UC_MSG, 162 to ABSENT, 163 to SIGN_IN and 161 to APP_UPDATE. Any other code
     * gives null.
     */
    private static String typeToString(int type) {
        String typeString = null;
        int index = -1;
        switch (type) {
            case 161:
                index = 3;
                break;
            case 162:
                index = 1;
                break;
            case 163:
                index = 2;
                break;
            case 164:
                index = 0;
                break;
            default:
                break;
        }
        if ((index >= 0) && (index < TYPE_NAMES.length)) {
            typeString = TYPE_NAMES[index];
        }
        return typeString;
    }

    /**
     * Sends the statistics event for the highest-priority pending type. Nothing is sent when no
     * known marker is stored, which makes the type -1.
     */
    public static void showNextCornerMark(Context context) {
        String eventCode = null;
        int type = findPendingType(context);
        if (type == 164) {
            eventCode = "enter_app_with_desk_corner_mark_for_uc_msg_show";
        } else if (type == 162) {
            eventCode = "enter_app_with_desk_corner_mark_for_absent_show";
        } else if (type == 163) {
            eventCode = "enter_app_with_desk_corner_mark_for_sign_in_show";
        } else if (type == 161) {
            eventCode = "enter_app_with_desk_corner_mark_for_app_upgrade_show";
        }
        if (!TextUtils.isEmpty(eventCode)) {
            StatisticsUtil.sendEvent(context, eventCode);
        }
    }

    /**
     * 添加角标数据：配置开关和桌面提醒设置都允许时，设置相关红点、记录类型并更新桌面角标
     * 
     * @param context Context
     * @param type int
     */
    public static void addCornerMark(Context context, int type) {
        boolean typeAvailable = false;
        // 该类型在配置开关字符串中的位置
        int index = Integer.MAX_VALUE;
        // This position order differs from TYPE_NAMES: 162 reads digit 0, 164 digit 1, 163 digit 2
        // and 161 digit 3. An unknown type keeps Integer.MAX_VALUE, which fails the length check
        // below and so stays unavailable.
        switch (type) {
            case 161:
                index = 3;
                break;
            case 162:
                index = 0;
                break;
            case 163:
                index = 2;
                break;
            case 164:
                index = 1;
                break;
            default:
                break;
        }
        BeautyShareConfigManager.getInstance().loadCachedConfig();
        BeautyShareConfig beautyShareConfig = BeautyShareConfigManager.getInstance().getConfig();
        if (beautyShareConfig != null) {
            Configs configs = beautyShareConfig.getConfigs();
            if (configs != null) {
                String whiteList = configs.getDESK_CORNER_MARK_SWITCH();
                char[] whiteListChars = null;
                if (!TextUtils.isEmpty(whiteList)) {
                    whiteListChars = whiteList.toCharArray();
                }
                // Only a '1' at the type's position enables it. A missing config, an empty switch,
                // or a string too short for the index leaves the type disabled. Example: the
                // switch "0101" enables 164 and 161 but not 162 or 163.
                if ((whiteListChars != null) && (index < whiteListChars.length)) {
                    typeAvailable = (whiteListChars[index] == '1');
                }
            }
        }
        // Both the remote switch and the user's desktop reminder setting must allow the mark.
        // Otherwise nothing is recorded, sent or shown.
        boolean isAvailable = (typeAvailable && SettingsActivity.loadDeskIconRemind(context));
        String typeString = typeToString(type);
        if (isAvailable) {
            String eventCode = null;
            switch (type) {
                case 164: {
                    eventCode = "desk_corner_mark_for_uc_msg_show";
                    showUcTabRedPoint(context);
                    break;
                }
                case 162: {
                    eventCode = "desk_corner_mark_for_absent_show";
                    long lastTime = ShoppingHelper.getEnterAppMillis(context);
                    // Whole days since the app was last entered, truncated by integer division:
                    // 45.5 days gives 45. checkAbsentDays reads this value later.
                    long nDays = (System.currentTimeMillis() - lastTime) / 86400000L;
                    ConstantPrefs.putInt(context, "key_desk_corner_mark_absent_days",
                            (int) nDays);
                    showUcTabRedPoint(context);
                    // Absence sets both the UC tab flag 2 and flag 3. clearRedPointState with tab
                    // 3 clears both of them again.
                    ConstantPrefs.putBoolean(context,
                            "key_desk_corner_mark_relative_red_point_state_3", true);
                    break;
                }
                case 163: {
                    eventCode = "desk_corner_mark_for_sign_in_show";
                    ConstantPrefs.putBoolean(context,
                            "key_desk_corner_mark_relative_red_point_state_1", true);
                    break;
                }
                case 161: {
                    eventCode = "desk_corner_mark_for_app_upgrade_show";
                    break;
                }
                default:
                    break;
            }
            if (!TextUtils.isEmpty(eventCode)) {
                StatisticsUtil.sendEvent(context, eventCode);
            }
            // The marker is appended only when it is not already present, so repeated calls for
            // one type keep a single copy. An empty stored value is replaced by the marker alone.
            if (!TextUtils.isEmpty(typeString)) {               
                String storedTypesString = ConstantPrefs.getString(context,
                        "key_desk_corner_marke_show_types", null);
                if (!TextUtils.isEmpty(storedTypesString)) {
                    if (!storedTypesString.contains(typeString)) {
                        storedTypesString = (storedTypesString + typeString);
                    }
                } else {
                    storedTypesString = typeString;
                }
                ConstantPrefs.putString(context, "key_desk_corner_marke_show_types",
                        storedTypesString);
            }
            // Any accepted type sets the badge to 1. The badge does not count how many types are
            // pending.
            AppBadgeManager.updateBadge(context);
        }
    }

    /**
     * 清除指定UC模块消息标记状态的数据和指定桌面标记的角标数据
     * 
     * @param context Context
     * @param tabIndex int
     * @param type int
     */
    public static void clearRedPointState(Context context, int tabIndex, int type) {
        ConstantPrefs.putBoolean(context,
                "key_desk_corner_mark_relative_red_point_state_" + tabIndex, false);
        // Tab 3 is paired with the UC tab flag 2, matching the two flags that an absent mark sets.
        if (tabIndex == 3) {
            ConstantPrefs.putBoolean(context,
                    "key_desk_corner_mark_relative_red_point_state_2", false);
        }
        removeCornerMark(context, type);
    }

    /**
     * Called when checkAbsentDays finishes, whether or not a message was sent.
     */
    public static interface AbsentCheckCallback {
        /**
         * callback when finished checking
         */
        public void onDone();
    }

    /**
     * This is an inner, non-static task, so checkAbsentDays must create a DeskCornerMarkManager
     * instance to construct it.
     */
    final class AbsentMessageTask extends AsyncTask {
        
        private Context context;
        private int days;
        private AbsentCheckCallback callback;

        public AbsentMessageTask(Context context, AbsentCheckCallback callback, int days) {
            this.callback = callback;
            this.context = context;
            this.days = days;
        }

        @Override
        protected final Object doInBackground(final Object[] params) {
            BeautyShoppingService beautyShoppingService = new BeautyShoppingServiceImpl(
                    NetworkUtils.createHttpClient(context));
            ResponseObject resp = beautyShoppingService.addSystemMessageOfAbsent(
                    days,
                    1,
                    144);
            Boolean result = false;
            // The result is true only when a response arrives and its status matches STATUS_OK,
            // ignoring case. A null response gives false.
            if (resp != null) {
                if (resp.getStatus().equalsIgnoreCase(
                        ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus())) {
                    result = true;
                }
            }
            return result;
        }

        @Override
        protected final void onPostExecute(final Object result) {
            Boolean res = (Boolean) result;
            super.onPostExecute(res);
            // The callback runs whatever the result, so callers continue after both success and
            // failure.
            callback.onDone();
        }
    }

    /**
     * 
     * @param context Context
     * @param callback AbsentCheckCallback
     */
    public static void
            checkAbsentDays(Context context, AbsentCheckCallback callback) {
        // A null callback skips the whole check, including the server request.
        if (callback != null) {
            int nDays = ConstantPrefs.getInt(context,
                    "key_desk_corner_mark_absent_days");
            int minAbsentDays = 30;
            // The absence message is requested only at 30 days or more. For example, 29 days calls
            // onDone at once without any request.
            if ((nDays >= minAbsentDays)) {
                DeskCornerMarkManager deskcornermark = new DeskCornerMarkManager();
                DeskCornerMarkManager.AbsentMessageTask AbsentMessageTask = deskcornermark.new AbsentMessageTask(
                        context, callback, nDays);
                AbsentMessageTask.execute(new Void[0]);
            } else {
                callback.onDone();
            }
        }
    }

    /**
     * Returns the first pending type in the order 164, 162, 163, 161. Returns -1 when the string
     * is empty or holds no marker. Example: "APP_UPDATE||SIGN_IN||" gives 163.
     */
    public static int findPendingType(Context context) {
        String typesString = ConstantPrefs.getString(context,
                "key_desk_corner_marke_show_types", null);
        if (!TextUtils.isEmpty(typesString)) {
        	int uc=164;
        	int sign=163;
        	int  abs=162;
        	int  update=161;
        	
            int[] types = {
                    uc,
                    abs,
                    sign,
                    update
            };
            for (int type : types) {
                String typeString = typeToString(type);
                if ((!TextUtils.isEmpty(typeString)) && typesString.contains(typeString)) {
                    return type;
                }
            }
        }
        return -1;
    }

    /**
     * Removes the type's marker and stores null once the string is empty. The badge is cleared
     * whenever no markers remain, including when the string was already empty. If the marker is
     * unknown or absent, a non-empty string and the badge are left as they were.
     */
    public static void removeCornerMark(Context context, int type) {
        String typeString = typeToString(type);
        String storedTypesString = ConstantPrefs.getString(context,
                "key_desk_corner_marke_show_types", null);
        if ((!TextUtils.isEmpty(typeString)) && (!TextUtils.isEmpty(storedTypesString))
                && storedTypesString.contains(typeString)) {
            storedTypesString = storedTypesString.replace(typeString, "");
            ConstantPrefs.putString(context, "key_desk_corner_marke_show_types",
                    !TextUtils.isEmpty(storedTypesString) ? storedTypesString : null);
        } else if (TextUtils.isEmpty(storedTypesString)) {
            storedTypesString = null;
        }
        if (TextUtils.isEmpty(storedTypesString)) {
            AppBadgeManager.clearBadge(context);
        }
    }

    /**
     * Flag 2 is the UC tab red point, set for both user center messages and absence.
     */
    private static void showUcTabRedPoint(Context context) {
        ConstantPrefs.putBoolean(context,
                "key_desk_corner_mark_relative_red_point_state_2", true);
    }

    /**
     * hasRedPointState
     * @param context Context
     * @param tabIndex  int
     * @return boolean
     */
    public static boolean hasRedPointState(Context context, int tabIndex) {
        // Returns false for a tab whose flag was never written.
        return ConstantPrefs.getBoolean(context,
                "key_desk_corner_mark_relative_red_point_state_" + tabIndex, false);
    }
}
