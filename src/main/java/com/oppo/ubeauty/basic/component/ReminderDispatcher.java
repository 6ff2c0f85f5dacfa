/*
 * Builds fresh reminders for the given component name on every call, then lets each one decide and
 * act.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Context;

import com.oppo.ubeauty.basic.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches a reminder event to all registered reminders.
 */
public final class ReminderDispatcher {

    public static void dispatchReminders(Context context, String componentName, int alarmId) {
        try {
            List<BaseReminder> reminders = new ArrayList<BaseReminder>();
            reminders.add(new AppUpdateReminder(componentName));
            reminders.add(new AbsentThirtyDaysReminder(componentName));
            if (ListUtils.isEmpty(reminders)) {
                return;
            }
            for (BaseReminder reminder : reminders) {
                // The && chain runs shouldNotify, which can write preferences, only for reminders
                // that match alarmId, and triggers only when it returns true. AppUpdateReminder
                // runs before AbsentThirtyDaysReminder. Any exception skips the remaining
                // reminders and is printed.
                if (reminder != null && reminder.matchesAlarmId(alarmId) && reminder.shouldNotify(context)) {
                    reminder.trigger(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
