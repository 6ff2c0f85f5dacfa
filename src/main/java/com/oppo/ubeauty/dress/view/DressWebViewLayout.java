/*
 * Wraps a WebView with a progress bar and a tappable error text, all looked up in onFinishInflate,
 * which also turns on JavaScript and wide viewport and attaches the web and chrome clients.
 * loadUrl shows the progress bar for a non-empty URL, or the error text when the URL is empty or
 * setHeightRatio has hidden the web view; tapping the error text reloads currentUrl through
 * RetryClickListener. release detaches and destroys the WebView, and afterwards setHeightRatio and
 * loadUrl must not be called.
 */
package com.oppo.ubeauty.dress.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.view.ProgressBarWithTip;

public class DressWebViewLayout extends RelativeLayout {
	
	WebView webView;
	ProgressBarWithTip progressBar;
	TextView loadErrorText;
	LinearLayout tempLayout;
	
	String currentUrl;
	int combId;
	boolean hasPendingLoad = false;
	boolean hasLoaded = false;
	/**
	 * Set once loadUrl has run and cleared by release; read through getHashBeginLoadUrl.
	 */
	private boolean hashBeginLoadUrl = false;
	
	
	Context context;
	
	/**
	 * Once setHeightRatio yields a zero height this stays true, and every later loadUrl shows the
	 * error text instead of loading.
	 */
	boolean webViewHidden = false;
	
	WebChromeClient chromeClient = new DressWebChromeClient(this);

	public DressWebViewLayout(Context context) {
		super(context);
		this.context = context;
	}

	public DressWebViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public DressWebViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	final WebViewClient createWebViewClient(){
		return new DressWebViewClient(this);
	}
	
	public final void release(){
		hashBeginLoadUrl = false;
		// The WebView is removed from its parent, unhooked from its client, stopped, and has its
		// cache and history cleared before destroy; webView is then null.
		if(webView != null){
			((ViewGroup)webView.getParent()).removeView(webView);
            webView.setWebViewClient(null);
            webView.stopLoading();
            webView.clearCache(true);
            webView.destroyDrawingCache();
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
	}
	
	public final void setHeightRatio(float ratio){
		// The web view is screen-width wide and ratio times that high, so width 720 at ratio 0.5
		// gives 360; if it has no params, they start as a screen-width square before the height is
		// set.
		LayoutParams lp = (RelativeLayout.LayoutParams)webView.getLayoutParams();
		int screenWidth = DisplayUtils.getScreenWidth(getContext());
		if(lp == null){
			lp = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
		}
    	int webViewHeight = (int)(screenWidth * ratio);
    	lp.height = webViewHeight;
    	// A ratio that truncates to a zero height hides the page for good.
    	if(lp.height == 0){
    		webViewHidden = true;
    	}
    	webView.setLayoutParams(lp);
	}
	
	public final void loadUrl(String url){
		// A null or empty URL, or a hidden web view, shows the error text instead; either way the
		// URL is kept as currentUrl so a retry reuses it. While a load runs the web view is made
		// INVISIBLE and the progress bar is shown.
		if(url != null && !"".equals(url) && !webViewHidden){
    		webView.setVisibility(View.INVISIBLE);
    		progressBar.setVisibility(View.VISIBLE);
    		loadErrorText.setVisibility(View.GONE);
    		webView.loadUrl(url);
    	}else{
    		webView.setVisibility(View.GONE);
    		progressBar.setVisibility(View.GONE);
    		loadErrorText.setVisibility(View.VISIBLE);
    	}	
		currentUrl = url;
		 hashBeginLoadUrl = true;
	}
	
	public boolean getHashBeginLoadUrl() {
		return hashBeginLoadUrl;
	}

	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		webView = (WebView) findViewById(R.id.dress_webview);
		progressBar = (ProgressBarWithTip)findViewById(R.id.dress_progress_bar);
		loadErrorText = (TextView) findViewById(R.id.dress_load_error);
		tempLayout = (LinearLayout)findViewById(R.id.dress_webview_temp);
		loadErrorText.setOnClickListener(new RetryClickListener(this));
		
		WebView web = webView;
		WebSettings settings = web.getSettings();
        // JavaScript is enabled, and wide viewport with overview mode fits the page to the view's
        // width.
        settings.setJavaScriptEnabled(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        web.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        
        web.setWebViewClient(createWebViewClient());
        web.setWebChromeClient(chromeClient);
	}

	public void setCombId(int combId) {
		this.combId = combId;
	}
}
