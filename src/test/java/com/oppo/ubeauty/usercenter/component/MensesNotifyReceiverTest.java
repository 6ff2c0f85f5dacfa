/*
 * Checks what the app does at boot. boot sends BOOT_COMPLETED, takes the service start that the
 * receivers make, and runs MensesNotifySetService from that intent until the service stops itself.
 * The test then checks that the ShoppingCenter folder is deleted and that alarms target
 * DeskCornerMarkService and BasicLoopService. After InductionActivity has been created once, a
 * second boot leaves the folder alone.
 */
package com.oppo.ubeauty.usercenter.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.component.BasicLoopService;
import com.oppo.ubeauty.basic.component.DeskCornerMarkService;
import com.oppo.ubeauty.basic.component.InductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MensesNotifyReceiverTest {

    /** Delivers BOOT_COMPLETED to the manifest's receivers and runs the service they start until it stops itself. */
    static void boot(Application app) throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast, so the receivers have started the service
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The start request is taken off the queue, and its "action" extra must carry the boot
        // action.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(Intent.ACTION_BOOT_COMPLETED, start.getStringExtra("action"));
        // The service is created and given one start command, with flags 0 and start id 1.
        ServiceController<MensesNotifySetService> service = Robolectric.buildService(MensesNotifySetService.class, start).create().startCommand(0, 1);
        // The main looper's clock moves five seconds ahead, so work posted to it with a delay can
        // run before the stop check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestServer.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        // Destroying the service lets the next boot build a new instance.
        service.destroy();
    }

    @Test
    public void bootPlansTheAlarmsAndClearsTheShoppingCenterFolderUntilTheAppIsOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStorageDirectory(), "ColorOS/ShoppingCenter");
        File stale = new File(folder, "html/app_config");
        // The folders are created first so createNewFile can succeed; the assertion also fails if
        // the file already exists.
        stale.getParentFile().mkdirs();
        assertTrue(stale.createNewFile());

        boot(app);
        assertFalse(folder.exists());
        Set<String> planned = new HashSet<String>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Each alarm's PendingIntent is reduced to the class name of its target component, and
            // the set keeps each target once.
            planned.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(planned.contains(DeskCornerMarkService.class.getName()));
        assertTrue(planned.contains(BasicLoopService.class.getName()));

        // once the app has been opened, its folder is its own and a later boot keeps it
        Robolectric.buildActivity(InductionActivity.class).create();
        // The first boot deleted the folder, so it is created again before the second boot.
        stale.getParentFile().mkdirs();
        assertTrue(stale.createNewFile());
        boot(app);
        assertTrue(stale.exists());
    }
}
