/*
 * IntentService that runs the command in the extra.cmd value on its worker thread: 10 opens
 * UpgradeActivity on the info dialog, and 11 posts a notification saying an upgrade is available,
 * which opens that dialog when tapped. onCreate registers an UpgradeDownloadListener bound to this
 * service on the shared UpgradeManager. showProgressNotification keeps an ongoing progress
 * notification up to date. UpgradeActivity sets the static downloadListener in onCreate and clears
 * it in onDestroy.
 */
package com.oppo.ubeauty.basic.common.upgrade;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import color.support.v4.app.NotificationCompat;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.FileUtils;
import com.oppo.upgrade.IUpgradeDownloadListener;
import com.oppo.upgrade.UpgradeManager;

public class UpgradeMonitorService extends IntentService {

	IUpgradeDownloadListener progressListener = new UpgradeDownloadListener(this);

	NotificationManager notificationManager;

    public UpgradeMonitorService() {
        super("UpgradeMonitor");
    }

    /**
     * Uses the application context, so the service start does not depend on the caller; the
     * request is handled as command 10.
     */
    public static void showUpgradeDialog(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        intent.putExtra("extra.cmd", 10);
        context.getApplicationContext().startService(intent);
    }

	/**
	 * The field is static so the activity can register whether or not a service instance exists;
	 * it keeps its reference until set to null.
	 */
	static IUpgradeDownloadListener downloadListener;

	UpgradeManager upgradeManager;

	@Override
	public void onCreate() {
		super.onCreate();

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		upgradeManager = UpgradeManager.getInstance(getApplicationContext());
		upgradeManager.setUpgradeDownloadListener(progressListener);
	}

	public static void setDownloadListener(IUpgradeDownloadListener listener) {
		UpgradeMonitorService.downloadListener = listener;
	}

	public static void showUpgradeNotification(Context context) {
		Intent intent = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
		intent.putExtra("extra.cmd", 11);
		context.getApplicationContext().startService(intent);
	}

	/**
	 * Tapping the notification reopens UpgradeActivity on dialog 1002, and FLAG_UPDATE_CURRENT
	 * refreshes the extras of an existing PendingIntent with request code 0. The fixed id 10101
	 * means each call replaces the previous notification: progress 42 shows "42%" with the bar at
	 * 42 of 100.
	 */
	final void showProgressNotification(int progress) {
		Intent notificationIntent = new Intent(this, UpgradeActivity.class);
		notificationIntent.putExtra("extra.dialog.id", 1002);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		String title = upgradeManager.getAppName();
		Notification n = new NotificationCompat.Builder(this)
				.setContentTitle(title)
				.setContentText(progress + "%")
				.setLargeIcon(
						((BitmapDrawable) FileUtils.getAppIcon(getApplicationContext())).getBitmap())
				.setContentIntent(pendingIntent).setTicker(title).setOngoing(true)
				.setProgress(100, progress, false).build();

		// The icon field is set directly after build, so it decides the small icon of this
		// notification.
		n.icon = R.anim.upgrade_stat_download;

		notificationManager.notify(10101, n);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// A missing extra gives -1, which falls through to the default branch and does nothing.
		int cmd = intent.getIntExtra("extra.cmd", -1);

		switch (cmd) {
		case 10: {
			Intent tmp = new Intent(this, UpgradeActivity.class);
			tmp.putExtra("extra.dialog.id", 1001);
			// NEW_TASK is required because an activity started from a Service context has no task
			// to join.
			tmp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(tmp);
			break;
		}
		case 11: {
			Intent tmp = new Intent(this, UpgradeActivity.class);
			tmp.putExtra("extra.dialog.id", 1001);
			// FLAG_ONE_SHOT lets this PendingIntent fire only once.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, tmp,
					PendingIntent.FLAG_ONE_SHOT);

			String title = upgradeManager.getAppName()
					+ getString(R.string.upgrade_notify_upgrade_label);

			// The new version's name fills the format argument of the content string.
			String content = getString(R.string.upgrade_notify_upgrade_content,
					upgradeManager.getUpgradeInfo().versionName);

			Notification n = new NotificationCompat.Builder(this)
					.setContentTitle(title)
					.setContentText(content)
					.setLargeIcon(
							((BitmapDrawable) FileUtils.getAppIcon(getApplicationContext()))
									.getBitmap()).setContentIntent(pendingIntent)
					.setTicker(title).setAutoCancel(true).build();

			n.icon = R.drawable.upgrade_notif_update;

			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			notificationManager.cancel(10100);

			// Id 10100 is separate from the progress id 10101, so the two notifications replace
			// only themselves and can be shown together.
			notificationManager.notify(10100, n);

			break;
		}
		default:
			break;
		}

	}
}
