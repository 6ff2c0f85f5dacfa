/*
 * Launch screen that records app entry, sends a statistics event given in the intent, and requests
 * account auto-login. It then shows either an InductionLayout guide or builds the entry
 * controller. The choice depends on a browser-guide flag (a preference or a flag in a stored
 * config file), the is_first_enter preference, and whether the stored version code is 670. It
 * leaves through openUrl, which opens a browser unless the URL is blocked, or through
 * openMainShopping; both call finish, which cancels the controller's splash. onDestroy triggers a
 * network check on the guide object that exists and releases the controller.
 */
package com.oppo.ubeauty.basic.component;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.oppo.statistics.NearMeStatistics;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.common.UrlChecker;
import com.oppo.ubeauty.basic.model.BeautyAppConfig;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.model.DefaultPrefs;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;
import com.oppo.usercenter.sdk.AccountAgent;

import java.io.File;

public class InductionActivity extends Activity {

	/**
	 * Set true at the start of each onCreate; because it is static, all instances share it.
	 */
	public static boolean launched = false;
	private InductionLayout inductionPage;
	private InductionController inductionView;
	private MainEnterController inductionController;
	/**
	 * Gates the statistics pause and resume calls; it is set only on the paths that build the
	 * controller.
	 */
	private boolean netChecked = false;

	/**
	 * The controller is built over inductionView's container when that exists, else over
	 * inductionPage's, else with a null container.
	 */
	public final void initController() {
		ViewGroup container = inductionView != null ? inductionView.getContainer() : null;
		if (inductionPage != null && inductionView == null)
			container = inductionPage.getContainer();
		inductionController = MainEnterController.create(this, container);
	}

	public final void openUrl(final String url, final String title) {
		// A blocked URL falls back to the main screen instead of opening a browser.
		if (UrlChecker.isBlocked(this, url)) {
			openMainShopping();
		} else {
			Intent intent = new Intent(this, BrowserActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("source", "splash");
			if(title != null){
				intent.putExtra("title", title);
			}
			intent.putExtra("webSource", 3);
			startActivity(intent);
			overridePendingTransition(R.anim.basic_main_zoom_in, R.anim.basic_main_zoom_out);
			finish();
		}
	}

	public final void openMainShopping() {

		Intent toIntent = new Intent(this, MainShoppingActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses a main screen already on the stack instead of stacking
		// a new one.
		toIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		toIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		startActivity(toIntent);
		overridePendingTransition(R.anim.basic_main_zoom_in, R.anim.basic_main_zoom_out);

		// check network
		ToastHelper thelper = new ToastHelper(this);
		// Network available but not connected shows a suggestion; no network at all shows an
		// error.
		if (NetworkUtils.isNetworkAvailable(this)) {
			if(!NetworkUtils.isConnected(this)){
				thelper.showResource(R.string.msg_suggest);
			}
		}else{
			thelper.showResource(R.string.net_error);
		}

		// print toast if sdcard is not mounted
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			thelper.showResource(R.string.str_no_sdcard);
		}

		finish();
	}

	@Override
	public void finish() {
		// openUrl, openMainShopping and the back key all end here, so the splash is cancelled on
		// each of those exits.
		if (inductionController != null)
			inductionController.cancelSplash();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back opens the main screen first only when the controller is idle; super then finishes
		// this activity either way.
		if (inductionController != null && inductionController.isIdle())
			openMainShopping();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		launched = true;
		super.onCreate(savedInstanceState);

		ShoppingHelper.markBootCompleted(this);
		ShoppingHelper.recordEnterApp(this);
		
		NearMeStatistics.onError(this);
		NearMeStatistics.onServerConfig(this);
		
		Intent intent = getIntent();
		if (intent != null) {
			String code = intent.getStringExtra("extra_statistic_code");
			if (!TextUtils.isEmpty(code))
				StatisticsUtil.sendEvent(this, code);
		}

		// Auto-login is requested only when the account agent reports no login.
		if(!AccountAgent.isLogin(this, "YOUR_APP_ID")) {
			AccountAgent.reqAutoLogin(this, null, "YOUR_APP_ID");
		}

		File beautyAppConfig = new File(StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/html"), "app_config");
		BeautyAppConfig checkConfig = (BeautyAppConfig) StorageUtils.readObject(beautyAppConfig);

		boolean first_browser_induction_660 = ConstantPrefs.getBoolean(this, "key_whether_browser_induction_660", false);
		// Either marker means the guide was shown before. With neither, the full guide (argument
		// true) is shown and both markers are stored.
		if (first_browser_induction_660 ||
				(checkConfig != null && checkConfig.getHasBrowsed660())) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			boolean firstEnter = prefs.getBoolean("is_first_enter", true);

			int bigVersion = ConstantPrefs.getInt(this, "client_big_version_code");
			// With a stored code other than 670, a returning user gets the controller with the
			// saved net-check state. A first-time user gets the short guide (argument false).
			// Storing 670 afterwards sends the next launch to the else branch.
			if (bigVersion != 670) {
				if (!firstEnter) {
					netChecked = prefs.getBoolean("preference_net_checked", false);
					initController();
				} else {
					inductionPage = InductionLayout.create(this, false);
					DefaultPrefs.putBoolean(this, "is_first_enter", false);
				}

				// Record the current version code
				ConstantPrefs.putInt(this, "client_big_version_code", 670);
			} else {
				if (firstEnter)
					DefaultPrefs.putBoolean(this, "is_first_enter", false);
				initController();
				// With 670 already stored, statistics tracking is on from the first resume.
				netChecked = true;
			}
		} else {
			inductionPage = InductionLayout.create(this, true);
			DefaultPrefs.putBoolean(this, "is_first_enter", false);

			ConstantPrefs.putInt(this, "client_big_version_code", 670);
			ConstantPrefs.putBoolean(this, "key_whether_browser_induction_660", true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only one guide object is handled, with inductionView taking priority; the controller is
		// released afterwards in either case.
		if (inductionView != null) {
			inductionView.prepareNetCheck();
			inductionView = null;
		} else if (inductionPage != null) {
			inductionPage.checkNetwork();
			inductionPage = null;
		}
		if (inductionController != null) {
			inductionController.release();
			inductionController = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (netChecked)
			NearMeStatistics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (netChecked)
			NearMeStatistics.onResume(this);
		// Restarts the controller's timing on every resume, including a return from the
		// background.
		if (inductionController != null)
			inductionController.markStartTime();
	}
}
