/*
 * Decides whether and when to show the daily sign-in reminder, and builds it as a browser intent.
 * shouldNotify requires both the remind setting and the sign-in switch. It then skips days on
 * which sign-in already succeeded or the reminder was already shown, by comparing stored date
 * strings with today's formatted date. onNotified records the show time. getIntervalMillis picks a
 * random moment in the hour after 19:00 today. createNotifyInfo reads a URL and a title from one
 * stored string split on '||'.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.util.DateUtil;

import java.util.Calendar;

public final class SignInNotifyStrategy extends BasicNotifyStrategy {
    
        SignInNotifyStrategy() {
    }

    /**
     * Returns the pair only when the stored value splits into exactly two non-empty parts;
     * otherwise, or on any exception, it returns null.
     */
    private static String[] getUrlAndTitle(Context context) {
        try {
            String[] split = ShoppingHelper.splitTrimmed(ConstantPrefs.getString(context, "key_notify_sign_in_url_and_title", null), "\\|\\|");
            if (split != null && split.length == 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                return split;
            }
        } catch (Exception e) {
            (new String[1])[0] = "##BasicNotifyStrategy urlAndTitlle Exception:";
        }
        return null;
    }

    @Override
    public final void notifyIfNeeded(Context context) {
        notifyNow(context);
    }

    @Override
    public final boolean shouldNotify(Context context, int i) {
        boolean z = SettingsActivity.isRemindEnabled(context) && ConstantPrefs.getBoolean(context, "key_notify_sign_in_switch_status", false);
        if (z) {
            String string = ConstantPrefs.getString(context, "key_sign_in_success_date_latest", null);
            if (TextUtils.isEmpty(string) || !string.equalsIgnoreCase(DateUtil.formatDate(System.currentTimeMillis()))) {
                String string2 = ConstantPrefs.getString(context, "key_show_notify_sign_in_date_latest", null);
                if (TextUtils.isEmpty(string2) || !string2.equalsIgnoreCase(DateUtil.formatDate(System.currentTimeMillis()))) {
                    // When every check passes but the call is for another type, the loop is
                    // rescheduled and false is returned; only this strategy's own type gets true.
                    if (i != getType()) {
                        scheduleLoop(context);
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected final long getIntervalMillis() {
        long currentTimeMillis = System.currentTimeMillis();
        // random ranges from 0 to 3,599,999 ms. Fields 11, 12 and 14 are HOUR_OF_DAY, MINUTE and
        // MILLISECOND, so the target is 19:00 today, keeping the current seconds, plus up to one
        // hour.
        int random = (int) (3600000.0d * Math.random());
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(currentTimeMillis);
        instance.set(11, 19);
        instance.set(12, 0);
        instance.add(14, random);
        long timeInMillis = instance.getTimeInMillis();
        // Returns -1 once the target has passed: at 20:30, a target of 19:40 gives -1. Otherwise
        // it returns the absolute target time.
        if (timeInMillis <= currentTimeMillis) {
            return -1;
        }
        return timeInMillis;
    }

    @Override
    protected final void onNotified(Context context) {
    	String[] strs =  new String[1];
        strs[0] = "##BasicNotifyStrategy operateAfterNotifyShow";
        // Stores the show time under the key that shouldNotify compares with today's date.
        sendNotification(context, "key_show_notify_sign_in_date_latest", System.currentTimeMillis());
    }

    @Override
    protected final NotifyInfo createNotifyInfo(Context context) {
        String[] urlAndTitle = getUrlAndTitle(context);
        // Without a valid URL and title, no notification info is produced.
        if (urlAndTitle == null) {
            return null;
        }
        Intent intent = new Intent(context, BrowserForActivity.class);
        intent.putExtra("url", urlAndTitle[0]);
        intent.putExtra("source", "pushNotify");
        intent.putExtra("title", urlAndTitle[1]);        
        intent.putExtra("sign_in", true);
        return new NotifyInfo(context, "basic_notify_stat_show_sign_in", "basic_notify_stat_click_sign_in", intent);
    }
}
