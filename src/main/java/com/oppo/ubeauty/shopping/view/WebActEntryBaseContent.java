/*
 * Hosts a WebView inside a pull-to-refresh layout and drives its loading, while subclasses supply
 * the start URL, the expected title, a setup hook, a content-change check and the remind banner
 * through the abstract methods. The constructor inflates the layout, configures the settings,
 * registers the JavaScript bridges and installs a WebViewClient plus the shared chromeClient.
 * load() starts the first fetch, and the pull callback calls reload(true). The page callbacks
 * share reloadRequested and titleChanged: onReceivedTitle or onReceivedError set titleChanged, and
 * onPageFinished reads it to decide whether the pull layout stays visible. handleUrl diverts
 * product-detail links, and destroy() tears the WebView down and nulls it.
 */
package com.oppo.ubeauty.shopping.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BlockAdConfigurationDownloadController;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.component.BrowserForActivity;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.NamedHandler;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;
import com.oppo.ubeauty.shopping.component.SingleProductDetailActivity;
import com.oppo.ulike.ulikeBeautyTools.tool.DESUtil;
import com.oppo.ulike.v2.model.mobile.ClientParams;

import java.util.Map;

public abstract class WebActEntryBaseContent extends RelativeLayout {

    protected Context context;
    protected WebView webView;
    ProgressBar progressBar;
    protected TextView remindView;
    ClickLoadingView loadingView;
    PullToRefreshLayout pullLayout;

    /**
     * True only for a load started by a pull; load() and the same-URL branch of handleUrl reset
     * it, so onPageFinished can show the changed-content banner only after a user pull.
     */
    boolean reloadRequested;

    /**
     * Refreshed from the ad-block controller on every progress callback, and keeps its last value
     * while the controller is unavailable.
     */
    String scriptToInject;

    /**
     * Holds the latest transfer dialog so its inner WebViewClient can dismiss it once the redirect
     * arrives; a later interception overwrites it.
     */
    Dialog transferDialog;

    private ToastHelper tipView;
    // 网页的sourceFrom
    protected String sourceFrom;

    public abstract String getWebViewUrl();

    public abstract String getWebViewTitle();

    public abstract void onWebViewReady(WebView webView);

    public abstract boolean isContentChanged();

    public abstract void prepareLoad();

    public abstract void showRemind(int colorRes, int type);

    /**
     * Set when the received title differs from getWebViewTitle() or a load error occurs;
     * onPageFinished hides the pull layout while it is set and then clears it for the next page.
     */
    boolean titleChanged = false;

    /**
     * Decided once in the constructor: below API 19, images stay blocked until the first
     * onPageFinished turns blocking off.
     */
    boolean blockNetworkImage = false;

    /**
     * Created on the constructing thread; bridge methods run on a WebView background thread, so
     * any bridge method that touches activities posts through this handler.
     */
    protected Handler handler = new Handler();

