package com.oppo.ubeauty.basic.component;

import android.view.View;

class BrowserActivity$6 implements View.OnClickListener {
	BrowserActivity$6(BrowserActivity browseractivity) {
		super();
		this.this$0 = browseractivity;
	}

	@Override
	public void onClick(View view) {
		// Hides the overlay if visible (0 is VISIBLE, 8 is GONE), then runs any handler and
		// refreshes.
		if (this.this$0.overlayView.getVisibility() == 0)
			this.this$0.overlayView.setVisibility(8);
		if (this.this$0.clickHandler != null)
			this.this$0.clickHandler.handle();
		this.this$0.refreshPage();
	}

	final BrowserActivity this$0;
}
