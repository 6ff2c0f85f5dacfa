/*
 * Decides whether to remind a user who has not opened the app for thirty days or more, and posts
 * that reminder. ReminderDispatcher calls shouldNotify, which compares whole days since the last
 * recorded app entry with the absent day stored at the last reminder. trigger then either shows
 * the notification at once, for the function push component, or schedules alarm 0x4 for the next
 * trigger time. The count of shown reminders and the last reminder's absent day live in
 * ConstantPrefs, and shouldNotify and showNotification both read and write them.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Context;
import android.content.Intent;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.util.NotificationUtils;

public final class AbsentThirtyDaysReminder extends BaseReminder {

    public AbsentThirtyDaysReminder(String name) {
        super(name);
    }

    @Override
    protected final int getAlarmId() {
        return 0x4;
    }

    @Override
    protected final String getStatKey(StatAction action) {
        if (action == StatAction.SEND) {
            return "function_push_absent_thirty_days_stat_send";
        }
        return "function_push_absent_thirty_days_stat_show";
    }

    @Override
    protected final boolean shouldNotify(Context context) {
        boolean notify = false;
        long mLastUsedTime = ShoppingHelper.getEnterAppMillis(context);
        int mHasShowCountThirty = ConstantPrefs.getInt(context, "key_absent_thirty_days_notify_count");
        logTimestamp("30天未再次开启提醒： action:" + componentName, System.currentTimeMillis());
        if (mLastUsedTime > 0) {
            // Whole days since the last entry, truncated toward zero: an absence of 29.9 days
            // gives 29.
            int mHasAbsentDays = (int) ((System.currentTimeMillis() - mLastUsedTime) / 86400000L);
            int mLastHasNotifyDays = ConstantPrefs.getInt(context, "key_absent_thirty_days_notify_last_intervaval_day");
            logTimestamp("30天未再次开启提醒：" + " hasAbsentDays:" + mHasAbsentDays + ">>", System.currentTimeMillis());
            // An absence shorter than the stored day means the user came back after the last
            // reminder, so the stored day and the count restart from zero. Otherwise the function
            // push component skips the day and count checks and notifies at once.
            if (mHasAbsentDays < mLastHasNotifyDays) {
                ConstantPrefs.putInt(context, "key_absent_thirty_days_notify_last_intervaval_day", 0);
                ConstantPrefs.putInt(context, "key_absent_thirty_days_notify_count", 0);
                mLastHasNotifyDays = 0;
                mHasShowCountThirty = 0;
            } else if (isFunctionPushComponent()) {
                return true;
            }
            // Needs fewer than four reminders so far, at least thirty days away, and at least
            // thirty more days since the stored reminder day. Example: stored day 30 and 65 days
            // absent gives 65 − 30 = 35, so it notifies and stores 65; at 59 days it would not.
            if (mHasShowCountThirty < 4 && mHasAbsentDays >= 30 && 30 <= mHasAbsentDays - mLastHasNotifyDays) {
                ConstantPrefs.putInt(context, "key_absent_thirty_days_notify_last_intervaval_day", mHasAbsentDays);
                logTimestamp("30天未再次开启提醒：" + " absent over 30 days" + " time:" + mHasShowCountThirty, System.currentTimeMillis());
                // Both branches notify; only the path for other components also adds a desk corner
                // mark.
                if (!isFunctionPushComponent()) {
                    DeskCornerMarkManager.addCornerMark(context, 162);
                    notify = true;
                } else {
                    notify = true;
                }
            }
        } else if (!ShoppingHelper.isFreshBigVersionInstall(context)) {
            // No recorded use yet: treat the last use as fifteen days ago
            long now = System.currentTimeMillis();
            ShoppingHelper.saveEnterAppMillis(context, now - 15L * 24 * 60 * 60 * 1000);
        }
        return notify;
    }

    @Override
    protected final void trigger(Context context) {
        // The function push component shows the notification now. Any other component only
        // schedules alarm 0x4, and only when its prefs flag says none is set, so repeated
        // dispatches do not stack alarms.
        if (isFunctionPushComponent()) {
            showNotification(context);
            return;
        }
        if (!isAlarmSet(context, 0x4)) {
            scheduleAlarm(context, getNextTriggerTime(), 0x4);
        }

    }

    @Override
    protected final void showNotification(Context context) {
        Intent intent;
        // The flag is cleared first, so a later trigger can schedule again even when reminders are
        // disabled and this returns early.
        setAlarmFlag(context, false, 0x4);
        if (!SettingsActivity.isRemindEnabled(context)) {
            return;
        }
        // Counts this showing: shows 1 to 4 are posted and stored. The fifth pass cancels the
        // alarm and stores 100, so every later pass computes 101 or more and reaches neither
        // branch.
        int mHasShowCountThirty = ConstantPrefs.getInt(context, "key_absent_thirty_days_notify_count") + 1;
        if (mHasShowCountThirty <= 4) {
            sendStat(context, StatAction.SHOW);
            intent = new Intent(context, InductionActivity.class);
            intent.putExtra("extra_enter_from", "extra_enter_from_function_push");
            intent.putExtra("extra_statistic_code",
                    "function_push_absent_thirty_days_stat_click");
            NotificationUtils.showNotification(
                    context,
                    intent,
                    context.getResources().getString(
                            R.string.basic_notify_title_absent_thirty_days),
                    context.getResources().getString(
                            R.string.basic_notify_summary_absent_thirty_days),
                    null,
                    8233,
                    8233);
            logTimestamp("30天未再次开启提醒：" + " thisTime：" + mHasShowCountThirty + ">>",
                    System.currentTimeMillis());
            ConstantPrefs.putInt(context, "key_absent_thirty_days_notify_count", mHasShowCountThirty);
            return;
        } else if (mHasShowCountThirty == 5) {
            logTimestamp("30天未再次开启提醒：" + " overTime：" + mHasShowCountThirty + ">>",
                    System.currentTimeMillis());
            cancelAlarm(context, 0x4);
            ConstantPrefs.putInt(context, "key_absent_thirty_days_notify_count", 100);
        }
    }

}
