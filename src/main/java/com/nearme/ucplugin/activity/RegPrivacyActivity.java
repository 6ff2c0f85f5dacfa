/*
 * Shows the registration terms page in a WebView. The base address is picked by EnvConstants.ENV
 * from four fixed hosts, passed through ServerConst.redirect, then extended with a page chosen by
 * the default locale's country. The view lookup and page load happen in onResume rather than
 * onCreate, so the page is loaded again on every resume. Links open inside the same WebView, and
 * each page title becomes the activity title.
 */
package com.nearme.ucplugin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nearme.ucplugin.util.GetResource;
import com.oppo.common.EnvConstants;
import com.oppo.ulike.ulikeBeautyTools.tool.ServerConst;

import java.util.Locale;

public class RegPrivacyActivity extends Activity {

	Context ctx;

	/**
	 * These values are the cases that getUserCenterEnv switches on for EnvConstants.ENV.
	 */
	public static final int SERVER_NORMAL = 0;
	public final static int SERVER_TEST = 1;
	public final static int SERVER_DEV = 2;
	public final static int SERVER_GAMMA = 3;
	
	private WebView webView;
	private String url;

	/**
	 * Returns 0 when the package lookup throws NameNotFoundException.
	 */
	public int getVersionCode() {
        int versionCode = 0;

        // 获取packagemanager的实例

        PackageManager packageManager = getPackageManager();

        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
	
	/**
	 * Any ENV value outside 0 to 3 falls back to the same host as SERVER_NORMAL.
	 */
	public static String getUserCenterEnv() {
		String url = "";
		switch (EnvConstants.ENV) {
		case SERVER_NORMAL:
			url = "http://account.example/usercenter/";
			break;

		case SERVER_TEST:
			url = "http://account-test.example:8087/newuser/";
			break;

		case SERVER_DEV:
			url = "http://account-dev.example:8087/usercenter/";
			break;

		case SERVER_GAMMA:
			url = "http://account-gamma.example/usercenter/";			
			break;

		default:
			url = "http://account.example/usercenter/";
			break;
		}
		return url;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initData(){
		url= ServerConst.redirect(getUserCenterEnv()) + "document/130";
		// Only the country codes CN, TW, US and TH select their own pages, so a device set to GB
		// gets register_simple.html.
		if (Locale.getDefault().getCountry().equals("CN")) {
			url = url + "/register_simple.html";
		} else if (Locale.getDefault().getCountry().equals("TW")) {
			url = url + "/register_traditional.html";
		} else if (Locale.getDefault().getCountry().equals("US")) {
			url = url + "/register_english.html";
		} else if (Locale.getDefault().getCountry().equals("TH")) {
			url = url + "/register_th.html";
		} else {
			url = url + "/register_simple.html";
		}
		webView.getSettings().setSupportZoom(false);
		// Loading the URL and returning true keeps every followed link inside this WebView.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(
					WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				setTitle(title);
				super.onReceivedTitle(view, title);

			}
		});
		// JavaScript is enabled before loadUrl so the first page's scripts can run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
	}

	private void initView() {
		webView = (WebView) findViewById(GetResource.getIdResource(ctx, "wv_web"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(GetResource.getLayoutResource(ctx, "uc_act_reg_privacy"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		case KeyEvent.KEYCODE_BACK:
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		// initView must come first, because initData uses webView, which is null until it is
		// looked up.
		initView();
		initData();
		super.onResume();
	}

}
