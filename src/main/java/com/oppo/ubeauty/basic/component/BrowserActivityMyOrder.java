/*
 * Browser screen whose page opens the native order list through a JavaScript bridge registered as
 * "android". With a user record, showOrderList starts that list with the order type as title and
 * the user id. Without one it sends message 1 to a Handler that starts a login. Coming back from
 * any started activity reloads the page, and each resume re-syncs the login state.
 */
package com.oppo.ubeauty.basic.component;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.shopping.component.myorder.MyOrderListActivity;
import com.oppo.ubeauty.usercenter.component.LoginManager;
import com.oppo.ulike.v2.model.UlikeUser;

public class BrowserActivityMyOrder extends BrowserActivity {

	private LoginManager loginState;
	private final int sourceType = 1;

	@Override
	protected final void addJsInterface(WebView webView) {
		webView.addJavascriptInterface(new JSClickInterfaceMyOrder(), "android");
	}

	/**
	 * Reached from the JavaScript bridge, which runs off the main thread, so the login request is
	 * posted to a Handler created on the main thread in onCreate.
	 */
	public final void showOrderList(String orderType) {
		UlikeUser loggedInUser = new UserDao(this).getFirstUser();
		if (loggedInUser != null) {
			Intent intent = new Intent(this, MyOrderListActivity.class);

			Bundle b = new Bundle();
			b.putString("title", orderType);
			b.putString("user_id", loggedInUser.getId());

			intent.putExtras(b);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// onActivityResult reloads the page for any request code, including this one.
			startActivityForResult(intent, 3);
		}else {
			// handler is null only before onCreate has run.
			if(handler != null) {
				handler.sendEmptyMessage(1);
			}
		}
	}

	public class JSClickInterfaceMyOrder {
		@JavascriptInterface
		public void showOPPOOrder(String orderType) {
			showOrderList(orderType);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		reloadPage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new LoginMyHandler();
		loginState = new LoginManager(this);
	}
	
	private Handler handler;
	
	@SuppressLint("HandlerLeak")
	private class LoginMyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loginState.login();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loginState.checkAndSyncToken();
	}
	
}
