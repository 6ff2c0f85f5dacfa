/*
 * Retry-button handler for UpgradeErrorDialog. It calls the dialog's onConfirm callback when one
 * is set, then always dismisses the dialog, with or without a callback.
 */
package com.oppo.ubeauty.basic.view;

import android.view.View;

final class TryAgainClickListener implements View.OnClickListener {

    /**
     * owner
     */
    final UpgradeErrorDialog owner;

    /**
     * owner
     * @param owner 参数
     */
    public TryAgainClickListener(UpgradeErrorDialog owner){
        this.owner = owner;
    }

    /**
     * 回调接口
     * @param view 参数
     */
    @Override
    public void onClick(View view) {
        if (owner.callback != null) {
            owner.callback.onConfirm();
        }
        owner.dismiss();
    }

}
