/*
 * Generic web content built from a URL, a statistics event name and a web source. prepareLoad
 * sends the event when one is given, and getWebViewUrl returns the URL unchanged. Links the base
 * class does not handle open in BrowserActivity, and a JavaScript bridge under "android" lets the
 * page request encrypted client info. It gives no title and never reports changed content.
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
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.ulikeBeautyTools.tool.DESUtil;
import com.oppo.ulike.v2.model.mobile.ClientParams;

/**
 * webview加载界面
 */
public class WebNormalContent extends WebActEntryBaseContent {
	// ----------------------------------------------
	// Fields

	// 地址
	private String url;
	// 统计的事件名
	private String eventName;

	// ----------------------------------------------
	// Constructors

	public WebNormalContent(Context context, LayoutInflater inflater,
			String url, String eventName, String webSource) {
		super(context, inflater);
		this.url = url;
		this.eventName = eventName;
		this.sourceFrom = webSource;
	}

	// ----------------------------------------------
	// Methods of/for super-class

	@Override
	public final void prepareLoad() {
		if (!TextUtils.isEmpty(eventName)) {
			StatisticsUtil.sendEvent(getContext(), eventName);
		}
	}

	@Override
	protected final boolean handleUrl(WebView view, String url) {
		// Unhandled links go to BrowserActivity tagged with this page's source, without the
		// webSource extra that the discount pages add; true is returned in both cases.
		if (!super.handleUrl(view, url)) {
			Intent extra = new Intent();
			extra.setClass(getContext(), BrowserActivity.class);
			extra.putExtra("url", url);
			extra.putExtra("source", getWebSource());
			getContext().startActivity(extra);
		}
		return true;
	}

	@Override
	public final void showRemind(int bg, int code) {
		// Only code 2, the network-failure notice, shows anything; other codes leave the notice
		// untouched and schedule no hide. The hide runs 2 seconds after the last such call.
		if (remindView != null && code == 2) {
			remindView.setBackgroundResource(bg);
			remindView.setText(R.string.web_actentry_network_false);
			remindView.setVisibility(View.VISIBLE);
			if (handler != null && hideRemindTask != null) {
				handler.removeCallbacks(hideRemindTask);
				handler.postDelayed(hideRemindTask, 2000);
			}
		}
	}

	@Override
	public String getWebViewTitle() {
		return null;
	}

	@Override
	public String getWebViewUrl() {
		return url;
	}

	@Override
	public final boolean isContentChanged() {
		return false;
	}

	/**
	 * Not final, so WebNormalCobContent can register its own bridge instead.
	 */
	@Override
	public void onWebViewReady(WebView webView) {
		webView.addJavascriptInterface(new JSClickInterfaceForWebNormal(),
				"android");
	}

	// ----------------------------------------------
	// Public methods

	public String getWebSource() {
		return sourceFrom;
	}

	// ----------------------------------------------
	// Inner classes/interfaces

	public class JSClickInterfaceForWebNormal {
		@JavascriptInterface
		public String getClientInfo() {
			String ret = null;
			// When offline, or when the params, the JSON or the encryption give nothing, null is
			// returned. Otherwise the ClientParams built for getWebSource are turned into JSON
			// with Gson, DES-encrypted and Base64-encoded after "ciphertext=", with a fixed
			// version parameter added.
			if (NetworkUtils.isNetworkAvailable(context)) {
				ClientParams clientParams = StatisticsUtil.buildClientParams(
						context, getWebSource());
				if (clientParams != null) {
					Gson gson = new Gson();
					String json = gson.toJson(clientParams);
					if (!TextUtils.isEmpty(json)) {
						byte[] encodedData = DESUtil.encrypt(json.getBytes());
						if (encodedData != null) {
							ret = "ciphertext="
									+ new String(
											DESUtil.base64Encode(encodedData))
									+ "&verNum=676";
						}
					}
				}
			}
			return ret;
		}
	}
}
