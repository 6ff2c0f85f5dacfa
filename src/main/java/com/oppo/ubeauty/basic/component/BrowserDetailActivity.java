/*
 * Shows one web page in a WebView, started from the intent's "url" extra, with a progress view, a
 * no-network hint that retries on tap, a back button and a menu-key dialog to refresh or close.
 * BrowserWebViewClient drives the page flow: onPageStarted and onPageFinished toggle the progress
 * view, and each finished page sets the title, flushes cookies, injects the ad-block script and
 * updates the close menu item. The activity shares state with its nested classes through package
 * fields. Chief among them is resumed, the URL on which the close item is hidden, which the first
 * finished network page replaces once under needsUrlSync and urlSynced. For each link,
 * shouldOverrideUrlLoading decides whether it loads in place, is blocked, or goes to another app
 * or the shopping helper.
 */
package com.oppo.ubeauty.basic.component;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.common.UrlChecker;
import com.oppo.ubeauty.basic.model.BeautyShareConfigManager;
import com.oppo.ubeauty.basic.model.NamedHandler;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.share.model.BeautyShareConfig;

/**
 * Opens a link clicked on a search or category list of BrowserActivity. Extras: "url", "source".
 */
public class BrowserDetailActivity extends BaseActivity {

    interface CloseListener {
        void onClose();
    }

    /**
     * Ad-block script stored by onPageLoaded and read by InjectScriptRunnable only when it runs,
     * so a later page finish can replace it first.
     */
    String jsCode;
    View hintView;
    /**
     * Optional callback run by OverlayClickListener before each retry; nothing runs when it is
     * null.
     */
    CloseListener closeListener;
    /**
     * URL of the page on which the close menu item is hidden; it starts as the intent URL and is
     * replaced by the sync in onPageFinished or by openKeywordUrl.
     */
    String resumed;
    WebView webView;
    MenuItem closeMenuItem;
    View progressBar;
    /**
     * needsUrlSync allows the one-time replacement of resumed, and urlSynced records that it
     * happened; once urlSynced is true, later pages leave resumed alone.
     */
    boolean needsUrlSync;
    boolean urlSynced;
    /**
     * When true, shouldOverrideUrlLoading skips the keyword, shopping and special-scheme steps.
     */
    boolean loadInWebView;

