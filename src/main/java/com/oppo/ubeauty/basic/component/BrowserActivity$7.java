package com.oppo.ubeauty.basic.component;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.UrlChecker;

class BrowserActivity$7 extends WebViewClient {
	BrowserActivity$7(BrowserActivity browseractivity, boolean flag,
			String as[]) {
		super();
		this.this$0 = browseractivity;
		this.val$openSearch = flag;
		this.val$urlFilteres = as;
	}

	// The close icon is shown only when the current page is not the home url
	private void setTitleCloseIconVisibility() {
		if (!TextUtils.isEmpty(this.this$0.homeUrl)) {
			WebBackForwardList webbackforwardlist = this.this$0.webView
					.copyBackForwardList();
			if (webbackforwardlist != null) {
				WebHistoryItem webhistoryitem = webbackforwardlist
						.getItemAtIndex(webbackforwardlist.getCurrentIndex());
				if (webhistoryitem != null) {
					String s = webhistoryitem.getUrl();
					// With no close menu item yet, the icon's visibility is left as it is.
					if (this.this$0.closeMenuItem != null)
						this.this$0.closeMenuItem.setVisible(
								!this.this$0.homeUrl.equals(s));
				}
			}
		}
	}

	@Override
	public void onPageFinished(WebView webview, String s) {
		super.onPageFinished(webview, s);
		// The progress view is hidden here (8 is GONE) and shown again in onPageStarted (0 is
		// VISIBLE).
		this.this$0.progressView.setVisibility(8);
		BrowserActivity.access$4800(this.this$0, s,
				this.this$0.webView.getTitle());
		setTitleCloseIconVisibility();
		// Once homeUrlLocked is set, later pages no longer replace homeUrl.
		if (this.this$0.detectHomeUrl && !this.this$0.homeUrlLocked) {
			WebBackForwardList webbackforwardlist = this.this$0.webView
					.copyBackForwardList();
			if (webbackforwardlist != null) {
				WebHistoryItem webhistoryitem = webbackforwardlist
						.getItemAtIndex(webbackforwardlist.getCurrentIndex());
				if (webhistoryitem != null) {
					String s1 = webhistoryitem.getUrl();
					if (BrowserActivity.access$6200(this.this$0, s1)) {
						this.this$0.homeUrl = s1;
						BrowserActivity.access$7500(this.this$0);
					}
				}
			}
		}
		BrowserActivity.access$7600(this.this$0);
	}

	@Override
	public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
		super.onPageStarted(webview, s, bitmap);
		this.this$0.progressView.setVisibility(0);
	}

	@Override
	public void onReceivedError(WebView webview, int i, String s, String s1) {
		super.onReceivedError(webview, i, s, s1);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String s) {
		// Returning true stops the WebView from loading s itself; every path that sets flag false
		// lets it load in place.
		boolean flag = true;
		WebBackForwardList webbackforwardlist = this.this$0.webView
				.copyBackForwardList();
		// An empty history gives index -1, so the home-page check is skipped then.
		if (webbackforwardlist != null && webbackforwardlist.getCurrentIndex() >= 0) {
			String s1 = webbackforwardlist.getItemAtIndex(
					webbackforwardlist.getCurrentIndex()).getUrl();
			// Links clicked on a search or category home page open in a detail browser
			if (s1 != null && s1.equals(this.this$0.homeUrl)
					&& ("search".equals(this.this$0.source)
							|| "category".equals(this.this$0.source))) {
				Intent intent = new Intent(this.this$0,
						BrowserDetailActivity.class);
				intent.putExtra("url", s);
				intent.putExtra("source", this.this$0.source);
				this.this$0.startActivity(intent);
				return flag;

			}
		}
		if (!this.this$0.interceptUrl(s)) {
			String s2 = this.this$0.getRedirectKeyword();
			if (!TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s)
					&& s.contains(s2))
				this.this$0.handleRedirect(s);
			else if (this.this$0.loadInPlace)
				flag = false;
			else {
				// The first filter entry is skipped
				if (s != null && this.val$openSearch && this.val$urlFilteres != null
						&& this.val$urlFilteres.length > 1) {
					for (int j = 1; j < this.val$urlFilteres.length; j++)
						if (!TextUtils.isEmpty(this.val$urlFilteres[j])
								&& s.contains(this.val$urlFilteres[j])) {
							// A matching filter passes s to the activity but still lets the
							// WebView load it.
							BrowserActivity.access$4300(this.this$0, s);
							return false;
						}

				}

				// Loading stays blocked if the shopping helper or openUrl took the url; otherwise,
				// on API 19 and up, access$6700 may still block it.
				if (!ShoppingHelper.handleWebLaunchUrl(this.this$0, s)
						&& (!UrlChecker.isSpecialUrl(s)
								|| !this.this$0.openUrl(s))) {
					if (Build.VERSION.SDK_INT >= 19)
						if (BrowserActivity.access$6700(s))
							return flag;

					// Only urls that isTaobaoUrl rejects are loaded by the WebView.
					if (!ShoppingHelper.isTaobaoUrl(s))
						flag = false;
				}
			}
		}
		return flag;
	}

	final BrowserActivity this$0;

	final boolean val$openSearch;

	final String val$urlFilteres[];

}
