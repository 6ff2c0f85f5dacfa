package com.oppo.ubeauty.basic.model;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.oppo.ubeauty.basic.component.PushMsgReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送信息下载重试机制：前16次的延迟按正弦曲线变化，之后每20分钟通过setRepeating交给系统重复触发。
 */
public final class PushAlarmScheduler {

    public static void cancelNotification(Context context) {
        NotificationManager notiManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notiManager.cancel(1);
    }

    private long currentDelay;
    private long previousDelay;

    private int backoffStep;

    private boolean repeating;
    private PendingIntent alarmIntent;
    private AlarmManager alarmManager;

    private List<PushAlarmListener> listeners = new ArrayList<PushAlarmListener>();

    public interface PushAlarmListener {
        void onAlarm();
    }

    public PushAlarmScheduler() {
        currentDelay = 10000;
    }

    public final List<PushAlarmListener> getListeners() {
        return listeners;
    }

    public final void reset(Context context) {

        backoffStep = 0;
        repeating = false;
        if (null != alarmManager) {

            alarmManager.cancel(alarmIntent);
            alarmManager = null;
            alarmIntent = null;
            scheduleAlarm(context, System.currentTimeMillis());
        }
    }

    public final void scheduleAlarm(Context context, long snoozeTime) {

        if (null == alarmIntent) {
            alarmIntent = PendingIntent.getBroadcast(context, 1, new Intent(
                    context, PushMsgReceiver.class), 0);
        }

        if (null == alarmManager) {
            alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
        }
        alarmManager.set(AlarmManager.RTC_WAKEUP, snoozeTime, alarmIntent);
    }

    public final void addListener(PushAlarmListener listener) {
        if (null != listener && false == listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void cancelAlarm() {
        if (null != alarmManager) {
            alarmManager.cancel(alarmIntent);
            alarmManager = null;
            alarmIntent = null;
        }
    }

    public final void start(Context context) {
        backoffStep = 0;
        repeating = false;
        currentDelay = 0;
        if (null == alarmManager) {
            alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
        }
        scheduleNext(context);
    }

    public final void removeListener(PushAlarmListener listener) {
        if (null != listener && true == listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public final void scheduleNext(Context c) {

        if (repeating)
            return;
        previousDelay = currentDelay;
        if (backoffStep < 16) {
            currentDelay = (long) (Math.sin(backoffStep * 0.1 / 1) * 1140000 + 60000);
            backoffStep += 1;
        } else
            currentDelay = 20 * 60 * 1000;
        if (currentDelay >= 20 * 60 * 1000) {

            if (null != alarmManager) {
                alarmManager.cancel(alarmIntent);
            }
            alarmManager = null;
            alarmIntent = null;
            final long firstTime = System.currentTimeMillis() + currentDelay;
            if (null == alarmIntent) {
                alarmIntent = PendingIntent.getBroadcast(c, 1, new Intent(c,
                        PushMsgReceiver.class), 0);
            }
            if (null == alarmManager) {
                alarmManager = (AlarmManager) c
                        .getSystemService(Context.ALARM_SERVICE);
            }
            alarmManager.setRepeating(AlarmManager.RTC, firstTime,
                    currentDelay, alarmIntent);
            repeating = true;
        } else if (currentDelay != previousDelay) {
            if (null != alarmManager) {
                alarmManager.cancel(alarmIntent);
                alarmManager = null;
                alarmIntent = null;
                scheduleAlarm(c, System.currentTimeMillis() + currentDelay);
            }
        }
    }
}