    WebChromeClient chromeClient = new WebChromeClient() {
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Mirrors WebView progress, which runs from 0 to 100.
            progressBar.setProgress(newProgress);
            BlockAdConfigurationDownloadController controller = BlockAdConfigurationDownloadController
                    .getInstance();
            if (controller != null) {
                // Re-read on each tick, so a script that becomes available after construction is
                // picked up by the next progress update.
                scriptToInject = controller.getAdBlockJs();
            }
            if (!TextUtils.isEmpty(scriptToInject) && view != null) {
                final WebView target = (view instanceof WebView) ? (WebView) view : null;
                if (target != null) {
                    // While enabled, injection happens on every progress change, so one page load
                    // can run the script several times.
                    if (controller.isAdBlockEnabled()) {
                        // 注入去广告脚本
                        target.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    target.loadUrl("javascript:" + scriptToInject);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            String oldTitle = getWebViewTitle();
            // A null current title never counts as a change, while any mismatch against a non-null
            // title does, including a null received title.
            if (oldTitle != null && false == oldTitle.equals(title)) {
                titleChanged = true;
            }
            super.onReceivedTitle(view, title);
        }
    };

    public WebActEntryBaseContent(Context context, LayoutInflater inflater) {
        super(context);
        this.context = context;
        inflater.inflate(R.layout.shopping_web_actentry_content, this);
        setBackgroundColor(getResources().getColor(R.color.activity_normal_bg_color));
        webView = (WebView) findViewById(R.id.content_webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        remindView = (TextView) findViewById(R.id.txv_remind);
        loadingView = (ClickLoadingView) findViewById(R.id.content_loading_view);
        // Padding equals the error-layout top padding minus the sub-title height; for example,
        // 100px minus 48px gives a top padding of 52px.
        loadingView.setPadding(0, getLoadingViewTop(), 0, 0);
        pullLayout = (PullToRefreshLayout) findViewById(R.id.webview_pulllayout);
        blockNetworkImage = Build.VERSION.SDK_INT < 19;
        pullLayout.setPullRefreshListener(getPullRefreshLsn());
        final WebView web = webView;
        WebSettings settings = web.getSettings();
        if (blockNetworkImage) {
            settings.setBlockNetworkImage(true);
        }
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        if (android.os.Build.VERSION.SDK_INT >= 7) {
            settings.setDatabaseEnabled(true);
            // Both storage paths are private app directories named database and cache under the
            // application context, so every instance shares them.
            settings.setDatabasePath(this.context.getApplicationContext()
                    .getDir("database", Context.MODE_PRIVATE).getPath());
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(this.context.getApplicationContext()
                    .getDir("cache", Context.MODE_PRIVATE).getPath());
            settings.setDomStorageEnabled(true);
        }
        BlockAdConfigurationDownloadController controller = BlockAdConfigurationDownloadController
                .getInstance();
        // The ad-block bridge is exposed only when the controller singleton exists, whereas the
        // shopping bridge below is added unconditionally.
        if (controller != null) {
            NamedHandler namedHandler = new NamedHandler("kekeAd",
                    controller.getJavaScriptInterface());
            web.addJavascriptInterface(namedHandler.getHandler(), namedHandler.getName());
        }

        webView.addJavascriptInterface(new OppoShoppingCenterJavascriptInterface(),
                "oppo_shoppingcenter_jsInterface");
        web.setFocusableInTouchMode(true);
        web.setFocusable(true);
        web.requestFocus();
        web.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        // Subclasses get the configured WebView before any client is set, so a WebViewClient
        // installed in this hook is replaced by the one set next.
        onWebViewReady(web);
        web.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                if (webView != null) {
                    // Turns image blocking off after the first finished page; nothing turns it
                    // back on, so later loads are not blocked.
                    if (blockNetworkImage) {
                        webView.getSettings().setBlockNetworkImage(false);
                    }
                }
                if (pullLayout != null && webView != null) {
                    // The spinner stops on every finish. With an unchanged title, a pull-started
                    // load shows banner type 0 only if isContentChanged() agrees; a changed title
                    // or an error makes the layout INVISIBLE, which keeps its space.
                    pullLayout.onRefreshComplete();
                    if (!titleChanged) {
                        if (reloadRequested && isContentChanged()) {
                            showRemind(R.color.pull_refresh_remind_background_color, 0);
                        }
                        pullLayout.setVisibility(View.VISIBLE);
                    } else {
                        pullLayout.setVisibility(View.INVISIBLE);
                    }
                }
                // Cleared here so the next page starts without a stale change flag.
                titleChanged = false;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Errors are treated like a title change, so onPageFinished will hide the pull
                // layout.
                titleChanged = true;
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(view, url);
            }
        });

        web.setWebChromeClient(chromeClient);
    }

    /**
     * The helper is created lazily and reused for every later toast.
     */
    protected final void showToast(int resid) {
        if (tipView == null) {
            tipView = new ToastHelper(getContext());
        }
        tipView.showResource(resid);
    }

    /**
     * Reloads the URL currently shown and falls back to the subclass start URL when the WebView
     * reports none; pullReq decides whether onPageFinished may show the changed-content banner.
     */
    private void reload(boolean pullReq) {
        reloadRequested = pullReq;
        if (webView != null) {
            String url = webView.getUrl();
            if (TextUtils.isEmpty(url)) {
                url = getWebViewUrl();
            }
            webView.loadUrl(url);
        }
    }

