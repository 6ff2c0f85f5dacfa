/*
 * Shows the feedback web page in a WebView and keeps track of which page is loaded. onCreate reads
 * the window options from the launching intent and points the feedback log at the cache folder. It
 * then installs the JavaScript bridge and loads the page, sending the device fields as request
 * headers. The current page address sits in a volatile field: the WebView client writes it on each
 * navigation and the bridge reads it through getPageUrl, so the latest value stays visible across
 * threads.
 */
package com.nearme.feedback.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nearme.feedback.FeedBackBundle;
import com.nearme.feedback.log.FbLog;
import com.nearme.feedback.provider.UrlProvider;
import com.nearme.feedback.util.HeaderInfoHelper;
import com.nearme.feedback.util.HeaderInterface;

/**
 * 反馈网页，网页通过JS对象"HeaderInterface"取设备信息、上传日志
 */
public class FeedbackActivity extends Activity {
    private WebView mWebView;
    private volatile String mPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // isOpen: 是否带标题栏
        if (!intent.getBooleanExtra("isOpen", true)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        // bright: 屏幕亮度0~255，未传时跟随系统
        int bright = intent.getIntExtra("bright", -1);
        if (bright >= 0) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Maps 0..255 onto the window's 0..1 scale, for example 128 gives about 0.5.
            params.screenBrightness = bright / 255.0f;
            getWindow().setAttributes(params);
        }
        // This is the same folder NetLogService writes to, so its diagnostic lines end up in this
        // log.
        FbLog.setPath(getCacheDir().getAbsolutePath() + "/crash_logs");

        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new HeaderInterface(this), "HeaderInterface");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs on every page navigation, including links followed inside the page, so the
                // bridge sees the page actually shown.
                mPageUrl = url;
            }
        });
        setContentView(mWebView);

        FeedBackBundle bundle = new FeedBackBundle(intent.getExtras());
        Uri.Builder url = Uri.parse(UrlProvider.getFeedbackUrl()).buildUpon();
        // uid and uname are added together, and only when a non-empty uid was passed.
        if (bundle.getUid().length() > 0) {
            url.appendQueryParameter("uid", bundle.getUid()).appendQueryParameter("uname", bundle.getUname());
        }
        // Set before loading, so getPageUrl already has a value before the first onPageStarted.
        mPageUrl = url.toString();
        mWebView.loadUrl(mPageUrl, HeaderInfoHelper.getHeader(this));
    }

    /**
     * 当前网页的地址，HeaderInterface只为反馈服务器的网页上传日志
     */
    public String getPageUrl() {
        return mPageUrl;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed first so its resources are released before the activity goes.
        mWebView.destroy();
        super.onDestroy();
    }
}
