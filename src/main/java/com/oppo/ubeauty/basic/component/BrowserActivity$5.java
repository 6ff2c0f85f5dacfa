package com.oppo.ubeauty.basic.component;

import android.webkit.WebView;

class BrowserActivity$5 implements Runnable {
	BrowserActivity$5(BrowserActivity browseractivity, WebView webview) {
		super();
		this.this$0 = browseractivity;
		this.val$view = webview;
	}

	@Override
	public void run() {
		try {
			// Runs injectedScript in this view; a NullPointerException is only logged and never
			// rethrown.
			this.val$view.loadUrl("javascript:" + this.this$0.injectedScript);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}

	}

	final BrowserActivity this$0;

	final WebView val$view;
}
