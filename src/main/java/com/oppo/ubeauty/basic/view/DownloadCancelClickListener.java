/*
 * Cancel-button handler for UpgradeDownloadDialog. It tells the dialog's DownloadActionListener,
 * if one is set, that cancel was clicked, then dismisses the dialog, with or without a listener.
 */
package com.oppo.ubeauty.basic.view;

import android.view.View;

final class DownloadCancelClickListener implements View.OnClickListener {

    /**
     * owner
     */
    final UpgradeDownloadDialog owner;

    /**
     * owner
     * @param owner 参数
     */
    public DownloadCancelClickListener(UpgradeDownloadDialog owner){
        this.owner = owner;
    }

    /**
     * 回调
     * @param view 参数
     */
    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onCancelClicked();
        }
        owner.dismiss();
    }

}
