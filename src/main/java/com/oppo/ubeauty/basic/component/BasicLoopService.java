/*
 * Runs daily and per-type reminder work from AlarmManager alarms that start this service.
 * scheduleNormalAlarm keeps one daily alarm, with its time saved in ConstantPrefs so it is not
 * re-armed while that time is still ahead; scheduleFunctionalPush and cancelAlarmPlan set or clear
 * alarms keyed by type. onStartCommand reads the type, runs reminder dispatch and the sign-in
 * strategy as the type requires, re-arms the daily alarm after a type-161 run, and stops itself.
 */
package com.oppo.ubeauty.basic.component;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.util.DateUtil;

import java.util.Calendar;

public class BasicLoopService extends Service {

    public static void scheduleNormalAlarm(Context context) {
        long pre = ConstantPrefs.getLong(context, "key_latest_basic_loop_service_alarm_mills", -1);
        // Day indexes count whole UTC days since the epoch, while the calendar below works in
        // local time.
        long preDays = pre / 86400000;
        long todayDays = System.currentTimeMillis() / 86400000;
        boolean isPreInvalid;
        long takeMillis;
        // True when the stored time falls on tomorrow's day index or later today; takeMillis then
        // stays -1 and the pending alarm is left alone, while a time already past leads to a new
        // one being picked and saved.
        if (preDays == 1 + todayDays ? true : pre > System.currentTimeMillis() && preDays == todayDays) {
            isPreInvalid = true;
        } else {
            isPreInvalid = false;
        }
        if (isPreInvalid) {
            takeMillis = -1;
        } else {
            // Random moment within two hours after 8:00
            int delta = (int) (3600000.0d * 2.0d * Math.random());
            long currentMillis = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentMillis);
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);
            calendar.add(Calendar.MILLISECOND, delta);
            takeMillis = calendar.getTimeInMillis();
            // Only hour and minute are reset, so the current seconds carry over. Example: at 09:30
            // a one-hour delta gives about 09:00 today, already past, so it moves to tomorrow; at
            // 07:00 it gives 09:00 today.
            if (takeMillis <= currentMillis) {
                calendar.add(Calendar.DATE, 1);
                takeMillis = calendar.getTimeInMillis();
            }
            ConstantPrefs.putLong(context, "key_latest_basic_loop_service_alarm_mills", takeMillis);
        }
        if (takeMillis > 0) {
            String[] logLines = new String[]{"BasicLoopService setPlanNormal：" + DateUtil.formatDate(takeMillis)};
            Intent intent = new Intent(context, BasicLoopService.class);
            // 134217728 is FLAG_UPDATE_CURRENT. Request code 161 keeps the daily alarm apart from
            // the functional push alarms. Alarm type 0 is RTC_WAKEUP, which uses wall-clock time.
            PendingIntent pending = PendingIntent.getService(context, 161, intent, 134217728);
            AlarmManager manager = (AlarmManager) context.getSystemService("alarm");
            manager.cancel(pending);
            manager.set(0, takeMillis, pending);
        }
    }

    public static void scheduleFunctionalPush(Context context, int alarmType, long takeMillis) {
        if (takeMillis > 0) {
            String[] logLines = new String[]{"BasicLoopService setPlanFunctionalPush：" + DateUtil.formatDate(takeMillis)};
            Intent intent = new Intent(context, BasicLoopService.class);
            intent.putExtra("extra_basic_loop_service_type", alarmType);
            // With alarmType as the request code, each type has its own PendingIntent and replaces
            // only its own alarm.
            PendingIntent pending = PendingIntent.getService(context, alarmType, intent, 134217728);
            AlarmManager manager = (AlarmManager) context.getSystemService("alarm");
            manager.cancel(pending);
            manager.set(0, takeMillis, pending);
        }
    }

    public static void cancelAlarmPlan(Context context, int alarmType) {
        String[] logLines = new String[]{"BasicLoopService cancelAlarmPlan：" + DateUtil.formatDate(System.currentTimeMillis())};
        Intent intent = new Intent(context, BasicLoopService.class);
        // PendingIntent matching ignores extras, so this intent without the type extra still
        // matches the one scheduled for the same alarmType.
        PendingIntent pending = PendingIntent.getService(context, alarmType, intent, 134217728);
        ((AlarmManager) context.getSystemService("alarm")).cancel(pending);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // 161 is the daily loop check, which is also the default type
            int requstType = intent.getIntExtra("extra_basic_loop_service_type", 161);
            String[] logLines = new String[]{"BasicLoopService basicCheck：", "requstType:" + requstType};
            // Example: type 161 runs dispatch, the strategy and re-arming; 178 runs only the
            // strategy; any other type runs only dispatch, filtered to the function-push action.
            if (requstType != 178) {
                String filterAction = "";
                if (requstType != 161) {
                    filterAction = "com.oppo.ubeauty.basic.component.function.push";
                }
                String[] actionLogLines = new String[]{"BasicLoopService basicCheck：", "action" + filterAction};
                ReminderDispatcher.dispatchReminders(this, filterAction, requstType);
            }
            if (requstType == 178 || requstType == 161) {
                BasicNotifyStrategy notifyStrategy = new SignInNotifyStrategy();
                String[] strategyLogLines = new String[]{"##BasicNotifyStrategy execute"};
                if (notifyStrategy.shouldNotify(this, requstType)) {
                    notifyStrategy.notifyIfNeeded(this);
                }
            }
            if (requstType == 161) {
                scheduleNormalAlarm(this);
            }
        }
        // stopSelf with startId stops the service only if no newer start request has arrived.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }
}
