/*
 * Starts upgrade checks for a host activity and holds the dialogs used while checking. The
 * constructor registers an UpgradeCheckListener bound to this checker on the shared
 * UpgradeManager, so check results arrive through that listener. showCheckDialog and
 * cancelCheckingDialog are static package helpers that take the checker explicitly and reuse its
 * dialog fields. No check is requested unless the upgrade storage directory can be provided.
 * detachAndCheckDownloading unregisters the listener and reports whether a download is running.
 */
package com.oppo.ubeauty.basic.common.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.ActivityStack;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.ubeauty.basic.view.UpgradeCheckingDialog;
import com.oppo.ubeauty.basic.view.UpgradeErrorDialog;
import com.oppo.upgrade.ICheckUpgradeListener;
import com.oppo.upgrade.UpgradeManager;
import com.oppo.upgrade.model.UpgradeInfo;
import com.oppo.upgrade.util.LogUtil;

import java.io.File;

public final class UpgradeChecker {

	Activity activity;

	ICheckUpgradeListener checkListener = new UpgradeCheckListener(this);

	UpgradeInfo upgradeInfo;

	UpgradeManager upgradeManager;

	Dialog checkingDialog;

	Dialog failDialog;

	public UpgradeChecker(Activity activity) {
		this.activity = activity;
		this.upgradeManager = UpgradeManager.getInstance(this.activity.getApplicationContext());
		this.upgradeManager.setCheckUpgradeListener(checkListener);
	}

	/**
	 * type goes to checkUpgrade unchanged: 0 comes from checkUpgradeNow and 1 from
	 * checkUpgradeWithDialog.
	 */
	private void performUpgradeCheck(int type) {
		String rootDir = StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/upgrade");

		File projectRootDirFile = null;

		// TextUtils.isEmpty covers both a null and an empty result; in either case the check is
		// only logged and never started.
		if (!TextUtils.isEmpty(rootDir)) {
			projectRootDirFile = new File(rootDir);
		}

		if (projectRootDirFile == null) {
			LogUtil.debugMsg("project root dir file is null !!!");
		} else {
			upgradeManager.checkUpgrade(type, projectRootDirFile);
		}
	}

	/**
	 * 这个是检查下载的接口
	 */
	public static boolean detachAndCheckDownloading(Activity activity) {
		boolean isDownloading = false;

		if (activity != null) {
			UpgradeManager manager = UpgradeManager.getInstance(activity.getApplicationContext());
			manager.setCheckUpgradeListener(null);
			isDownloading = manager.isDownloading();
		}

		return isDownloading;
	}

	/**
	 * Any non-null context makes ActivityStack exit the whole app; the context is checked but not
	 * otherwise used.
	 */
	public static void releaseResources(Context context) {
		if (context != null) {
			ActivityStack.getInstance().exitApp();
		}
	}

	// type 1: 显示检查中对话框；type 2: 显示检查失败对话框
	static void showCheckDialog(UpgradeChecker checker, int type, String message) {
		// Each dialog is built once per checker and shown again on later calls, so a reused
		// failure dialog keeps the message it was first built with. Any type other than 1 or 2
		// does nothing.
		if (type == 1) {
			if (checker.checkingDialog == null) {
				checker.checkingDialog = new UpgradeCheckingDialog(checker.activity,
						new UpgradeCancelListener(checker));
			}
			checker.checkingDialog.show();
		} else if (type == 2) {
			if (checker.failDialog == null) {
				checker.failDialog = new UpgradeErrorDialog(checker.activity,
						checker.activity.getString(R.string.upgrade_check_fail), message,
						new UpgradeRetryListener(checker));
			}
			checker.failDialog.show();
		}
	}

	static void cancelCheckingDialog(UpgradeChecker checker) {
		// The checking dialog is cancelled only while it is showing.
		if (checker.checkingDialog != null && checker.checkingDialog.isShowing()) {
			checker.checkingDialog.cancel();
		}
	}

	public final void checkUpgradeNow() {
		performUpgradeCheck(0);
	}

	public final void checkUpgradeWithDialog() {
		performUpgradeCheck(1);
	}
}
