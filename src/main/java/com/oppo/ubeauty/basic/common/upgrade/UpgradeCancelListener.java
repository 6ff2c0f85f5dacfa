/*
 * Stops the upgrade in progress when the dialog is cancelled, by calling cancelUpgrade on the
 * checker's upgradeManager.
 */
package com.oppo.ubeauty.basic.common.upgrade;

import android.content.DialogInterface;

final class UpgradeCancelListener implements DialogInterface.OnCancelListener {
    final UpgradeChecker host;

    UpgradeCancelListener(UpgradeChecker checker) {
        this.host = checker;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.host.upgradeManager.cancelUpgrade();
    }
}
