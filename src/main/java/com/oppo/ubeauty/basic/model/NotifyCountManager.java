package com.oppo.ubeauty.basic.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.List;

public final class NotifyCountManager {

    private static NotifyCountManager instance;

    public static String notifyCountKeyPrefix = "lirenba_notify_count";
    public static String logisticsCountKeyPrefix = "notify_count_logistics";
    public static String orderCountKeyPrefix = "notify_count_order";
    public static String commentKeyPrefix = "lirenba_comment";

    private int logisticsCount = 0;
    private int orderCount = 0;
    private int commentCount = 0;

    private PushAlarmScheduler alarmScheduler = new PushAlarmScheduler();

    private NotifyCountManager() {

    }

    public static int getNotifyCount(Context context, String guid) {
        SharedPreferences preference = PreferenceManager
                .getDefaultSharedPreferences(context);
        int prefCount = preference.getInt(
                UserCenterCountPrefs.buildKey(notifyCountKeyPrefix, guid), 0);
        return prefCount;
    }

    public static synchronized NotifyCountManager getInstance() {
        if (null == instance) {
            instance = new NotifyCountManager();
        }
        return instance;
    }

    public static void setNotifyCount(Context context, String guid, int count) {
        SharedPreferences preference = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt(UserCenterCountPrefs.buildKey(notifyCountKeyPrefix, guid),
                count);
        editor.commit();
    }

    public static int getLogisticsCount(Context context, String guid) {
        SharedPreferences preference = PreferenceManager
                .getDefaultSharedPreferences(context);
        int prefCount = preference.getInt(
                UserCenterCountPrefs
                        .buildKey(logisticsCountKeyPrefix, guid), 0);
        return prefCount;
    }

    public static void setLogisticsCount(Context context, String guid,
            int count) {
        SharedPreferences preference = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt(UserCenterCountPrefs.buildKey(logisticsCountKeyPrefix,
                guid), count);
        editor.commit();
    }

    public static int getOrderCount(Context context, String guid) {
        SharedPreferences preference = PreferenceManager
                .getDefaultSharedPreferences(context);
        int prefCount = preference.getInt(UserCenterCountPrefs.buildKey(
                orderCountKeyPrefix, guid), 0);
        return prefCount;
    }

    public static void setOrderCount(Context context, String guid, int count) {
        SharedPreferences preference = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt(
                UserCenterCountPrefs.buildKey(orderCountKeyPrefix, guid), count);
        editor.commit();
    }

    public static int getTotalCount(Context context, String guid) {
        int notifyCount = getNotifyCount(context, guid);
        int logisticsCount = getLogisticsCount(context, guid);
        int orderCount = getOrderCount(context, guid);
        return notifyCount + logisticsCount + orderCount;
    }

    public final PushAlarmScheduler getAlarmScheduler() {
        return alarmScheduler;
    }

    /**
     * 清除计数
     */
    public final void resetCounts() {
        if (commentCount != 0) {
            commentCount = 0;
        }

        if (logisticsCount != 0) {
            logisticsCount = 0;
        }

        if (orderCount != 0) {
            orderCount = 0;
        }

        NotifyCountManager.notifyListeners();
    }

    public static void notifyListeners() {
        List<PushAlarmScheduler.PushAlarmListener> listeners = NotifyCountManager
                .getInstance().getAlarmScheduler().getListeners();
        if (null != listeners) {
            for (int i = 0, size = listeners.size(); i < size; ++i) {
                listeners.get(i).onAlarm();
            }
        }

    }
}
