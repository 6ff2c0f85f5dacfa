package com.oppo.ubeauty.basic.component;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.UrlChecker;

class BrowserDetailActivity$7 extends WebViewClient {
    final BrowserDetailActivity activity;
    final boolean openInNewWindow;
    final String[] keywords;

    BrowserDetailActivity$7(BrowserDetailActivity activity, boolean openInNewWindow, String[] keywords) {
        this.activity = activity;
        this.openInNewWindow = openInNewWindow;
        this.keywords = keywords;
    }

    /**
     * Shows the close item only when the current history entry differs from resumed. If resumed is
     * empty, or there is no history or item, the item is left as it is.
     */
    private void setTitleCloseIconVisibility() {
        if(!TextUtils.isEmpty(this.activity.resumed)) {
            WebBackForwardList history = this.activity.webView.copyBackForwardList();
            if(history != null) {
                WebHistoryItem item = history.getItemAtIndex(history.getCurrentIndex());
                if(item != null) {
                    String currentUrl = item.getUrl();
                    if(this.activity.closeMenuItem != null) {
                        this.activity.closeMenuItem.setVisible(!this.activity.resumed.equals(currentUrl));
                    }
                }
            }
        }

    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 8 is View.GONE. It pairs with the View.VISIBLE (0) set in onPageStarted.
        this.activity.progressBar.setVisibility(8);
        BrowserDetailActivity.updatePageInfo(this.activity, url, this.activity.webView.getTitle());
        this.setTitleCloseIconVisibility();
        // When a sync is needed and not yet done, a current URL that isNewUrl accepts becomes
        // resumed.
        if(this.activity.needsUrlSync && !this.activity.urlSynced) {
            WebBackForwardList history = this.activity.webView.copyBackForwardList();
            if(history != null) {
                WebHistoryItem item = history.getItemAtIndex(history.getCurrentIndex());
                if(item != null) {
                    String currentUrl = item.getUrl();
                    if(BrowserDetailActivity.isNewUrl(this.activity, currentUrl)) {
                        this.activity.resumed = currentUrl;
                        BrowserDetailActivity.applyResumedUrl(this.activity);
                    }
                }
            }
        }

        BrowserDetailActivity.notifyPageFinished();
        BrowserDetailActivity.onPageLoaded(this.activity);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.progressBar.setVisibility(0);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts true, so the WebView does not load the URL unless a later branch returns or sets
        // false.
        boolean handled = true;
        if(!this.activity.interceptUrl(url)) {
            BrowserDetailActivity.loadRedirectKeyword();
            if(!TextUtils.isEmpty(null) && !TextUtils.isEmpty(url) && url.contains(null)) {
                BrowserDetailActivity.handleRedirectUrl();
            } else {
                // With loadInWebView set, every URL not taken by interceptUrl loads in place.
                if(this.activity.loadInWebView) {
                    return false;
                }

                // Matching starts at index 1, so keywords[0] is never checked. At least two
                // entries are needed.
                if(url != null && this.openInNewWindow && this.keywords != null && this.keywords.length > 1) {

                    for(int i = 1; i < this.keywords.length; ++i) {
                        if(!TextUtils.isEmpty(this.keywords[i]) && url.contains(this.keywords[i])) {
                            BrowserDetailActivity.openKeywordUrl(this.activity, url);
                            // Returning false lets this WebView load the URL as well.
                            return false;
                        }
                    }
                }

                // Reached only when neither ShoppingHelper nor openHandledUrl took the URL.
                if(!ShoppingHelper.handleWebLaunchUrl(this.activity, url)
                        && (!UrlChecker.isSpecialUrl(url) || !this.activity.openHandledUrl(url))) {
                    // On API 19 and later, handleKitKatUrl may consume the URL and block the load.
                    if(Build.VERSION.SDK_INT >= 19L && BrowserDetailActivity.handleKitKatUrl(url)) {
                        return handled;
                    }

                    if(!ShoppingHelper.isTaobaoUrl(url)) {
                        handled = false;
                    }
                }
            }
        }

        return handled;
    }
}
