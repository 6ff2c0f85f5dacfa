/*
 * Handles dialog actions: confirming asks the checker's upgradeManager to run the check again, and
 * cancelling does nothing.
 */
package com.oppo.ubeauty.basic.common.upgrade;

import com.oppo.ubeauty.basic.view.UpgradeBaseDialog;

final class UpgradeRetryListener implements UpgradeBaseDialog.DialogActionListener {
    final UpgradeChecker host;

    UpgradeRetryListener(UpgradeChecker checker) {
        this.host = checker;
    }

    @Override
    public final void onConfirm() {
        this.host.upgradeManager.checkUpgradeAgain();
    }

    @Override
    public final void onCancel() {
    }
}
