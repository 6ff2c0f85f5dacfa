/*
 * Cancel-button handler for UpgradeErrorDialog. It calls the dialog's onCancel callback when one
 * is set, then always dismisses the dialog, so the callback runs while the dialog is still
 * showing.
 */
package com.oppo.ubeauty.basic.view;

import android.view.View;

final class ErrorCancelClickListener implements View.OnClickListener {
    /**
     * owner
     */
    final UpgradeErrorDialog owner;

    /**
     * owner
     * @param owner 参数
     */
    public ErrorCancelClickListener(UpgradeErrorDialog owner){
        this.owner = owner;
    }

    /**
     * 点击回调
     * @param view 点击控件
     */
    @Override
    public void onClick(View view) {
        if (owner.callback != null) {
            owner.callback.onCancel();
        }
        owner.dismiss();
    }

}
