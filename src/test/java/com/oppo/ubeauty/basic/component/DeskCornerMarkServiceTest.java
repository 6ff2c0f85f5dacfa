/*
 * Follows the desktop badge flow. It sets the ROM version property, registers a content provider
 * under the badge authority that records the count it is given, and caches a config with every
 * badge type switched on. A sign-in on the home screen then clears the badge and schedules an
 * alarm for the next evening. Firing that alarm after a day without sign-in runs
 * DeskCornerMarkService, which sets the badge to 1, records a red point state and schedules its
 * next alarm.
 */
package com.oppo.ubeauty.basic.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.util.DateUtil;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.ubeauty.shopping.view.HomeHorizontalItemView;
import com.oppo.ulike.share.model.BeautyShareConfig;
import com.oppo.ulike.share.model.Configs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DeskCornerMarkServiceTest {

    /** The launcher's badge provider of an OPPO 3.0 phone: keeps the count last set. */
    public static class BadgeProvider extends ContentProvider {
        /**
         * Static so the test can read what the app set; it starts at -1, so a later 0 proves a
         * clearing call actually arrived.
         */
        static int count = -1;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only setAppBadgeCount is recorded; any other method is ignored and null is returned.
            if ("setAppBadgeCount".equals(method)) {
                count = extras.getInt("app_badge_count");
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theEveningAlarmAfterADayWithoutSignInPutsTheBadgeOnTheIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the ROM version to V3.0, the version this badge provider belongs to, so the app
        // takes the provider call route.
        ShadowSystemProperties.override("ro.build.version.opporom", "V3.0");
        Robolectric.setupContentProvider(BadgeProvider.class, "com.android.badge");
        // the server's config as the app caches it: every corner mark type switched on
        Configs configs = new Configs();
        // Four characters, each the switch for one corner mark type.
        configs.setDESK_CORNER_MARK_SWITCH("1111");
        BeautyShareConfig config = new BeautyShareConfig();
        config.setConfigs(configs);
        StorageUtils.writeObject(new File(StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/html"), "config"), config);

        // signing in on the home screen plans the alarm for tomorrow evening and clears the badge
        HomeHorizontalItemView.recordSignInClick(app);
        assertEquals(0, BadgeProvider.count);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The accepted window runs from tomorrow 17:00:00.000 up to 17:00 plus 181 × 60,000 ms
        // (10,860,000 ms), so any trigger from 17:00 through the 20:00 minute passes.
        Calendar evening = Calendar.getInstance();
        evening.add(Calendar.DAY_OF_MONTH, 1);
        evening.set(Calendar.HOUR_OF_DAY, 17);
        evening.set(Calendar.MINUTE, 0);
        evening.set(Calendar.SECOND, 0);
        evening.set(Calendar.MILLISECOND, 0);
        assertTrue(alarm.triggerAtTime >= evening.getTimeInMillis() && alarm.triggerAtTime < evening.getTimeInMillis() + 181 * 60000L);

        // a day on, no sign-in today: the alarm fires
        ConstantPrefs.putString(app, "key_enter_sign_in_date_latest", DateUtil.formatDate(System.currentTimeMillis() - 86400000L));
        alarm.operation.send();
        DeskCornerMarkService service = Robolectric.buildService(DeskCornerMarkService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        // After its single pass the service stops itself instead of staying running.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(1, BadgeProvider.count);
        assertTrue(DeskCornerMarkManager.hasRedPointState(app, 1));
        // The next alarm again targets DeskCornerMarkService, so the badge check repeats.
        assertEquals(DeskCornerMarkService.class.getName(), shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }
}
