package com.oppo.ubeauty.basic.component;

import android.webkit.WebView;

class BrowserDetailActivity$5 implements Runnable {
    final BrowserDetailActivity activity;
    final WebView webView;

    BrowserDetailActivity$5(BrowserDetailActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Runs the activity's jsCode in the loaded page. A NullPointerException is only logged, so
     * this runnable never throws.
     */
    public void run() {
        try {
            webView.loadUrl("javascript:" + this.activity.jsCode);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
}
