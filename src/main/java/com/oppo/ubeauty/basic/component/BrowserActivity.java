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
		overlayView.setOnClickListener(new OverlayClickListener(this));
		findViewById(R.id.browser_back).setOnClickListener(new BackClickListener(this));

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
		webView.setWebViewClient(new BrowserWebViewClient(this, detectHomeUrl, null));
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
			menuDialog = new MenuDialog(this, this,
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
	static void showPageTitle(BrowserActivity activity, String url, String title) {
		if (TextUtils.isEmpty(activity.title) && !TextUtils.isEmpty(title)) {
			activity.setTitle(title);
		}
	}

	// The first web page a list lands on (after any redirect) becomes its home page
	static boolean canBeHomeUrl(BrowserActivity activity, String url) {
		return URLUtil.isNetworkUrl(url);
	}

	static void lockHomeUrl(BrowserActivity activity) {
		activity.homeUrlLocked = true;
	}

	// Page finished: injects the ad-block script
	static void injectAdBlockScript(BrowserActivity activity) {
		BlockAdConfigurationDownloadController controller = BlockAdConfigurationDownloadController
				.getInstance();
		if (controller != null && controller.isAdBlockEnabled()) {
			activity.injectedScript = controller.getAdBlockJs();
			if (!TextUtils.isEmpty(activity.injectedScript)) {
				activity.webView.post(new InjectScriptRunnable(activity, activity.webView));
			}
		}
	}

	// A link matching a list filter is a further list page: its links open in detail windows too
	static void setListHomeUrl(BrowserActivity activity, String url) {
		activity.homeUrl = url;
	}

	// The Chromium WebView (API 19 on) shows an error page for a scheme no app opened
	static boolean blocksSpecialUrl(String url) {
		return UrlChecker.isSpecialUrl(url);
	}

	static class InjectScriptRunnable implements Runnable {
		InjectScriptRunnable(BrowserActivity activity, WebView view) {
			super();
			this.activity = activity;
			this.view = view;
		}

		@Override
		public void run() {
			try {
				// Runs injectedScript in this view; a NullPointerException is only logged and never
				// rethrown.
				this.view.loadUrl("javascript:" + this.activity.injectedScript);
			} catch (NullPointerException npe) {
				npe.printStackTrace();
			}

		}

		final BrowserActivity activity;

		final WebView view;
	}

	static class OverlayClickListener implements View.OnClickListener {
		OverlayClickListener(BrowserActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			// Hides the overlay if visible, then runs any handler and refreshes.
			if (this.activity.overlayView.getVisibility() == View.VISIBLE)
				this.activity.overlayView.setVisibility(View.GONE);
			if (this.activity.clickHandler != null)
				this.activity.clickHandler.handle();
			this.activity.refreshPage();
		}

		final BrowserActivity activity;
	}

	static class BrowserWebViewClient extends WebViewClient {
		BrowserWebViewClient(BrowserActivity activity, boolean openSearch,
				String urlFilters[]) {
			super();
			this.activity = activity;
			this.openSearch = openSearch;
			this.urlFilters = urlFilters;
		}

		// The close icon is shown only when the current page is not the home url
		private void setTitleCloseIconVisibility() {
			if (!TextUtils.isEmpty(this.activity.homeUrl)) {
				WebBackForwardList history = this.activity.webView
						.copyBackForwardList();
				if (history != null) {
					WebHistoryItem item = history
							.getItemAtIndex(history.getCurrentIndex());
					if (item != null) {
						String url = item.getUrl();
						// With no close menu item yet, the icon's visibility is left as it is.
						if (this.activity.closeMenuItem != null)
							this.activity.closeMenuItem.setVisible(
									!this.activity.homeUrl.equals(url));
					}
				}
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The progress view is hidden here and shown again in onPageStarted.
			this.activity.progressView.setVisibility(View.GONE);
			showPageTitle(this.activity, url,
					this.activity.webView.getTitle());
			setTitleCloseIconVisibility();
			// Once homeUrlLocked is set, later pages no longer replace homeUrl.
			if (this.activity.detectHomeUrl && !this.activity.homeUrlLocked) {
				WebBackForwardList history = this.activity.webView
						.copyBackForwardList();
				if (history != null) {
					WebHistoryItem item = history
							.getItemAtIndex(history.getCurrentIndex());
					if (item != null) {
						String currentUrl = item.getUrl();
						if (canBeHomeUrl(this.activity, currentUrl)) {
							this.activity.homeUrl = currentUrl;
							lockHomeUrl(this.activity);
						}
					}
				}
			}
			injectAdBlockScript(this.activity);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap bitmap) {
			super.onPageStarted(view, url, bitmap);
			this.activity.progressView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading url itself; every path that sets
			// blocked false lets it load in place.
			boolean blocked = true;
			WebBackForwardList history = this.activity.webView
					.copyBackForwardList();
			// An empty history gives index -1, so the home-page check is skipped then.
			if (history != null && history.getCurrentIndex() >= 0) {
				String currentUrl = history.getItemAtIndex(
						history.getCurrentIndex()).getUrl();
				// Links clicked on a search or category home page open in a detail browser
				if (currentUrl != null && currentUrl.equals(this.activity.homeUrl)
						&& ("search".equals(this.activity.source)
								|| "category".equals(this.activity.source))) {
					Intent intent = new Intent(this.activity,
							BrowserDetailActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("source", this.activity.source);
					this.activity.startActivity(intent);
					return blocked;

				}
			}
			if (!this.activity.interceptUrl(url)) {
				String redirectKeyword = this.activity.getRedirectKeyword();
				if (!TextUtils.isEmpty(redirectKeyword) && !TextUtils.isEmpty(url)
						&& url.contains(redirectKeyword))
					this.activity.handleRedirect(url);
				else if (this.activity.loadInPlace)
					blocked = false;
				else {
					// The first filter entry is skipped
					if (url != null && this.openSearch && this.urlFilters != null
							&& this.urlFilters.length > 1) {
						for (int j = 1; j < this.urlFilters.length; j++)
							if (!TextUtils.isEmpty(this.urlFilters[j])
									&& url.contains(this.urlFilters[j])) {
								// A matching filter passes url to the activity but still lets the
								// WebView load it.
								setListHomeUrl(this.activity, url);
								return false;
							}

					}

					// Loading stays blocked if the shopping helper or openUrl took the url; otherwise,
					// on API 19 and up, blocksSpecialUrl may still block it.
					if (!ShoppingHelper.handleWebLaunchUrl(this.activity, url)
							&& (!UrlChecker.isSpecialUrl(url)
									|| !this.activity.openUrl(url))) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
							if (blocksSpecialUrl(url))
								return blocked;

						// Only urls that isTaobaoUrl rejects are loaded by the WebView.
						if (!ShoppingHelper.isTaobaoUrl(url))
							blocked = false;
					}
				}
			}
			return blocked;
		}

		final BrowserActivity activity;

		final boolean openSearch;

		final String urlFilters[];
	}

	static class BackClickListener implements View.OnClickListener {
		BackClickListener(BrowserActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			// Back steps through WebView history and logs the event; with no history the activity
			// finishes.
			if (this.activity.goBackInWebView())
				StatisticsUtil.sendEvent(this.activity, "click_back_on_embedded_browser");
			else
				this.activity.finish();
		}

		final BrowserActivity activity;
	}

	static class MenuDialog extends Dialog {
		MenuDialog(BrowserActivity activity, Context context, int theme) {
			super(context, theme);
			this.activity = activity;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_MENU)
				this.activity.toggleMenu();
			// After toggling the menu, the key still goes to the default Dialog handling.
			return super.onKeyDown(keyCode, event);
		}

		final BrowserActivity activity;
	}
}
