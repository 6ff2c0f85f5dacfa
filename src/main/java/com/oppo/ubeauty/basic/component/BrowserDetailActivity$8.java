package com.oppo.ubeauty.basic.component;

import android.view.View;
import com.oppo.ubeauty.basic.common.StatisticsUtil;

class BrowserDetailActivity$8 implements View.OnClickListener {
    final BrowserDetailActivity activity;

    BrowserDetailActivity$8(BrowserDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Steps back through web history when it can and logs the event. Otherwise the activity
        // finishes.
        if(this.activity.goBack()) {
            StatisticsUtil.sendEvent(this.activity, "click_back_on_embedded_browser");
        } else {
            this.activity.finish();
        }

    }
}
