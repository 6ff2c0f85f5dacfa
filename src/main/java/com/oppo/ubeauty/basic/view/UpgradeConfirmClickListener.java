/*
 * Confirm-button handler for UpgradeInfoDialog. It calls onConfirm when a callback is set and does
 * not dismiss the dialog, so the dialog stays showing after the click.
 */
package com.oppo.ubeauty.basic.view;

import android.view.View;

final class UpgradeConfirmClickListener implements View.OnClickListener{

    /**
     * owner
     */
    private final UpgradeInfoDialog owner;

    /**
     * owner
     * @param owner 参数
     */
    public UpgradeConfirmClickListener(UpgradeInfoDialog owner){
        this.owner = owner;
    }

    /**
     * 回调
     * @param view 参数
     */
    @Override
    public void onClick(View view) {
        if (owner.callback != null) {
            owner.callback.onConfirm();
        }
    }

}
