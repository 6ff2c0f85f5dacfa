package com.oppo.ubeauty.basic.component;

import android.view.View;

class BrowserDetailActivity$6 implements View.OnClickListener {
    final BrowserDetailActivity activity;

    BrowserDetailActivity$6(BrowserDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // 0 and 8 are View.VISIBLE and View.GONE. The hint is hidden before the close listener and
        // onCloseClicked run.
        if(this.activity.hintView.getVisibility() == 0) {
            this.activity.hintView.setVisibility(8);
        }

        if(this.activity.closeListener != null) {
            this.activity.closeListener.onClose();
        }

        this.activity.onCloseClicked();
    }
}
