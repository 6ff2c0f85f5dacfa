/*
 * Drives the upgrade flow end to end under Robolectric against the local test server: a check
 * starts UpgradeMonitorService, which opens UpgradeActivity's dialog, whose confirm button starts
 * UpgradeDownloadService. Robolectric only records started services and activities, so each step
 * is built and run by hand from the intent the previous step queued. setUp clears the upgrade
 * library's static singletons so every test sees fresh preferences. The tests cover a full
 * verified download, a resumed download whose existing bytes fail the MD5 check, and a manual
 * check that finds nothing newer.
 */
package com.oppo.ubeauty.basic.common.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.upgrade.UpgradeManager;
import com.oppo.upgrade.service.UpgradeDownloadService;
import com.oppo.upgrade.util.PrefUtil;
import com.oppo.upgrade.util.StatsUtil;
import com.oppo.upgrade.util.Util;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * Upgrade check and download against the local server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
	/** The version data.json offers the app. */
	static final int OFFERED = 677;

	/**
	 * Started once for the class; every test depends on it serving the data.json that offers
	 * OFFERED.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	Application app;

	@Before
	public void setUp() throws Exception {
		// the upgrade library keeps process-wide singletons; each test starts as a fresh process would
		reset(UpgradeManager.class, "mManagerInstance");
		reset(PrefUtil.class, "sPref");
		reset(StatsUtil.class, "sPref");
		reset(StatsUtil.class, "sContext");
		app = RuntimeEnvironment.getApplication();
		// Reports 100000 total, free and available blocks for external storage, so free-space
		// queries made before downloading see room for the package.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
	}

	/**
	 * Sets a private static field to null by reflection; the name must match the library's field
	 * exactly, or getDeclaredField throws NoSuchFieldException and setUp fails.
	 */
	static void reset(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/**
	 * Drains the started-service queue until an intent for the given class turns up; intents for
	 * other services are consumed on the way, and null is returned once the queue is empty.
	 */
	Intent nextService(Class<?> type) {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (intent.getComponent().getClassName().equals(type.getName())) {
				return intent;
			}
		}
		return null;
	}

	/** The launch check, the upgrade dialog it opens, and a tap on its upgrade button. */
	File checkAndDownload() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		new UpgradeChecker(activity).checkUpgradeNow();
		// The check finishes off the main thread, so the test polls until it has queued a service
		// start.
		TestServer.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent show = nextService(UpgradeMonitorService.class);
		// The monitor intent must carry command 10 to reach the branch that opens the dialog.
		assertEquals(10, show.getIntExtra("extra.cmd", -1));
		// onHandleIntent is called directly, so the command runs synchronously on the test thread.
		Robolectric.buildService(UpgradeMonitorService.class, show).create().get().onHandleIntent(show);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(1001, open.getIntExtra("extra.dialog.id", -1));
		Robolectric.buildActivity(UpgradeActivity.class, open).setup();
		// The confirm tap only queues the download service start; it is then taken from the queue,
		// created and started by hand.
		ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_info_tv_confirm).performClick();
		Robolectric.buildService(UpgradeDownloadService.class, nextService(UpgradeDownloadService.class)).create()
				.startCommand(0, 1);
		TestServer.waitFor(() -> !UpgradeDownloadService.isDownloading());
		// The expected package path is returned whether or not the file exists, since the
		// damaged-start test expects it to be gone.
		return new File(Util.getDownloadPath(app));
	}

	@Test
	public void newerVersionIsDownloadedWithProgressAndVerified() throws Exception {
		File apk = checkAndDownload();

		assertEquals(OFFERED, PrefUtil.getNewVersionCode(app));
		assertTrue(apk.getPath().contains("/ColorOS/ShoppingCenter/upgrade/"));
		// The size and MD5 stored from the server's offer must both match the file actually
		// written.
		assertEquals(PrefUtil.getNewApkFileSize(app), apk.length());
		assertTrue(PrefUtil.getFileMD5(app).equalsIgnoreCase(Util.getMD5(apk)));
		assertEquals("100", PrefUtil.getDownloadProgress(app));
		// A successful download starts an ACTION_VIEW intent pointing at the package to install
		// it.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	@Test
	public void resumedPackageWithADamagedStartIsRefused() throws Exception {
		// an earlier download of the offered version stopped after 1000 bytes, which were damaged since
		PrefUtil.setAppDir(app, StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/upgrade"));
		PrefUtil.setNewVersionCode(app, OFFERED);
		PrefUtil.setDownloadSize(app, "1000");
		// The partial file is 1000 zero bytes at the download path, so the resumed download
		// appends after wrong bytes and the whole-file MD5 cannot match the offered one.
		File partial = new File(Util.getDownloadPath(app));
		partial.getParentFile().mkdirs();
		Files.write(partial.toPath(), new byte[1000]);
		File apk = checkAndDownload();

		// The refused package is deleted, no install is started, and the error dialog shows the
		// MD5 message.
		assertFalse(apk.exists());
		assertNull(shadowOf(app).getNextStartedActivity());
		Dialog error = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.upgrade_error_md5),
				((TextView) error.findViewById(R.id.upgrade_dialog_error_tv_hint)).getText().toString());
	}

	@Test
	public void manualCheckWithoutNewerVersionSaysUpToDate() throws Exception {
		// Setting the installed versionCode to OFFERED means the server's offer is not newer than
		// the app.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = OFFERED;
		Activity activity = Robolectric.setupActivity(Activity.class);
		UpgradeChecker checker = new UpgradeChecker(activity);
		checker.checkUpgradeWithDialog();
		assertTrue(checker.checkingDialog.isShowing());
		TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);

		assertEquals(app.getString(R.string.upgrade_update_already), ShadowToast.getTextOfLatestToast());
		assertFalse(checker.checkingDialog.isShowing());
		// No monitor service start means no upgrade dialog was requested.
		assertNull(nextService(UpgradeMonitorService.class));
	}
}
