/*
 * Tests push message handling. push broadcasts a MessageEntity with a JSON body, valid for one
 * day, to KeKePushMessageReceiver and idles the main looper so the receiver runs. CATEGORY_PUSH is
 * a format string whose %s adds extra JSON fields, so each test can extend the same category push
 * with a hash hour or an icon. The tests check notification 8209's title and tap target, the
 * dropping of a second push on the same day, delayed display through an alarm, and display after
 * the helper service downloads an icon.
 */
package com.oppo.ubeauty.basic.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nearme.mcs.entity.MessageEntity;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.shopping.component.CategoryShoppingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class KeKePushMessageReceiverTest {

    /**
     * The %s sits inside the outer object after param, so any inserted fragment must begin with a
     * comma; "" gives the plain push.
     */
    static final String CATEGORY_PUSH = "{\"title\":\"Dresses on sale\",\"body\":\"Up to half price\",\"action\":\"gotoCategory\","
            + "\"param\":{\"detailId\":3,\"name\":\"Dresses\"}%s}";

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    static void push(Application app, String content) {
        long now = System.currentTimeMillis();
        app.sendBroadcast(new Intent(app, KeKePushMessageReceiver.class)
                .putExtra("message_entity", new MessageEntity(content, now, now + 86400000L)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static NotificationManager notifications(Application app) {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void tappingThePushOpensTheCategoryAndASecondPushTheSameDayIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        push(app, String.format(CATEGORY_PUSH, ""));
        Notification shown = shadowOf(notifications(app)).getNotification(8209);
        assertEquals("Dresses on sale", shown.extras.getString(Notification.EXTRA_TITLE));
        // The tap opens CategoryShoppingActivity with the param's detailId 3 as the category id.
        shown.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CategoryShoppingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("shopping_category_id", 0));

        Robolectric.buildActivity(CategoryShoppingActivity.class, opened).setup();
        // The main screen is not showing, so the screen starts the app's components (daily alarm).
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        boolean daily = false;
        // Looks among all alarms for a service PendingIntent with request code 161 that starts
        // BasicLoopService.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            ShadowPendingIntent pending = shadowOf(alarm.operation);
            daily |= pending.isServiceIntent() && pending.getRequestCode() == 161
                    && BasicLoopService.class.getName().equals(pending.getSavedIntent().getComponent().getClassName());
        }
        assertTrue(daily);

        // Clearing all notifications first means a null afterwards shows the identical second push
        // was not posted, rather than left over from the first.
        notifications(app).cancelAll();
        push(app, String.format(CATEGORY_PUSH, ""));
        assertNull(shadowOf(notifications(app)).getNotification(8209));
    }

    @Test
    public void aPushWithAHashTimeIsShownWhenItsAlarmGoesOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With maxHashHour 2 nothing is shown at once; an alarm is scheduled instead, and sending
        // it then idling posts the notification.
        push(app, String.format(CATEGORY_PUSH, ",\"maxHashHour\":2"));
        assertNull(shadowOf(notifications(app)).getNotification(8209));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The push's alarm is taken as the next scheduled one.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dresses on sale", shadowOf(notifications(app)).getNotification(8209).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aPushWithAnIconIsShownAfterTheHelperServiceDownloadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The ubeauty.server system property points the icon URL at the test server.
        String iconUrl = System.getProperty("ubeauty.server") + "/pic/push-icon.png";
        push(app, String.format(CATEGORY_PUSH, ",\"icon\":\"" + iconUrl + "\""));
        assertNull(shadowOf(notifications(app)).getNotification(8209));

        // An icon push starts KeKePushMsgHelperService instead of notifying; the test runs it and
        // polls until the download ends and the notification appears.
        Intent helper = shadowOf(app).getNextStartedService();
        assertEquals(KeKePushMsgHelperService.class.getName(), helper.getComponent().getClassName());
        Robolectric.buildService(KeKePushMsgHelperService.class, helper).create().startCommand(0, 1);
        TestServer.waitFor(() -> shadowOf(notifications(app)).getNotification(8209) != null);
        // The icon is cached, non-empty, at the path getCachePath gives under the cover image
        // cache directory.
        assertTrue(new File(ShoppingHelper.getCachePath(iconUrl, "/ColorOS/ShoppingCenter/Cover_Image_Cache/")).length() > 0);
    }
}
