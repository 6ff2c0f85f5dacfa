/*
 * Handles the failure dialog 1004. Confirm retries the download and, only if it starts, swaps in
 * the progress dialog 1002. Cancel closes the activity and, when upgradeFlag is 2, exits the app.
 */
package com.oppo.ubeauty.basic.common.upgrade;

import android.os.Handler;

import com.oppo.ubeauty.basic.view.UpgradeBaseDialog;

final class FailDialogListener implements UpgradeBaseDialog.DialogActionListener {

	final UpgradeActivity activity;

	FailDialogListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		if (activity.upgradeManager.startDownload()) {
			activity.removeDialog(1004);
			activity.showDialog(1002);
		}
	}

	@Override
	public final void onCancel() {
		Handler handler = new Handler();
		handler.postDelayed(new FinishActivityTask(activity), 0);

		if (activity.upgradeInfo.upgradeFlag == 2) {
			UpgradeChecker.releaseResources(activity);
		}
	}
}
