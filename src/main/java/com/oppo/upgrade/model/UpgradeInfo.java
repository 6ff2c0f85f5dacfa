package com.oppo.upgrade.model;

import android.text.TextUtils;

/**
 * 服务器返回的升级信息
 */
public class UpgradeInfo {
	// 0: 普通升级 1: 无升级 2: 强制升级 3: 不提示
	public int upgradeFlag;
	public int versionCode;
	public String versionName;
	public String apkUrl;
	public String upgradeComment;
	public String apkFileMD5;
	public long apkFileSize;
	public String patchUrl;
	public String patchMD5;
	public long patchSize;

	/**
	 * 需要下载的大小：有补丁时为补丁大小，否则为全量包大小
	 */
	public long getDownloadFileSize() {
		if (!TextUtils.isEmpty(patchUrl) && patchSize > 0) {
			return patchSize;
		}
		return apkFileSize;
	}

	@Override
	public String toString() {
		return "upgradeFlag:" + upgradeFlag + ",versionCode:" + versionCode + ",versionName:" + versionName
				+ ",apkUrl:" + apkUrl + ",apkFileSize:" + apkFileSize + ",apkFileMD5:" + apkFileMD5
				+ ",patchUrl:" + patchUrl + ",patchSize:" + patchSize + ",patchMD5:" + patchMD5
				+ ",upgradeComment:" + upgradeComment;
	}
}
