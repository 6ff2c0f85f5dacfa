/*
 * Tracks page-load progress for the dress page's WebView and redirects popup navigations to a
 * separate browser screen. It works together with DressWebChromeClient through fields of
 * DressWebViewLayout. onReceivedError, or a mismatched title, sets hasLoaded, and onPageFinished
 * then hides the web view and clears the flag for the next load. When
 * DressWebChromeClient.onCreateWindow has raised hasPendingLoad, the next URL is not loaded in
 * place. It is recorded in statistics and opened in BrowserActivity instead.
 */
package com.oppo.ubeauty.dress.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.shopping.component.ViewStatTracker;

final class DressWebViewClient extends WebViewClient {
    final DressWebViewLayout layout;

    DressWebViewClient(final DressWebViewLayout dressWebViewLayout) {
        this.layout = dressWebViewLayout;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A finished page ends any pending popup state, so later link clicks load normally in the
        // WebView.
        this.layout.hasPendingLoad = false;
        if (this.layout.progressBar != null)
            this.layout.progressBar.setVisibility(View.GONE);
        // The view is shown only if no error was flagged during this load and the layout has not
        // asked for it to stay hidden; otherwise it is forced to GONE.
        if (this.layout.webView != null && !this.layout.hasLoaded
                && !this.layout.webViewHidden)
            this.layout.webView.setVisibility(View.VISIBLE);
        else if (this.layout.webView != null)
            this.layout.webView.setVisibility(View.GONE);
        // Reset here so an error affects only the load that raised it.
        this.layout.hasLoaded = false;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.layout.progressBar != null)
            this.layout.progressBar.setVisibility(View.GONE);
        if (this.layout.loadErrorText != null)
            this.layout.loadErrorText.setVisibility(View.VISIBLE);
        // Read by onPageFinished, which runs after this and keeps the failed page out of sight.
        this.layout.hasLoaded = true;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        // Only a navigation that follows onCreateWindow is redirected; ordinary links return false
        // and load in this WebView.
        if (this.layout.hasPendingLoad) {
            if (this.layout.context != null) {
                // Only a positive combId is recorded as a buy-intent combination; zero or negative
                // ids skip that counter but still send the click events.
                if (this.layout.combId > 0)
                    ViewStatTracker.getInstance(this.layout.context.getApplicationContext()).addToBuyCombs(
                            this.layout.combId);
                StatisticsUtil.sendEvent(this.layout.context, "click_wardrobe_dress_enterinto_webview");
                StatisticsUtil.sendEvent(this.layout.context, "click_all_dress_shopping_buy");
                StatisticsUtil.sendEvent(this.layout.context, "click_all_shopping_buy");
                StatisticsTracker.trackUserAction(this.layout.context, "P002", "1");
                Intent intent = new Intent();
                intent.setClass(this.layout.context, BrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("source", "WardrobeDetail");
                // The value 2 marks this entry point; DressShareListAdapter opens the same
                // activity with 1.
                intent.putExtra("webSource", 2);
                this.layout.context.startActivity(intent);
            }
            // Cleared whether or not a context was available, so only one navigation per popup is
            // diverted. Returning true cancels the load in the WebView even when no activity could
            // be started.
            this.layout.hasPendingLoad = false;
            result = true;
        }
        return result;
    }
}