    private String url;
    /**
     * Built lazily on the first menu key press, reused after that, and dismissed in onDestroy.
     */
    private Dialog menuDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_browser_layout);
        url = getIntent().getStringExtra("url");
        // Until the first sync, the close item is hidden only on the start URL itself.
        resumed = url;
        needsUrlSync = true;

        webView = (WebView) findViewById(R.id.browser_webview);
        progressBar = findViewById(R.id.browser_progress);
        hintView = findViewById(R.id.browser_overlay);
        hintView.setOnClickListener(new OverlayClickListener(this));
        findViewById(R.id.browser_back).setOnClickListener(new BackClickListener(this));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Unlike BrowserActivity, the wide viewport is always on here; no intent extra turns it
        // off.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        BlockAdConfigurationDownloadController controller = BlockAdConfigurationDownloadController.getInstance();
        if(controller != null) {
            // Page scripts reach the controller's JavaScript interface through the global name
            // "kekeAd"; it is added only when the controller exists.
            NamedHandler namedHandler = new NamedHandler("kekeAd", controller.getJavaScriptInterface());
            webView.addJavascriptInterface(namedHandler.getHandler(), namedHandler.getName());
        }
        // Built with openInNewWindow false and no keywords, so the keyword step in
        // shouldOverrideUrlLoading never matches for this client.
        webView.setWebViewClient(new BrowserWebViewClient(this, false, null));
        // The first load takes the same path as refresh: webView.getUrl() is still empty, so the
        // intent URL loads, or the hint appears when offline.
        onCloseClicked();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(menuDialog != null) {
            menuDialog.dismiss();
        }
        // The WebView is detached from its parent and its client cleared before destroy, so page
        // callbacks no longer reach this activity's client.
        if(webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setWebViewClient(null);
            webView.destroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu_icon, menu);
        // Until the options menu is created, closeMenuItem is null and the client leaves the
        // item's visibility unchanged.
        closeMenuItem = menu.findItem(R.id.menu_cancel);
        closeMenuItem.setTitle(R.string.browser_close);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_cancel) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key toggles the custom dialog instead of the options menu, and the key
        // is consumed.
        if(keyCode == KeyEvent.KEYCODE_MENU) {
            onMenuKeyPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through web history; the activity goes back normally only when none is
        // left.
        if(!goBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Loads the current page again, or the start url if none loaded. Without network the hint is
     * shown instead.
     */
    void onCloseClicked() {
        if(NetworkUtils.isNetworkAvailable(this)) {
            String current = webView.getUrl();
            webView.loadUrl(TextUtils.isEmpty(current) ? url : current);
        } else {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    boolean interceptUrl(String url) {
        return UrlChecker.isBlocked(this, url);
    }

    /** Opens url with the app that handles it; false when there is none. */
    boolean openHandledUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    boolean goBack() {
        if(webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    void onMenuKeyPressed() {
        if(menuDialog == null) {
            menuDialog = new MenuDialog(this, this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            menuDialog.setContentView(R.layout.basic_browser_menu);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes before either action, so a refresh or finish never leaves
                    // it showing.
                    menuDialog.dismiss();
                    // Any other clicked view, here the close entry, finishes the activity.
                    if(view.getId() == R.id.browser_menu_refresh) {
                        onCloseClicked();
                    } else {
                        finish();
                    }
                }
            };
            menuDialog.findViewById(R.id.browser_menu_refresh).setOnClickListener(listener);
            menuDialog.findViewById(R.id.browser_menu_close).setOnClickListener(listener);
        }
        // Each call flips the dialog; MenuDialog forwards the menu key here, so a second press
        // while it has focus hides it.
        if(menuDialog.isShowing()) {
            menuDialog.dismiss();
        } else {
            menuDialog.show();
        }
    }

    /**
     * Sets the window title from each finished page when its title is non-empty; an empty title
     * keeps the previous one.
     */
    static void updatePageInfo(BrowserDetailActivity activity, String url, String title) {
        if(!TextUtils.isEmpty(title)) {
            activity.setTitle(title);
        }
    }

    // The first web page landed on (after any redirect) is the page the close item is hidden on
    static boolean isNewUrl(BrowserDetailActivity activity, String url) {
        // Only http and https URLs count, so a first page such as about:blank leaves the sync
        // pending for the next finished page.
        return URLUtil.isNetworkUrl(url);
    }

    /**
     * Marks the one-time sync done; resumed must already hold the new URL when this is called.
     */
    static void applyResumedUrl(BrowserDetailActivity activity) {
        activity.urlSynced = true;
    }

    // Keeps the cookies the page set, e.g. a sign-in
    static void notifyPageFinished() {
        // Flushes the cookie store to persistent storage after every finished page.
        CookieManager.getInstance().flush();
    }

    // Injects the ad-block script
    static void onPageLoaded(BrowserDetailActivity activity) {
        BlockAdConfigurationDownloadController controller = BlockAdConfigurationDownloadController.getInstance();
        // Nothing is injected when the controller is missing, ad blocking is off or the script is
        // empty.
        if(controller != null && controller.isAdBlockEnabled()) {
            activity.jsCode = controller.getAdBlockJs();
            if(!TextUtils.isEmpty(activity.jsCode)) {
                // Posting defers the script to the view's message queue, so it runs after
                // onPageFinished has returned.
                activity.webView.post(new InjectScriptRunnable(activity, activity.webView));
            }
        }
    }

    /**
     * Returns null when the config or its inner configs are missing; a null or empty keyword turns
     * the redirect check off.
     */
    static String loadRedirectKeyword() {
        BeautyShareConfig config = BeautyShareConfigManager.getInstance().getConfig();
        return config != null && config.getConfigs() != null
                ? config.getConfigs().getLAUNCH_TAOBAO_CLIEN_IN_BROWSER() : null;
    }

    static void handleRedirectUrl(BrowserDetailActivity activity, String url) {
        // The caller returns true whatever openHandledUrl reports, so a keyword URL is never
        // loaded in this WebView.
        activity.openHandledUrl(url);
    }

    static void openKeywordUrl(BrowserDetailActivity activity, String url) {
        // Makes url the page on which the close item is hidden; urlSynced is untouched, so a
        // pending sync can still replace it.
        activity.resumed = url;
    }

    // The Chromium WebView (API 19 on) shows an error page for a scheme no app opened
    static boolean handleKitKatUrl(String url) {
        // Uses the same test as the special-scheme check earlier in shouldOverrideUrlLoading, so
        // on API 19 and up a special URL that no app opened stays blocked.
        return UrlChecker.isSpecialUrl(url);
    }

    static class InjectScriptRunnable implements Runnable {
        final BrowserDetailActivity activity;
        final WebView webView;

        InjectScriptRunnable(BrowserDetailActivity activity, WebView webView) {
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

    static class OverlayClickListener implements View.OnClickListener {
        final BrowserDetailActivity activity;

        OverlayClickListener(BrowserDetailActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            // The hint is hidden before the close listener and onCloseClicked run.
            if(this.activity.hintView.getVisibility() == View.VISIBLE) {
                this.activity.hintView.setVisibility(View.GONE);
            }

            if(this.activity.closeListener != null) {
                this.activity.closeListener.onClose();
            }

            this.activity.onCloseClicked();
        }
    }

    /**
     * Reads and writes the activity's shared fields through its reference; openInNewWindow and
     * keywords feed only the keyword step of shouldOverrideUrlLoading.
     */
    static class BrowserWebViewClient extends WebViewClient {
        final BrowserDetailActivity activity;
        final boolean openInNewWindow;
        final String[] keywords;

        BrowserWebViewClient(BrowserDetailActivity activity, boolean openInNewWindow, String[] keywords) {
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
            this.activity.progressBar.setVisibility(View.GONE);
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
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Starts true, so the WebView does not load the URL unless a later branch returns or sets
            // false.
            boolean handled = true;
            // A URL that UrlChecker blocks skips every other step and returns true, so nothing
            // loads.
            if(!this.activity.interceptUrl(url)) {
                String redirectKeyword = BrowserDetailActivity.loadRedirectKeyword();
                // A URL containing the config keyword goes to an outside app and is not loaded
                // here.
                if(!TextUtils.isEmpty(redirectKeyword) && !TextUtils.isEmpty(url) && url.contains(redirectKeyword)) {
                    BrowserDetailActivity.handleRedirectUrl(this.activity, url);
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
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && BrowserDetailActivity.handleKitKatUrl(url)) {
                            // Example: a special-scheme URL whose app is missing is blocked here
                            // on API 19 and up; below API 19 it goes on to the Taobao test.
                            return handled;
                        }

                        // A web URL that is not a Taobao URL loads in place; a Taobao URL stays
                        // blocked.
                        if(!ShoppingHelper.isTaobaoUrl(url)) {
                            handled = false;
                        }
                    }
                }
            }

            return handled;
        }
    }

    /**
     * Wired to the layout's back view; unlike the system back key, each step back is logged as a
     * statistics event.
     */
    static class BackClickListener implements View.OnClickListener {
        final BrowserDetailActivity activity;

        BackClickListener(BrowserDetailActivity activity) {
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

    /**
     * Keeps a link to the activity so the menu key still toggles the menu while the dialog has
     * focus.
     */
    static class MenuDialog extends Dialog {
        final BrowserDetailActivity activity;

        MenuDialog(BrowserDetailActivity activity, Context context, int theme) {
            super(context, theme);
            this.activity = activity;
        }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if(keyCode == KeyEvent.KEYCODE_MENU) {
                this.activity.onMenuKeyPressed();
            }

            // The key still goes to Dialog's default handling, so menu presses are not consumed here.
            return super.onKeyDown(keyCode, event);
        }
    }
}
