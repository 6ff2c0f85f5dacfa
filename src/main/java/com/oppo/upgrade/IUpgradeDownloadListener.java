package com.oppo.upgrade;

import com.oppo.upgrade.model.UpgradeInfo;

import java.io.File;

/**
 * 下载安装包的监听器，回调都在主线程
 */
public interface IUpgradeDownloadListener {
	void onStartDownload();

	void onUpdateDownloadProgress(int progress, long downloadedSize);

	void onDownloadSuccess(File file);

	// 20: 网络错误 21: 空间不足 22: MD5校验失败
	void onDownloadFail(int reason);

	void onPauseDownload();

	void onUpgradeCancel(UpgradeInfo upgradeInfo);
}
