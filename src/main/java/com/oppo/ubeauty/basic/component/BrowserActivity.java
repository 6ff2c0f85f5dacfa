package com.oppo.ubeauty.basic.component;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
 * The in-app browser. Extras: "url", "title" (else the page title is shown) and "source". On a
 * search or category list the first page loaded is the home page, and its links open in
 * BrowserDetailActivity. The partner mall subclasses sign in through getLoginUrl/attachLogin.
 */
public class BrowserActivity extends BaseActivity {

	interface ClickHandler {
		void handle();
	}

	WebView webView;
	String injectedScript;
	View overlayView;
	ClickHandler clickHandler;
	String homeUrl;
	MenuItem closeMenuItem;
	View progressView;
	boolean detectHomeUrl;
	boolean homeUrlLocked;
	boolean loadInPlace;
	String source;

	private String url;
	private String title;
	private Dialog menuDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateForPushIfNeed(this);
		setContentView(R.layout.basic_browser_layout);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		source = intent.getStringExtra("source");
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		homeUrl = url;
		detectHomeUrl = "search".equals(source) || "category".equals(source);

		webView = (WebView) findViewById(R.id.browser_webview);
		progressView = findViewById(R.id.browser_progress);
		overlayView = findViewById(R.id.browser_overlay);
		overlayView.setOnClickListener(new BrowserActivity$6(this));
		findViewById(R.id.browser_back).setOnClickListener(new BrowserActivity$8(this));

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Pages that do not fit a wide viewport ask for it to be off
		settings.setUseWideViewPort(!intent.getBooleanExtra("not_user_wide_viewport", false));
		settings.setLoadWithOverviewMode(true);
		BlockAdConfigurationDownloadController controller = BlockAdConfigurationDownloadController
				.getInstance();
		if (controller != null) {
			NamedHandler namedHandler = new NamedHandler("kekeAd",
					controller.getJavaScriptInterface());
			webView.addJavascriptInterface(namedHandler.getHandler(), namedHandler.getName());
		}
		addJsInterface(webView);
		webView.setWebViewClient(new BrowserActivity$7(this, detectHomeUrl, null));
		clearCookies(this);
		refreshPage();
	}

	@Override
	public void finish() {
		startToMainTabIfNeed(this, 0, false);
		super.finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (menuDialog != null) {
			menuDialog.dismiss();
		}
		if (webView != null) {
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
		if (item.getItemId() == R.id.menu_cancel) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggleMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		if (!goBackInWebView()) {
			super.onBackPressed();
		}
	}

	/** The login page of a partner mall; a link to it calls attachLogin instead of loading. */
	protected String getLoginUrl() {
		return null;
	}

	protected void clearCookies(Context context) {
	}

	protected void attachLogin(String url) {
	}

	protected void addJsInterface(WebView webView) {
	}

	protected void reloadPage() {
		webView.reload();
	}

	/** Loads the current page again, or the start url if none loaded; without network shows the overlay. */
	void refreshPage() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			String current = webView.getUrl();
			webView.loadUrl(TextUtils.isEmpty(current) ? url : current);
		} else {
			overlayView.setVisibility(View.VISIBLE);
		}
	}

	boolean interceptUrl(String url) {
		String loginUrl = getLoginUrl();
		if (!TextUtils.isEmpty(loginUrl) && url != null && url.startsWith(loginUrl)) {
			attachLogin(url);
			return true;
		}
		return UrlChecker.isBlocked(this, url);
	}

	/** Links containing this keyword are handed to the outside app (taobao client) that opens them. */
	String getRedirectKeyword() {
		BeautyShareConfig config = BeautyShareConfigManager.getInstance().getConfig();
		return config != null && config.getConfigs() != null
				? config.getConfigs().getLAUNCH_TAOBAO_CLIEN_IN_BROWSER() : null;
	}

	void handleRedirect(String url) {
		openUrl(url);
	}

	/** Opens url with the app that handles it; false when there is none. */
	boolean openUrl(String url) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	boolean goBackInWebView() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	void toggleMenu() {
		if (menuDialog == null) {
			menuDialog = new BrowserActivity$9(this, this,
					android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			menuDialog.setContentView(R.layout.basic_browser_menu);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					menuDialog.dismiss();
					if (view.getId() == R.id.browser_menu_refresh) {
						refreshPage();
					} else {
						finish();
					}
				}
			};
			menuDialog.findViewById(R.id.browser_menu_refresh).setOnClickListener(listener);
			menuDialog.findViewById(R.id.browser_menu_close).setOnClickListener(listener);
		}
		if (menuDialog.isShowing()) {
			menuDialog.dismiss();
		} else {
			menuDialog.show();
		}
	}

	// Page finished: the page title is shown unless the intent gave one
	static void access$4800(BrowserActivity activity, String url, String title) {
		if (TextUtils.isEmpty(activity.title) && !TextUtils.isEmpty(title)) {
			activity.setTitle(title);
		}
	}

	// The first web page a list lands on (after any redirect) becomes its home page
	static boolean access$6200(BrowserActivity activity, String url) {
		return URLUtil.isNetworkUrl(url);
	}

	static void access$7500(BrowserActivity activity) {
		activity.homeUrlLocked = true;
	}

	// Page finished: injects the ad-block script
	static void access$7600(BrowserActivity activity) {
		BlockAdConfigurationDownloadController controller = BlockAdConfigurationDownloadController
				.getInstance();
		if (controller != null && controller.isAdBlockEnabled()) {
			activity.injectedScript = controller.getAdBlockJs();
			if (!TextUtils.isEmpty(activity.injectedScript)) {
				activity.webView.post(new BrowserActivity$5(activity, activity.webView));
			}
		}
	}

	// A link matching a list filter is a further list page: its links open in detail windows too
	static void access$4300(BrowserActivity activity, String url) {
		activity.homeUrl = url;
	}

	// The Chromium WebView (API 19 on) shows an error page for a scheme no app opened
	static boolean access$6700(String url) {
		return UrlChecker.isSpecialUrl(url);
	}
}
