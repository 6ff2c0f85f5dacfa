/*
 * Handles the upgrade info dialog 1001. Confirm starts the download and, only when that succeeds,
 * replaces 1001 with the progress dialog 1002. Cancel cancels the upgrade, closes the activity
 * and, when upgradeFlag is 2, exits the app.
 */
package com.oppo.ubeauty.basic.common.upgrade;

import android.os.Handler;

import com.oppo.ubeauty.basic.view.UpgradeBaseDialog;

final class UpgradeDialogListener implements UpgradeBaseDialog.DialogActionListener {

	final UpgradeActivity activity;

	UpgradeDialogListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		if (activity.upgradeManager.startDownload()) {
			activity.removeDialog(1001);
			activity.showDialog(1002);
		}
	}

	@Override
	public final void onCancel() {
		activity.upgradeManager.cancelUpgrade();

		Handler handler = new Handler();
		handler.postDelayed(new FinishActivityTask(activity), 0);

		if (activity.upgradeInfo.upgradeFlag == 2) {
			UpgradeChecker.releaseResources(activity);
		}
	}

}