    private RefreshCallback getPullRefreshLsn() {
        return new RefreshCallback() {
            @Override
            public boolean isRefreshReady() {
                // A pull is allowed only when the page is scrolled to the very top.
                return webView != null && webView.getScrollY() == 0;
            }

            @Override
            public void onRefresh() {
                // prepareLoad runs before the network check, so subclasses prepare even when
                // offline; offline, banner type 2 is shown in red and the spinner is stopped here
                // because no page finish will stop it.
                prepareLoad();
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    reload(true);
                } else {
                    showRemind(R.color.pull_refresh_remind_red_color, 2);
                    if (pullLayout != null) {
                        pullLayout.onRefreshComplete();
                    }
                }
            }
        };
    }

    protected final void jumpToProduct(String url) {
        // Needs at least three parsed parameters and a pid that parses as an int (a missing pid
        // also throws NumberFormatException), plus a non-empty from or src; for example, pid=abc
        // or empty from and src both end in the error toast.
        Map<String, String> params = ShoppingHelper.parseProductDetailParams(url);
        if (params == null || params.size() < 3) {
            showToast(R.string.web_jump_to_product_error);
            return;
        }

        int pid;
        String fromString;
        String src;
        try {
            pid = Integer.parseInt(params.get("pid"));
            fromString = params.get("from");
            src = params.get("src");
        } catch (NumberFormatException e) {
            showToast(R.string.web_jump_to_product_error);
            return;
        }
        if (TextUtils.isEmpty(fromString) && TextUtils.isEmpty(src)) {
            showToast(R.string.web_jump_to_product_error);
            return;
        }
        // 支持mmb和taobao两种来源，都进入商品详情页
        if ("mmb".equalsIgnoreCase(src) || "taobao".equalsIgnoreCase(src)) {
            Intent intent = new Intent();
            intent.setClass(getContext(), SingleProductDetailActivity.class);
            intent.putExtra("key_need_statistics", true);
            intent.putExtra("key_product_id", pid);
            intent.putExtra("key_enter_from", 28);
            intent.putExtra("key_enter_from_string", fromString);
            intent.putExtra("key_product_src", src);
            getContext().startActivity(intent);
        } else {
            showToast(R.string.jump_to_product_error);
            return;
        }
    }

    protected boolean handleUrl(WebView view, String url) {
        boolean hasInternalRsp = false;

        // The product-detail address may appear anywhere in the URL: a URL that starts with it
        // goes straight to jumpToProduct, while one that only contains it (for example in a query)
        // is loaded in a dialog WebView that waits for the redirect.
        if (!TextUtils.isEmpty(url)
                && url.contains("http://shop.example/gotoProductDetail")) {
            // The hook runs before either path, for every intercepted link.
            onUrlIntercepted();
            if (url.startsWith("http://shop.example/gotoProductDetail")) {
                jumpToProduct(url);
            } else {
                // 通过中转页加载，等待其跳转到商品详情地址
                transferDialog = new Dialog(getContext(), R.style.daily_discount_translate_dialog);
                transferDialog.setContentView(R.layout.daily_discount_to_oppo_product_transfer_dialog);
                // This local WebView lives in the dialog and shadows the field, leaving the main
                // page untouched.
                WebView webView = (WebView) transferDialog
                        .findViewById(R.id.dailog_content_webview);
                webView.setWebViewClient(new WebViewClient() {

                    public void onReceivedError(WebView view, int errorCode, String description,
                            String failingUrl) {
                        showToast(R.string.web_jump_to_product_error);
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }

                    // Only the redirect to the product-detail address is consumed; other
                    // navigations load inside the dialog. The dialog is dismissed right after
                    // jumpToProduct returns, even when that call only showed an error toast.
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url.startsWith("http://shop.example/gotoProductDetail")) {
                            jumpToProduct(url);
                            transferDialog.dismiss();
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                webView.loadUrl(url);
                transferDialog.show();
            }
            hasInternalRsp = true;
        }

        // The order sets priority: intercepted product links come first, then URLs matched by the
        // first ShoppingHelper check are swallowed without loading, then the shared launch helper,
        // and last a link to the start URL reloads as a non-pull load so no banner appears.
        if (hasInternalRsp) {
            return true;
        } else if (ShoppingHelper.isTaobaoUrl(url)) {
            return true;
        } else if (ShoppingHelper.handleWebLaunchUrl(context, url)) {
            return true;
        } else if (url != null && url.equals(getWebViewUrl())) {
            reloadRequested = false;
            view.loadUrl(url);
            return true;
        }
        // Returning false lets the WebView load the URL itself.
        return false;
    }

    protected void onUrlIntercepted() {
        // Do nothing by default;
    }

    public final boolean goBack() {
        // Returns false when there is no history, so the caller can handle back itself.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onHide() {
        // Do nothing by default;
    }

    public final void load() {
        prepareLoad();
        // Initial loads never show the changed-content banner.
        reloadRequested = false;
        if (webView != null) {
            String url = getWebViewUrl();
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                webView.loadUrl(url);
            } else {
                // Offline, nothing is loaded; the user gets a toast and a retry view instead.
                showToast(R.string.web_actentry_network_false);
                if (loadingView != null) {
                    loadingView.showRetry(getLoadErrorListener());
                }
            }
        }
    }

    private OnClickListener getLoadErrorListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (loadingView != null) {
                    loadingView.hideAll();
                }
                // Retrying re-runs load(), which checks the network again and shows the retry view
                // again if still offline.
                load();
            }
        };
    }

    public final void destroy() {
        if (handler != null) {
            // Cancels a pending banner-hide callback so it does not run after teardown.
            handler.removeCallbacks(hideRemindTask);
        }
        removeAllViews();
        if (webView != null) {
            ((ViewGroup) (webView.getParent())).removeView(webView);
            // The client is cleared before stopLoading so no page callbacks reach this view during
            // teardown; webView is then nulled, and the null-checked paths above skip it.
            webView.setWebViewClient(null);
            webView.stopLoading();
            webView.clearCache(true);
            webView.destroyDrawingCache();
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    private int getLoadingViewTop() {
        return getResources().getDimensionPixelSize(R.dimen.net_work_error_layout_padding_top)
                - getResources().getDimensionPixelSize(
                        R.dimen.base_act_entry_activity_sub_title_height);
    }

    /**
     * Hides the remind banner; destroy() removes it from handler if it is still pending.
     */
    protected Runnable hideRemindTask = new Runnable() {
        public void run() {
            if (remindView != null) {
                remindView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Page scripts reach these methods under the name registered in the constructor; return values
     * go straight back to the calling script.
     */
    public class OppoShoppingCenterJavascriptInterface {

        /**
         * 功能描述:网络是否可用
         * 
         * @return 可用返回1，否则返回0
         */
        @JavascriptInterface
        public int sc_isNetAvailable() {
            // Returns 1 or 0 instead of a boolean, for the calling script.
            if (NetworkUtils.isNetworkAvailable(context)) {
                return 1;
            } else {
                return 0;
            }
        }

        /**
         * 功能描述:获取加密后的客户端信息
         * 
         * @return 加密的客户端参数，无网络或失败时返回null
         */
        @JavascriptInterface
        public String sc_getClientInfo() {
            // Returns null when offline or when any step yields nothing; otherwise the Gson JSON
            // of the client params, bytes in the platform default charset, is passed through
            // DESUtil.encrypt and base64Encode and wrapped in a query string with a fixed verNum
            // field.
            String str = null;
            if (NetworkUtils.isNetworkAvailable(context)) {
                ClientParams clientParams = StatisticsUtil.buildClientParams(context, sourceFrom);
                if (clientParams != null) {
                    String json = new Gson().toJson(clientParams);
                    if (!TextUtils.isEmpty(json)) {
                        byte[] encryptInfo = DESUtil.encrypt(json.getBytes());
                        if (encryptInfo != null) {
                            str = "ciphertext=" + new String(DESUtil.base64Encode(encryptInfo))
                                    + "&verNum=676";
                        }
                    }
                }
            }
            return str;
        }

        /**
         * 获取用户令牌
         */
        @JavascriptInterface
        public String sc_getClientUserToken() {
            UserDao userDao = new UserDao(context);
            String token = userDao.getToken();
            // Defaults to the string 0 when there is no stored token or encryption returns null;
            // because of the millisecond timestamp, two calls with the same token give different
            // output.
            String clientUserToken = String.valueOf(0);
            if (!TextUtils.isEmpty(token)) {
                // token + "#"+ 当前时间 组合加密
                String ss = token + "#" + System.currentTimeMillis();
                byte[] encryptInfo = DESUtil.encrypt(ss.getBytes());
                if (encryptInfo != null) {
                    clientUserToken = new String(DESUtil.base64Encode(encryptInfo));
                }
            }
            return clientUserToken;
        }

        @JavascriptInterface
        public void sc_closeCurrentBrowser() {
            // Casts context to Activity and posts the finish to the handler's thread rather than
            // running it on the bridge thread.
            handler.post(new Runnable() {
                public void run() {
                    ((Activity) context).finish();
                }
            });

        }

        @JavascriptInterface
        public void sc_openNewBrowserDetail(final String url) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    Intent i = new Intent(context, BrowserActivity.class);
                    i.putExtra("url", url);
                    i.putExtra("source", sourceFrom);
                    // SINGLE_TOP makes an existing BrowserActivity already on top of the task
                    // receive the intent instead of a new copy being stacked.
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(i);
                }
            });
        }

        @JavascriptInterface
        public void sc_openNewBrowser(final String url) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Unlike sc_openNewBrowserDetail, this opens BrowserForActivity without the
                    // single-top flag, passing the same url and source extras.
                    Intent i = new Intent(context, BrowserForActivity.class);
                    i.putExtra("url", url);
                    i.putExtra("source", sourceFrom);

                    context.startActivity(i);
                }
            });
        }
    }

}
