/*
 * Turns upgrade-check callbacks into UI on the checker's activity. For upgradeType 1, onStartCheck
 * opens the checking dialog, and completion or a network error replaces it with the upgrade
 * dialog, an up-to-date toast or an error dialog. For any other type, a found UpgradeInfo is
 * stored on the checker and its upgradeFlag chooses between the dialog, a notification or nothing,
 * with per-version and per-day limits kept in UpgradePrefs.
 */
package com.oppo.ubeauty.basic.common.upgrade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.UpgradePrefs;
import com.oppo.upgrade.ICheckUpgradeListener;
import com.oppo.upgrade.model.UpgradeInfo;
import com.oppo.upgrade.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class UpgradeCheckListener implements ICheckUpgradeListener {
    final UpgradeChecker host;

    UpgradeCheckListener(UpgradeChecker checker) {
        this.host = checker;
    }

    @Override
    @SuppressLint("NewApi")
    public final void onCheckError(int upgradeType, int errorCode) {
        LogUtil.debugMsg("onCheckError----------->" + errorCode);
        // Only a type-1 check with error code 11 on a live activity gets any UI; every other error
        // is just logged, and the checking dialog is left as it is.
        if (upgradeType == 1) {
            switch (errorCode) {
                case 11:
                    if (!this.host.activity.isDestroyed()) {
                        UpgradeChecker.cancelCheckingDialog(this.host);
                        UpgradeChecker.showCheckDialog(this.host, 2, this.host.activity.getString(R.string.upgrade_network_error));
                        return;
                    }
                    break;
            }
        }
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public final void onCompleteCheck(int upgradeType, boolean needUpdate, UpgradeInfo upgradeInfo) {
        // cancelCheckingDialog runs on every completion, before either branch.
        UpgradeChecker.cancelCheckingDialog(this.host);
        LogUtil.debugMsg("onCompleteCheck----------->\n upgradeType:" + upgradeType + "\n hasUpgrade:" + needUpdate + "\n upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));
        Context appContext = this.host.activity.getApplicationContext();
        // needUpdate is only logged; each branch depends only on whether upgradeInfo is null.
        if (upgradeType == 1) {
            if (upgradeInfo != null) {
                UpgradeMonitorService.showUpgradeDialog(this.host.activity);
            } else {
                // Duration 0 is Toast.LENGTH_SHORT.
                android.widget.Toast.makeText(appContext, R.string.upgrade_update_already, 0).show();
            }
        } else if (upgradeInfo != null) {
            // For non-type-1 checks a null upgradeInfo does nothing at all; a found one is kept on
            // the shared checker.
            this.host.upgradeInfo = upgradeInfo;
            switch (this.host.upgradeInfo.upgradeFlag) {
                case 0:
                    // A new versionCode restarts the count, so each version gets its own three
                    // showings.
                    if (UpgradePrefs.getSavedVersionCode(appContext) != upgradeInfo.versionCode) {
                        UpgradePrefs.saveVersionCode(appContext, upgradeInfo.versionCode);
                        UpgradePrefs.resetUpgradeCount(appContext);
                    }
                    int upgradeCount = UpgradePrefs.getUpgradeCount(appContext);
                    // The local day as a yyyyMMdd string, so any two checks on the same day
                    // compare equal; a null stored date never equals it.
                    String curDate = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
                    String lastCheckDate = UpgradePrefs.getLastCheckDate(appContext);
                    // Show the dialog at most three times per version and once per day; otherwise only notify
                    if (upgradeCount < 3 && !curDate.equals(lastCheckDate)) {
                        UpgradePrefs.saveLastCheckDate(appContext, curDate);
                        UpgradePrefs.saveUpgradeCount(appContext, upgradeCount + 1);
                        UpgradeMonitorService.showUpgradeDialog(this.host.activity);
                        return;
                    }
                    UpgradeMonitorService.showUpgradeNotification(this.host.activity.getApplicationContext());
                    return;
                // Flag 2 shows the dialog on every check, with no count or date limit; flag 3 only
                // logs.
                case 2:
                    UpgradeMonitorService.showUpgradeDialog(this.host.activity);
                    return;
                case 3:
                    LogUtil.debugMsg("upgradeFlag----------->" + upgradeInfo.upgradeFlag);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onStartCheck(int upgradeType) {
        LogUtil.debugMsg("onStartCheck----------->");
        if (upgradeType == 1) {
            UpgradeChecker.showCheckDialog(this.host, 1, "");
        }
    }
}
