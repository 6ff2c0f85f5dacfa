/*
 * Exercises BasicLoopService through its alarms: scheduleNormalAlarm sets them up, and fireAlarm
 * finds the alarm whose service intent carries the wanted type, sends its PendingIntent and runs
 * the resulting service start by hand. One test follows the thirty-day absence reminder from the
 * daily check through the evening alarm to a posted notification and its tap target; the other
 * checks that ending the app update reminder cancels only that reminder's alarm and leaves the
 * daily one in place.
 */
package com.oppo.ubeauty.basic.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.model.DefaultPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class BasicLoopServiceTest {

    /** Fires the service's alarm of this type and runs the service start it hands to Android. */
    static void fireAlarm(Application app, int type) throws Exception {
        // Each scheduled alarm's PendingIntent keeps the service intent it will start; its type
        // extra decides the match, and an intent without the extra counts as type 161.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent start = shadowOf(alarm.operation).getSavedIntent();
            if (start.getIntExtra("extra_basic_loop_service_type", 161) == type) {
                // Sending the PendingIntent only records a service start; the service is then
                // built and started with that intent so its pass runs immediately.
                alarm.operation.send();
                BasicLoopService service = Robolectric.buildService(BasicLoopService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
                // its pass is done, so it does not stay running
                assertTrue(shadowOf(service).isStoppedBySelf());
                return;
            }
        }
        // Reached when no scheduled alarm has the type, for instance when an earlier pass did not
        // plan it.
        throw new AssertionError("no alarm of type " + type);
    }

    @Test
    public void theDailyCheckRemindsAUserAbsentForThirtyDaysAtTheReminderAlarm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Last entry set 31 × 86,400,000 ms ago, one day beyond the thirty days the reminder title
        // refers to.
        ShoppingHelper.saveEnterAppMillis(app, System.currentTimeMillis() - 31L * 86400000L);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        BasicLoopService.scheduleNormalAlarm(app);
        fireAlarm(app, 161);
        // The daily check only plans the evening reminder (alarm type 4).
        assertNull(shadowOf(notifications).getNotification(8233));

        fireAlarm(app, 4);
        Notification shown = shadowOf(notifications).getNotification(8233);
        assertEquals(app.getString(R.string.basic_notify_title_absent_thirty_days), shown.extras.getString(Notification.EXTRA_TITLE));
        // Sending the notification's content intent must start InductionActivity.
        shown.contentIntent.send();
        assertEquals(InductionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLastAppUpdateReminderEndsOnlyItsOwnAlarm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConstantPrefs.putInt(app, "client_simple_version_code", 677);
        // three reminders were shown; the fourth pass of alarm 1 ends them
        DefaultPrefs.putInt(app, "key_function_push_notify_count1_676", 3);

        BasicLoopService.scheduleNormalAlarm(app);
        fireAlarm(app, 161);
        fireAlarm(app, 1);
        List<Integer> codes = new ArrayList<Integer>();
        // Collects the request codes of the alarms still scheduled: 161 must remain while 1 must
        // be gone, so only that one alarm was cancelled.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            codes.add(shadowOf(alarm.operation).getRequestCode());
        }
        assertTrue(codes.contains(161));
        assertFalse(codes.contains(1));
    }
}
