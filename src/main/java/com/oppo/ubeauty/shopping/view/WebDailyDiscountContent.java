/*
 * Web content for the daily discount page. getWebViewUrl picks the address, and handleUrl sends
 * links the base class does not claim to BrowserActivity. A JavaScript bridge lets the page fetch
 * encrypted client info and report its update time. reBack compares that time with the stored one
 * and sets contentChanged, which isContentChanged reads and clears under the object lock.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.shopping.component.ModuleEntryController;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;
import com.oppo.ulike.ulikeBeautyTools.tool.DESUtil;
import com.oppo.ulike.v2.model.mobile.ClientParams;

/**
 * 每日特价界面内容
 */
public class WebDailyDiscountContent extends WebActEntryBaseContent {
	private String url;
	/**
	 * Set by reBack and cleared on each isContentChanged call, so a change is reported at most
	 * once.
	 */
	private boolean contentChanged;
	public static final String TAG = WebDailyDiscountContent.class
			.getSimpleName();

	public WebDailyDiscountContent(Context context, LayoutInflater inflater,
			String url, String sourceFrom) {
		super(context, inflater);
		this.url = url;
		this.sourceFrom = sourceFrom;
	}

	public String getmUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	@Override
	public final void prepareLoad() {
		StatisticsUtil.sendEvent(getContext(), "daily_discount_request_web");
	}

	@Override
	protected final void onUrlIntercepted() {
		StatisticsUtil.sendEvent(getContext(),
				"from_daily_discount_to_product");
	}

	@Override
	protected final boolean handleUrl(WebView view, String url) {
		// Links the base class does not handle open in BrowserActivity with source "DailyDiscount"
		// and webSource 2, plus a tracker event; true is returned in both cases.
		if (!super.handleUrl(view, url)) {
			StatisticsUtil.sendEvent(getContext(),
					"from_daily_discount_to_webview");
			StatisticsTracker.trackUserActionWithLastPath(getContext(),
					"B009", "1");
			Intent intent = new Intent();
			intent.setClass(getContext(), BrowserActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("source", "DailyDiscount");
			intent.putExtra("webSource", 2);
			getContext().startActivity(intent);
		}
		return true;
	}

	@Override
	public String getWebViewTitle() {
		return getResources().getString(R.string.daily_discount_web_title);
	}

	public String getWebSource() {
		return sourceFrom;
	}

	@Override
	public String getWebViewUrl() {
		String url = getmUrl();
		// With no URL set, the service's daily discount URL is used, with "&src=" and the source
		// appended. A set URL instead gets user parameters added by ModuleEntryController.
		if (TextUtils.isEmpty(url)) {
			url = new BeautyShoppingServiceImpl(
					NetworkUtils.createHttpClient(getContext()))
					.getDailyDiscountUrl() + "&src=" + getWebSource();
		} else {
			url = ModuleEntryController.appendUserParams(getContext(), url,
					sourceFrom);
		}
		return url;
	}

	@Override
	public final synchronized boolean isContentChanged() {
		// Read-and-clear runs under the same lock as reBack, so a change reported from the page's
		// calls is returned once.
		boolean changed = contentChanged;
		contentChanged = false;
		return changed;
	}

	@Override
	public final void onWebViewReady(WebView webView) {
		webView.addJavascriptInterface(new ClickBackInterface(), "android");
	}

	public class ClickBackInterface {
		@JavascriptInterface
		public String getClientInfo() {
			String ret = null;
			// Returns null when offline, or when the params, the JSON or the encryption yield
			// nothing. Otherwise the params are turned into JSON with Gson, DES-encrypted,
			// Base64-encoded and returned after "ciphertext=" with a fixed version parameter.
			if (NetworkUtils.isNetworkAvailable(context)) {
				ClientParams clientParams = StatisticsUtil.buildClientParams(
						context, sourceFrom);
				if (clientParams != null) {
					Gson gson = new Gson();
					String json = gson.toJson(clientParams);
					if (!TextUtils.isEmpty(json)) {
						byte[] encodedData = DESUtil.encrypt(json.getBytes());
						if (encodedData != null) {
							ret = "ciphertext="
									+ new String(DESUtil.base64Encode(encodedData))
									+ "&verNum=676";
						}
					}
				}
			}
			return ret;
		}

		@JavascriptInterface
		public void reBack(long updateTime) {
			String timeStr = updateTime + "";
			// The stored time, which defaults to 0, is read and compared, and the new time is
			// always saved. A repeat of the same time therefore clears contentChanged.
			long lastUpdateTime = ConstantPrefs.getLong(getContext(),
					"daily_discount_latest_update_time", 0);
			synchronized (WebDailyDiscountContent.this) {
				if (lastUpdateTime != updateTime) {
					contentChanged = true;
				} else {
					contentChanged = false;
				}
			}
			ConstantPrefs.putLong(getContext(),
					"daily_discount_latest_update_time",
					updateTime);
		}
	}

	@Override
	public final void showRemind(int remindBg, int msg) {
		if (remindView != null) {
			remindView.setBackgroundResource(remindBg);
			// Code 0 shows the update-success text and code 2 the network-failure text; other
			// codes keep the previous text. The hide task is then rescheduled 2 seconds out, so
			// repeated calls extend the display.
			if (msg == 0) {
				remindView.setText(R.string.daily_content_update_success);
			} else if (msg == 2) {
				remindView.setText(R.string.daily_content_network_false);
			}
			remindView.setVisibility(View.VISIBLE);
		}

		if (handler != null && hideRemindTask != null) {
			handler.removeCallbacks(hideRemindTask);
			handler.postDelayed(hideRemindTask, 2000);
		}

	}
}
