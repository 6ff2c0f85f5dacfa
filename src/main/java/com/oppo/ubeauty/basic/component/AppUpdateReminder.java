/*
 * Decides whether to remind the user about the app update, and posts that reminder. shouldNotify
 * checks three things: a shown count kept in DefaultPrefs, whether the installed simple version
 * code differs from 676, and the install channel compared with the internal channel string and
 * with the channel recorded for the previous version. trigger either shows the notification at
 * once with a desk corner mark, for the function push component, or schedules alarm 0x1 at a
 * weekday-dependent morning slot from getNextTriggerTime. showNotification advances the same shown
 * count and cancels the alarm once the limit is passed.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.model.DefaultPrefs;
import com.oppo.ubeauty.basic.util.NotificationUtils;

import java.util.Calendar;

public final class AppUpdateReminder extends BaseReminder {

    public AppUpdateReminder(String name) {
        super(name);
    }

    @Override
    protected final int getAlarmId() {
        return 0x1;
    }

    @Override
    protected final String getStatKey(StatAction action) {
        if (action == StatAction.SEND) {
            return "function_push_app_update_stat_send";
        }
        return "function_push_app_update_stat_show";
    }

    @Override
    protected final boolean shouldNotify(Context context) {
        boolean mShowFlag = false;
        // This is the count that showNotification advances. Values 0 to 3 pass this gate; 100,
        // which is stored after the limit, never does.
        int mHasNotifyCount = DefaultPrefs.getInt(context, "key_function_push_notify_count1_676");
        if (mHasNotifyCount < 4) {
            int mInstalledVersion = ShoppingHelper.getSimpleVersionCode(context);
            // Only an installed simple version code other than 676 can lead to a reminder; an
            // equal code leaves mShowFlag false.
            boolean mListVersionDiff = mInstalledVersion != 676;
            if (mListVersionDiff == true) {
                logTimestamp(" 应用升级（且未打开过应用）提醒： latestVersion:" + mInstalledVersion
                                + " nowVersion:" + 676 + ">>",
                        System.currentTimeMillis());
            }
            if (mListVersionDiff == true) {
                String mInternalChannel = context.getString(R.string.channel_internal);
                // An empty internal channel string skips every channel comparison: the current
                // channel is recorded and the reminder is allowed.
                if (TextUtils.isEmpty(mInternalChannel)) {
                    ShoppingHelper.recordChannelType(context);
                    mShowFlag = true;
                } else if (mInternalChannel.equalsIgnoreCase(ShoppingHelper.getShoppingChannel(context))) {
                    logTimestamp(" 应用升级（且未打开过应用）提醒：" + " 该版本为内置,不提示" + "   >>",
                            System.currentTimeMillis());
                    mShowFlag = false;
                } else {
                    boolean mShowThisRemind = false;
                    String mLastVersionChannel = ConstantPrefs.getString(context, "key_client_record_last_channel_type", null);
                    logTimestamp(" 应用升级（且未打开过应用）提醒：" +
                                    " 该版本渠道是：" +
                                    ShoppingHelper.getShoppingChannel(context) +
                                    " 上一版本渠道是：" +
                                    mLastVersionChannel + "   >>"
                            , System.currentTimeMillis());
                    // Coming from a version on the internal channel delays the reminder. Each pass
                    // adds one to a stored delay counter and returns false until the counter would
                    // exceed 15. Example: 14 becomes 15 and is held back; the next pass computes
                    // 16, records the channel and allows the reminder without storing the counter.
                    if (mInternalChannel.equalsIgnoreCase(mLastVersionChannel)) {
                        int mHasDelayCount =
                                DefaultPrefs.getInt(context, "key_function_push_app_upgrate_delay_count") + 1;
                        if (mHasDelayCount <= 15) {
                            mShowThisRemind = false;
                            logTimestamp(" 应用升级（且未打开过应用）提醒："
                                            + " lastVersionChannel:" + mLastVersionChannel
                                            + " hasDelay:" + mHasDelayCount + ">>",
                                    System.currentTimeMillis());
                            DefaultPrefs.putInt(context, "key_function_push_app_upgrate_delay_count", mHasDelayCount);
                        } else {
                            mShowThisRemind = true;
                            ShoppingHelper.recordChannelType(context);
                        }
                    } else {
                        mShowThisRemind = true;
                        ShoppingHelper.recordChannelType(context);
                    }
                    mShowFlag = mShowThisRemind;
                }
            } else {
                mShowFlag = false;
            }
        }
        return mShowFlag;
    }

    @Override
    protected final long getNextTriggerTime() {
        long now = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        // Friday and weekdays outside the weekend use threshold hour 9, Saturday and Sunday use
        // 10. The threshold only decides whether the same-day 10:00 slot is still ahead.
        int weekday = cal.get(Calendar.DAY_OF_WEEK);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        switch (weekday) {
            case Calendar.FRIDAY:
                cal = adjustCalendarTime(cal, hour, 9);
                break;
            case Calendar.SATURDAY:
                cal = adjustCalendarTime(cal, hour, 10);
                break;
            case Calendar.SUNDAY:
                cal = adjustCalendarTime(cal, hour, 10);
                break;
            default:
                cal = adjustCalendarTime(cal, hour, 9);
                break;
        }
        return cal.getTimeInMillis();
    }

    @Override
    protected final void trigger(Context context) {
        // The function push component shows now and adds a desk corner mark. Other components
        // schedule alarm 0x1, and only when no alarm flag is set.
        if (isFunctionPushComponent()) {
            showNotification(context);
            DeskCornerMarkManager.addCornerMark(context, 161);
        } else if (!isAlarmSet(context, 0x1)) {
            scheduleAlarm(context, getNextTriggerTime(), 0x1);
        }
    }

    @Override
    protected final void showNotification(Context context) {
        Intent intent;
        // The flag is cleared before the enabled check, so a later trigger can reschedule even
        // when reminders are turned off.
        setAlarmFlag(context, false, 0x1);
        if (!SettingsActivity.isRemindEnabled(context)) {
            return;

        }
        // Shows 1 to 3 are counted and stored even when nothing is posted for lack of a version
        // name or size. The fourth pass cancels alarm 0x1 and stores 100, after which neither
        // branch runs.
        int mLastUpdateNoticeCount = DefaultPrefs.getInt(context, "key_function_push_notify_count1_676") + 1;
        if (mLastUpdateNoticeCount <= 3) {
            sendStat(context, StatAction.SHOW);
            intent = new Intent(context, InductionActivity.class);
            intent.putExtra("extra_enter_from", "extra_enter_from_function_push");
            intent.putExtra("extra_statistic_code", "function_push_app_update_stat_click");
            String mTitle = context.getResources().getString(R.string.basic_notify_title_app_update);
            String mVersionName = ShoppingHelper.getVersionDisplay(context);
            String mSize = ShoppingHelper.getApkSizeText(context);
            // The version name and APK size fill the summary string's two format arguments, so a
            // notification is posted only when both are non-empty.
            if (!TextUtils.isEmpty(mVersionName) && !TextUtils.isEmpty(mSize)) {
                String mSummary =
                        context.getResources()
                                .getString(R.string.basic_notify_summary_app_update, mVersionName, mSize);
                NotificationUtils.showNotification(context, intent, mTitle, mSummary, null, 8233, 8233);
                logTimestamp(" 应用升级（且未打开过应用）提醒："
                                + "thisTime" + mLastUpdateNoticeCount + ">>"
                        , System.currentTimeMillis());
            } else {
                logTimestamp(" 应用升级（且未打开过应用）提醒："
                                + "thisTime" + mLastUpdateNoticeCount + "versionName appSize ==null>>"
                        , System.currentTimeMillis());
            }
            DefaultPrefs.putInt(context, "key_function_push_notify_count1_676", mLastUpdateNoticeCount);
        } else if (mLastUpdateNoticeCount == 4) {
            logTimestamp(" 应用升级（且未打开过应用）提醒："
                            + "overTime" + mLastUpdateNoticeCount + ">>"
                    , System.currentTimeMillis());
            cancelAlarm(context, 0x1);
            DefaultPrefs.putInt(context, "key_function_push_notify_count1_676", 100);
            return;
        }
    }

    /**
     * Mutates and returns calendar. When the hour is before thresholdHour it moves to 10:00 the
     * same day; when the hour is 22 or later it moves to 10:00 the next day. Either move adds one
     * random offset under two hours (7.2e6 ms), and seconds and milliseconds of the present time
     * are kept. Between those hours the present time is returned unchanged. Example: 08:15 with
     * threshold 9 gives today between 10:00 and 12:00; 23:05 gives tomorrow in that window; 14:00
     * stays 14:00.
     */
    private static Calendar adjustCalendarTime(Calendar calendar,
            int hour,
            int thresholdHour) {
        int mCurRandomTime = (int) (7.2e6 * Math.random());
        if (hour < thresholdHour % 24) {
            calendar.set(Calendar.HOUR_OF_DAY, 10);
            calendar.set(Calendar.MINUTE, 0);
            calendar.add(Calendar.MILLISECOND, mCurRandomTime);
        }
        if (hour >= 22) {
            calendar.add(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 10);
            calendar.set(Calendar.MINUTE, 0);
            calendar.add(Calendar.MILLISECOND, mCurRandomTime);
        }
        return calendar;
    }

}
