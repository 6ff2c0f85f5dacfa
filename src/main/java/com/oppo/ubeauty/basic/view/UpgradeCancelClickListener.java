/*
 * Cancel-button handler for UpgradeInfoDialog. It calls the dialog's onCancel callback when one is
 * set, then always dismisses the dialog.
 */
package com.oppo.ubeauty.basic.view;

import android.view.View;

final class UpgradeCancelClickListener implements View.OnClickListener {

    /**
     * owner
     */
    final UpgradeInfoDialog owner;

    /**
     * owner
     * @param owner 参数
     */
    public UpgradeCancelClickListener(UpgradeInfoDialog owner){
        this.owner = owner;
    }

    /**
     * 回调
     * @param view 参数
     */
    @Override
    public void onClick(View view) {
        if (owner.callback != null) {
            owner.callback.onCancel();
        }
        owner.dismiss();
    }

}
