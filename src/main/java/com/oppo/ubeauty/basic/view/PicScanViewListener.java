/*
 * Lets a PicScanImageView drive the progress bar of its PicScanView: showing makes the bar
 * visible, and hiding sets it to GONE so it takes no layout space.
 */
package com.oppo.ubeauty.basic.view;

import android.view.View;

final class PicScanViewListener implements PicScanImageView.ProgressBarControlListener {
    final PicScanView view;

    PicScanViewListener(PicScanView view) {
        this.view = view;
    }
    
    @Override
    public final void showProgressBar() {
        view.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideProgressBar() {
        view.progressBar.setVisibility(View.GONE);      
    }
}
