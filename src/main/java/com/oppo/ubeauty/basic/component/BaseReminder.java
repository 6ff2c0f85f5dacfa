/*
 * Base for the reminders that ReminderDispatcher runs. Subclasses supply an alarm id, statistic
 * keys, the shouldNotify check and the trigger, and may supply the notification and the trigger
 * time. This class schedules and cancels alarms through BasicLoopService and records each alarm's
 * state as a boolean in DefaultPrefs under "has_set_alarm" plus the id. Subclasses check that flag
 * with isAlarmSet before scheduling and clear it when a notification runs. componentName decides
 * whether a reminder answers only its own alarm or every dispatch.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Context;
import android.text.TextUtils;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.model.DefaultPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public abstract class BaseReminder {

    /**
     * SEND is reported when an alarm is scheduled and SHOW when a notification is posted. A null
     * or empty key from getStatKey makes sendStat report nothing.
     */
    public enum StatAction {
        SEND,
        SHOW,
        CLICK
    }

    protected final String componentName;

    public BaseReminder(String name) {
        componentName = name;
    }

    protected abstract int getAlarmId();

    protected String getStatKey(StatAction action) {
        return null;
    }

    protected abstract boolean shouldNotify(Context context);

    protected abstract void trigger(Context context);

    /**
     * Default time is tomorrow at 19:00 plus a random offset under two hours (7.2e6 ms); seconds
     * and milliseconds of the present time are kept. Example: at 08:30:12 on Monday it gives
     * Tuesday between 19:00:12 and 21:00:12.
     */
    protected long getNextTriggerTime() {
        int mCurRandomTime = (int) (7.2e6 * Math.random());
        long now = System.currentTimeMillis();
        Calendar revisionClander = Calendar.getInstance();
        revisionClander.setTimeInMillis(now);
        revisionClander.add(Calendar.DATE, 1);
        revisionClander.set(Calendar.HOUR_OF_DAY, 19);
        revisionClander.set(Calendar.MINUTE, 0);
        revisionClander.add(Calendar.MILLISECOND, mCurRandomTime);
        return revisionClander.getTimeInMillis();
    }

    public static void logTimestamp(String prefix, long timestamp) {
        String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(timestamp);
        String[] timestampString = { prefix + formattedDate };
    }

    /**
     * Any component other than the function push one matches every alarm id; the function push
     * component matches only its own id.
     */
    protected final boolean matchesAlarmId(int alarmId) {
        return !isFunctionPushComponent() || alarmId == getAlarmId();
    }

    /**
     * Reports SEND, hands the alarm to BasicLoopService, then sets the flag that stops trigger
     * from scheduling a second alarm.
     */
    protected final void scheduleAlarm(Context context, long triggerTime, int alarmId) {
        logTimestamp(getClass().getSimpleName() + " >>>>setAlarmManager:", triggerTime);
        sendStat(context, StatAction.SEND);
        BasicLoopService.scheduleFunctionalPush(context, alarmId, triggerTime);
        setAlarmFlag(context, true, alarmId);
    }

    /**
     * Cancels the alarm scheduled for alarmId and clears its flag.
     */
    protected static void cancelAlarm(Context context, int alarmId) {
        BasicLoopService.cancelAlarmPlan(context, alarmId);
        setAlarmFlag(context, false, alarmId);
    }

    protected static void setAlarmFlag(Context context, boolean flag, int alarmId) {
        DefaultPrefs.putBoolean(context, "has_set_alarm" + alarmId, flag);
    }

    protected static boolean isAlarmSet(Context context, int alarmId) {
        return DefaultPrefs.getBoolean(context, "has_set_alarm" + alarmId, false);
    }

    protected void showNotification(Context context) {
    }

    protected final void sendStat(Context context, StatAction action) {
        String statKey = getStatKey(action);
        if (TextUtils.isEmpty(statKey)) {
            return;
        }
        StatisticsUtil.sendEvent(context, statKey);
        getClass().getSimpleName();
    }

    /**
     * Compares componentName with a fixed component string, ignoring case.
     */
    public final boolean isFunctionPushComponent() {
        return "com.oppo.ubeauty.basic.component.function.push".equalsIgnoreCase(componentName);
    }

}
