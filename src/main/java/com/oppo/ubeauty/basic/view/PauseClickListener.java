/*
 * Pause-button handler for UpgradeDownloadDialog. It forwards the click to the dialog's
 * DownloadActionListener when one is set and, unlike cancel, leaves the dialog open.
 */
package com.oppo.ubeauty.basic.view;

import android.view.View;

final class PauseClickListener implements View.OnClickListener{

    /**
     * owner
     */
    final UpgradeDownloadDialog owner;

    /**
     * owner
     * @param owner 参数
     */
    public PauseClickListener(UpgradeDownloadDialog owner){
        this.owner = owner;
    }

    /**
     * 回调
     * @param v 参数
     */
    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onPauseClicked();
        }
    }

}
