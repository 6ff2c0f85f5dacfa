package com.oppo.ubeauty.basic.component;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.oppo.ubeauty.R;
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

    String jsCode;
    View hintView;
    CloseListener closeListener;
    String resumed;
    WebView webView;
    MenuItem closeMenuItem;
    View progressBar;
    boolean needsUrlSync;
    boolean urlSynced;
    boolean loadInWebView;

    private String url;
    private Dialog menuDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_browser_layout);
        url = getIntent().getStringExtra("url");
        resumed = url;
        needsUrlSync = true;

        webView = (WebView) findViewById(R.id.browser_webview);
        progressBar = findViewById(R.id.browser_progress);
        hintView = findViewById(R.id.browser_overlay);
        hintView.setOnClickListener(new BrowserDetailActivity$6(this));
        findViewById(R.id.browser_back).setOnClickListener(new BrowserDetailActivity$8(this));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        BlockAdConfigurationDownloadController controller = BlockAdConfigurationDownloadController.getInstance();
        if(controller != null) {
            NamedHandler namedHandler = new NamedHandler("kekeAd", controller.getJavaScriptInterface());
            webView.addJavascriptInterface(namedHandler.getHandler(), namedHandler.getName());
        }
        webView.setWebViewClient(new BrowserDetailActivity$7(this, false, null));
        onCloseClicked();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(menuDialog != null) {
            menuDialog.dismiss();
        }
        if(webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setWebViewClient(null);
            webView.destroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu_icon, menu);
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
        if(keyCode == KeyEvent.KEYCODE_MENU) {
            onMenuKeyPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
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
            menuDialog = new BrowserDetailActivity$9(this, this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            menuDialog.setContentView(R.layout.basic_browser_menu);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    menuDialog.dismiss();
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
        if(menuDialog.isShowing()) {
            menuDialog.dismiss();
        } else {
            menuDialog.show();
        }
    }

    static void updatePageInfo(BrowserDetailActivity activity, String url, String title) {
        if(!TextUtils.isEmpty(title)) {
            activity.setTitle(title);
        }
    }

    // The first web page landed on (after any redirect) is the page the close item is hidden on
    static boolean isNewUrl(BrowserDetailActivity activity, String url) {
        return URLUtil.isNetworkUrl(url);
    }

    static void applyResumedUrl(BrowserDetailActivity activity) {
        activity.urlSynced = true;
    }

    // Keeps the cookies the page set, e.g. a sign-in
    static void notifyPageFinished() {
        CookieManager.getInstance().flush();
    }

    // Injects the ad-block script
    static void onPageLoaded(BrowserDetailActivity activity) {
        BlockAdConfigurationDownloadController controller = BlockAdConfigurationDownloadController.getInstance();
        if(controller != null && controller.isAdBlockEnabled()) {
            activity.jsCode = controller.getAdBlockJs();
            if(!TextUtils.isEmpty(activity.jsCode)) {
                activity.webView.post(new BrowserDetailActivity$5(activity, activity.webView));
            }
        }
    }

    static String loadRedirectKeyword() {
        BeautyShareConfig config = BeautyShareConfigManager.getInstance().getConfig();
        return config != null && config.getConfigs() != null
                ? config.getConfigs().getLAUNCH_TAOBAO_CLIEN_IN_BROWSER() : null;
    }

    static void handleRedirectUrl() {
    }

    static void openKeywordUrl(BrowserDetailActivity activity, String url) {
        activity.resumed = url;
    }

    // The Chromium WebView (API 19 on) shows an error page for a scheme no app opened
    static boolean handleKitKatUrl(String url) {
        return UrlChecker.isSpecialUrl(url);
    }
}
