package com.oppo.upgrade;

import com.oppo.upgrade.model.UpgradeInfo;

/**
 * 检测升级的监听器，type为UpgradeManager.UPGRADE_TYPE_AUTO或UPGRADE_TYPE_MANUAL
 */
public interface ICheckUpgradeListener {
	void onStartCheck(int type);

	void onCheckError(int type, int errorCode);

	void onCompleteCheck(int type, boolean hasUpgrade, UpgradeInfo upgradeInfo);
}
