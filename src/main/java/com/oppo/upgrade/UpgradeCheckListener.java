/*
 * Relays the check task's callbacks to the manager's ICheckUpgradeListener, adding the manager's
 * current upgrade type to each one, and skips the call when no listener is set. On success it
 * stores the response on the manager through its package-private fields. It then removes files and
 * records left for a different version code and saves the new info before reporting completion.
 */
package com.oppo.upgrade;

import android.text.TextUtils;

import com.oppo.upgrade.model.UpgradeInfo;
import com.oppo.upgrade.task.CheckUpgradeTask;
import com.oppo.upgrade.util.PrefUtil;
import com.oppo.upgrade.util.Util;

import java.io.File;

/**
 * 升级检测的监听器，主要用来回调检测事件
 */
class UpgradeCheckListener implements CheckUpgradeTask.ICheckListener {
	final UpgradeManager upgradeManager;

	public UpgradeCheckListener(UpgradeManager manager) {
		upgradeManager = manager;
	}

	@Override
	public void onCheckError(int type) {
		if (upgradeManager.mCheckListener != null) {
			upgradeManager.mCheckListener.onCheckError(upgradeManager.mUpgradeType, type);
		}
	}

	@Override
	public void onCheckStart() {
		if (upgradeManager.mCheckListener != null) {
			upgradeManager.mCheckListener.onStartCheck(upgradeManager.mUpgradeType);
		}
	}

	@Override
	public void onCheckUpgradeComplete(boolean isSuccess, UpgradeInfo response) {
		if (isSuccess) {
			// Assigned before the checks below, so a null, flagged or URL-less response still
			// replaces the manager's previous info, yet no onCompleteCheck is sent for it.
			upgradeManager.mUpgradeInfo = response;
			// 升级信息为空、upgradeFlag为1或升级地址为空时不处理
			if (upgradeManager.mUpgradeInfo == null || upgradeManager.mUpgradeInfo.upgradeFlag == 1 || TextUtils.isEmpty(upgradeManager.mUpgradeInfo.apkUrl)) {
				return;
			}

			// Example: recorded 120 and incoming 125 deletes the three files and the old records;
			// recorded and incoming both 125 keeps them.
			if (PrefUtil.getNewVersionCode(upgradeManager.mContext) != upgradeManager.mUpgradeInfo.versionCode) {// 新版本不是上次记录的新版本
				File oldApk = new File(Util.getDownloadPath(upgradeManager.mContext));
				if (oldApk.exists()) {
					oldApk.delete();
				}
				File oldpatchFile = new File(Util.getPatchFileDownloadPath(upgradeManager.mContext));
				if (oldpatchFile.exists()) {
					oldpatchFile.delete();
				}
				File oldNewApk = new File(Util.getNewApkFilePath(upgradeManager.mContext));
				if (oldNewApk.exists()) {
					oldNewApk.delete();
				}
				PrefUtil.removeOldUpgradeInfo(upgradeManager.mContext);
			}
			PrefUtil.saveUpgradeInfo(upgradeManager.mContext, upgradeManager.mUpgradeInfo);

			if (upgradeManager.mCheckListener != null) {
				upgradeManager.mCheckListener.onCompleteCheck(upgradeManager.mUpgradeType, true, response);
			}
		} else {
			if (upgradeManager.mCheckListener != null) {
				upgradeManager.mCheckListener.onCompleteCheck(upgradeManager.mUpgradeType, false, null);
			}
		}
	}
}
