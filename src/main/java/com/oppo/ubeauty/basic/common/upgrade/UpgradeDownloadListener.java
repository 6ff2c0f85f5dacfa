/*
 * Passes each download event from the upgrade library on to the optional static
 * UpgradeMonitorService.downloadListener and keeps the service's notification in step. Progress
 * refreshes the service's progress notification, while failure, success, pause and cancel each
 * remove notification 10101. Success always launches the package installer on the downloaded file;
 * failure opens UpgradeActivity only when no listener is registered.
 */
package com.oppo.ubeauty.basic.common.upgrade;

import android.content.Intent;
import android.net.Uri;

import com.oppo.upgrade.IUpgradeDownloadListener;
import com.oppo.upgrade.model.UpgradeInfo;
import com.oppo.upgrade.util.LogUtil;

import java.io.File;

final class UpgradeDownloadListener implements IUpgradeDownloadListener {
    final UpgradeMonitorService service;

    UpgradeDownloadListener(UpgradeMonitorService monitorService) {
        this.service = monitorService;
    }

    @Override
    public final void onDownloadFail(int fail) {
        LogUtil.debugMsg("onDownloadFail:" + fail);
        if (UpgradeMonitorService.downloadListener != null) {
            UpgradeMonitorService.downloadListener.onDownloadFail(fail);
        } else {
            // With no listener to report to, the failure is shown through UpgradeActivity, with
            // dialog id 1003 and the fail code as extras.
            Intent intent = new Intent(this.service, UpgradeActivity.class);
            intent.putExtra("extra.dialog.id", 1003);
            intent.putExtra("extra.fail.reason", fail);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which a Service context needs in order to start
            // an activity.
            intent.addFlags(268435456);
            this.service.startActivity(intent);
        }
        this.service.notificationManager.cancel(10101);
    }

    @Override
    public final void onDownloadSuccess(File upgradeFile) {
        LogUtil.debugMsg("onDownloadSuccess:");
        Intent install = new Intent();
        install.addFlags(268435456);
        install.setAction("android.intent.action.VIEW");
        // Opens the file through ACTION_VIEW with the APK MIME type, before the listener hears of
        // the success.
        install.setDataAndType(Uri.fromFile(upgradeFile), "application/vnd.android.package-archive");
        this.service.startActivity(install);
        if (UpgradeMonitorService.downloadListener != null) {
            UpgradeMonitorService.downloadListener.onDownloadSuccess(upgradeFile);
        }
        this.service.notificationManager.cancel(10101);
    }

    @Override
    public final void onPauseDownload() {
        LogUtil.debugMsg("onPauseDownload:");
        if (UpgradeMonitorService.downloadListener != null) {
            UpgradeMonitorService.downloadListener.onPauseDownload();
        }
        this.service.notificationManager.cancel(10101);
    }

    @Override
    public final void onStartDownload() {
        LogUtil.debugMsg("onStartDownload:");
        if (UpgradeMonitorService.downloadListener != null) {
            UpgradeMonitorService.downloadListener.onStartDownload();
        }
    }

    @Override
    public final void onUpdateDownloadProgress(int progress, long size) {
        if (UpgradeMonitorService.downloadListener != null) {
            UpgradeMonitorService.downloadListener.onUpdateDownloadProgress(progress, size);
        }
        // Unlike onStartDownload, this touches the notification on every progress call, whether or
        // not a listener is set.
        this.service.showProgressNotification(progress);
    }

    @Override
    public final void onUpgradeCancel(UpgradeInfo info) {
        LogUtil.debugMsg("onUpgradeCancel:" + (info == null ? "null" : info.toString()));
        if (UpgradeMonitorService.downloadListener != null) {
            UpgradeMonitorService.downloadListener.onUpgradeCancel(info);
        }
        this.service.notificationManager.cancel(10101);
    }
}
