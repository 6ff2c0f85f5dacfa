/*
 * Checks the polling path from alarm to notification to messages screen under Robolectric. The
 * test stores the signed-in user and puts a system message on the test server, then fires the
 * scheduler's first pending alarm by hand. It then waits for notification id 1, checks that its
 * text is the one-message string, and sends the notification's content intent to see which
 * activity starts and with which extra. The server is started once for the class, because the
 * sign-in, message and polling calls all reach it.
 */
package com.oppo.ubeauty.basic.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.nearme.ucplugin.util.UcPlugin;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.NotifyCountManager;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.ubeauty.usercenter.component.UserMsgActivity;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMsgReceiverTest {

    /**
     * Runs once before any test in the class, so every test can assume the server already answers.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void thePollingAlarmTurnsANewNoticeIntoANotificationThatOpensTheMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // data.json's account signs in through the plug-in, and the app keeps its user
        TestServer.signIn();
        new UserDao(app).save(LoginHelper.getUserByToken(app, UcPlugin.getUserToken(app)));
        // Gives the server a system message, so the poll that the alarm starts has a new notice to
        // report.
        new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(app)).addSystemMessageOfAbsent(0, 1, 144);

        NotifyCountManager.getInstance().getAlarmScheduler().start(app);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Robolectric never fires alarms by itself, so the scheduled PendingIntent is sent
        // directly. This only works after start() above has scheduled an alarm.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The poll's result arrives asynchronously, so the test waits for notification 1 instead
        // of reading it at once.
        TestServer.waitFor(() -> shadowOf(notifications).getNotification(1) != null);
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals(app.getString(R.string.str_push_notify, 1), shown.extras.getString(Notification.EXTRA_TEXT));

        // Drops earlier starts, so the next started activity read below is the one the
        // notification opened.
        shadowOf(app).clearNextStartedActivities();
        shown.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UserMsgActivity.class.getName(), opened.getComponent().getClassName());
        // A missing extra would read as the default 0 and fail the test, so index 1 must be set by
        // the notification's intent.
        assertEquals(1, opened.getIntExtra("extra_locate_index", 0));
    }
}
