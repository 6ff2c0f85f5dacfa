package com.oppo.ubeauty.basic.component;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

class BrowserActivity$9 extends Dialog {
	BrowserActivity$9(BrowserActivity browseractivity, Context context, int i) {
		super(context, i);
		this.this$0 = browseractivity;
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		// Menu key
		if (i == 82)
			this.this$0.toggleMenu();
		// After toggling the menu, the key still goes to the default Dialog handling.
		return super.onKeyDown(i, keyevent);
	}

	final BrowserActivity this$0;
}
