/*
 * Handles window and title events for the dress page's embedded browser, and keeps its state in
 * fields of the owning DressWebViewLayout. When the page asks for a new window, any WebView left
 * in that layout's temporary container is destroyed and replaced. The new view is handed back
 * through the platform's WebViewTransport, and hasPendingLoad is raised;
 * DressWebViewClient.shouldOverrideUrlLoading reads that flag to redirect the next navigation. A
 * received title that does not match the expected page title is treated as a failed load, in the
 * same way DressWebViewClient.onReceivedError treats one.
 */
package com.oppo.ubeauty.dress.view;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.oppo.ubeauty.R;

final class DressWebChromeClient extends WebChromeClient {
    /**
     * Shared with DressWebViewClient: both read and write this layout's hasPendingLoad, hasLoaded,
     * progressBar and loadErrorText.
     */
    final DressWebViewLayout layout;

    DressWebChromeClient(final DressWebViewLayout dressWebViewLayout) {
        this.layout = dressWebViewLayout;
    }

    @Override
    public final boolean onCreateWindow(WebView view,
            boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Raised before the new window exists, so the first navigation it triggers is caught by
        // shouldOverrideUrlLoading and not shown inline.
        this.layout.hasPendingLoad = true;
        if (this.layout.tempLayout != null) {
            // The children are copied out before removeAllViews so each old WebView can still be
            // destroyed after it is detached.
            View[] oldViews = new View[this.layout.tempLayout.getChildCount()];
            for (int i = 0; i < oldViews.length; i++)
                oldViews[i] = this.layout.tempLayout.getChildAt(i);
            this.layout.tempLayout.removeAllViews();
            for (View oldView : oldViews) {
                if (oldView instanceof WebView)
                    ((WebView) oldView).destroy();
            }
        }
        // The transport carried in resultMsg is how the platform receives the new WebView;
        // sendToTarget then tells the opener the window is ready.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        WebView newView = new WebView(view.getContext());
        newView.setWebViewClient(this.layout.createWebViewClient());
        if (this.layout.tempLayout != null)
            this.layout.tempLayout.addView(newView);
        if (transport != null)
            transport.setWebView(newView);
        if (resultMsg != null)
            resultMsg.sendToTarget();
        return true;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        String exception = this.layout.getResources().getString(R.string.dress_webview_title);
        // A title that differs from the string resource is taken as an error page, unless a popup
        // load is pending. Setting hasLoaded makes the next onPageFinished hide the web view.
        if (!this.layout.hasPendingLoad && exception != null && !exception.equals(title)) {
            if (this.layout.progressBar != null)
                this.layout.progressBar.setVisibility(View.GONE);
            if (this.layout.loadErrorText != null)
                this.layout.loadErrorText.setVisibility(View.VISIBLE);
            this.layout.hasLoaded = true;
        }
        super.onReceivedTitle(view, title);
    }

    /**
     * Adds no behaviour of its own; it only defers to the default handling.
     */
    @Override
    @SuppressLint({ "NewApi" })
    public final void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        super.onShowCustomView(view, requestedOrientation, callback);
    }
}
