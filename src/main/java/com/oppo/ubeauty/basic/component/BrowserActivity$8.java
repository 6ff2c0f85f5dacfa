package com.oppo.ubeauty.basic.component;

import android.view.View;
import com.oppo.ubeauty.basic.common.StatisticsUtil;

class BrowserActivity$8 implements View.OnClickListener {
	BrowserActivity$8(BrowserActivity browseractivity) {
		super();
		this.this$0 = browseractivity;
	}

	@Override
	public void onClick(View view) {
		// Back steps through WebView history and logs the event; with no history the activity
		// finishes.
		if (this.this$0.goBackInWebView())
			StatisticsUtil.sendEvent(this.this$0, "click_back_on_embedded_browser");
		else
			this.this$0.finish();
	}

	final BrowserActivity this$0;
}
