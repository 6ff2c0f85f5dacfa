/*
 * Handles the two buttons of the download dialog for UpgradeActivity, using the activity's
 * upgradeManager and upgradeInfo. Pause starts the download when none is running; otherwise it
 * only closes the activity and the download keeps going. Cancel stops a running download, closes
 * the activity and, when upgradeFlag is 2, exits the whole app.
 */
package com.oppo.ubeauty.basic.common.upgrade;

import android.os.Handler;

import com.oppo.ubeauty.basic.view.UpgradeDownloadDialog;
import com.oppo.upgrade.UpgradeManager;

final class DownloadDialogListener implements UpgradeDownloadDialog.DownloadActionListener {

	final UpgradeActivity activity;

	DownloadDialogListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPauseClicked() {
		if (!activity.upgradeManager.isDownloading()) {
			activity.upgradeManager.startDownload();
		}else {
			Handler handler = new Handler();
			// Posting with zero delay makes finish run after the current click callback has
			// returned.
			handler.postDelayed(new FinishActivityTask(activity), 0);
			
		}
	}

	@Override
	public final void onCancelClicked() {
		UpgradeManager mUpgradeManager = UpgradeManager.getInstance(activity
				.getApplicationContext());
		if (mUpgradeManager.isDownloading()) {
			mUpgradeManager.cancelUpgrade();
		}

		Handler handler = new Handler();
		handler.postDelayed(new FinishActivityTask(activity), 0);

		if (activity.upgradeInfo.upgradeFlag == 2) {
			UpgradeChecker.releaseResources(activity);
		}
	}
}
