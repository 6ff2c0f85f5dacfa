package com.oppo.upgrade.task;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.upgrade.model.PhoneInfo;
import com.oppo.upgrade.model.UpgradeInfo;
import com.oppo.upgrade.util.Constants;
import com.oppo.upgrade.util.LogUtil;
import com.oppo.upgrade.util.Util;
import com.oppo.upgrade.util.http.UpgradeHttpClient;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 检测升级的异步任务。
 * <p>
 * Wire format (all addresses go through ServerConst.redirect, so with ubeauty.server set they reach that host):
 * <ul>
 * <li>Check: HTTP POST {@link Constants#CHECK_UPGRADE_URL} (path /upgrade/check), body
 * application/x-www-form-urlencoded; charset=UTF-8 with the fields package_name, product_code,
 * version_code (installed versionCode), screen_size ("1920#1080"), platform (SDK_INT), rom_version,
 * mobile_name, brand, rom_type (0/1/2), imei, language ("zh-CN"); a field whose value is null is left out.
 * Headers Ext-System and Ext-User (StatsUtil.getExtSystem/getExtUser, chars above 255 as %XX).</li>
 * <li>Reply: HTTP 200, UTF-8 XML, root element &lt;upgrade&gt; with child elements
 * upgradeFlag (0 upgrade, 1 no newer version, 2 forced upgrade, 3 upgrade without prompt), versionCode,
 * versionName, apkUrl (absolute URL of the package), apkFileSize (bytes), apkFileMD5 (32 hex chars),
 * upgradeComment. With upgradeFlag 1 only upgradeFlag is needed.</li>
 * <li>Package: HTTP GET apkUrl; a partial file is resumed with "Range: bytes=N-" (206 appends, 200 starts again).</li>
 * <li>Download-start statistic: see {@link UploadStatisticsTask}.</li>
 * </ul>
 * Any failure to reach the server or to read the reply gives onCheckError(11). A newer version gives
 * onCheckUpgradeComplete(true, info), no newer version onCheckUpgradeComplete(false, null).
 */
public class CheckUpgradeTask extends AsyncTask<Void, Void, UpgradeInfo> {
	public static final int ERROR_NETWORK = 11;

	private Context mContext;
	private PhoneInfo mPhoneInfo;
	private ICheckListener mListener;
	private boolean mFailed = false;

	public CheckUpgradeTask(Context context, PhoneInfo phoneInfo, ICheckListener listener) {
		mContext = context.getApplicationContext();
		mPhoneInfo = phoneInfo;
		mListener = listener;
	}

	@Override
	protected void onPreExecute() {
		mListener.onCheckStart();
	}

	@Override
	protected UpgradeInfo doInBackground(Void... params) {
		Map<String, String> request = new LinkedHashMap<String, String>();
		request.put("package_name", Constants.PACKAGE_NAME);
		request.put("product_code", mPhoneInfo.product_code);
		request.put("version_code", mPhoneInfo.version_code);
		request.put("screen_size", mPhoneInfo.screen_size);
		request.put("platform", mPhoneInfo.platform);
		request.put("rom_version", mPhoneInfo.rom_version);
		request.put("mobile_name", mPhoneInfo.mobile_name);
		request.put("brand", mPhoneInfo.brand);
		request.put("rom_type", mPhoneInfo.rom_type);
		request.put("imei", Util.getIMEI(mContext));
		request.put("language", Util.getSystemLanguage());
		try {
			String reply = Util.getUTF8String(UpgradeHttpClient.post(Constants.CHECK_UPGRADE_URL, request));
			LogUtil.debugMsg("check upgrade reply:" + reply);
			Element root = Util.parseXmlStr(reply);
			if (root == null) {
				mFailed = true;
				return null;
			}
			UpgradeInfo info = new UpgradeInfo();
			info.upgradeFlag = Util.parseInt(getChildText(root, "upgradeFlag"));
			info.versionCode = Util.parseInt(getChildText(root, "versionCode"));
			info.versionName = getChildText(root, "versionName");
			info.apkUrl = getChildText(root, "apkUrl");
			info.apkFileSize = Util.parseLong(getChildText(root, "apkFileSize"));
			info.apkFileMD5 = getChildText(root, "apkFileMD5");
			info.upgradeComment = getChildText(root, "upgradeComment");
			return info;
		} catch (Exception e) {
			LogUtil.debugMsg("check upgrade failed:" + e);
			mFailed = true;
			return null;
		}
	}

	@Override
	protected void onPostExecute(UpgradeInfo info) {
		if (mFailed) {
			mListener.onCheckError(ERROR_NETWORK);
		} else if (info.upgradeFlag == 1) {
			mListener.onCheckUpgradeComplete(false, null);
		} else {
			mListener.onCheckUpgradeComplete(true, info);
		}
	}

	private static String getChildText(Element root, String name) {
		Node node = Util.getChildNode(root, name);
		return node == null ? null : node.getTextContent().trim();
	}

	public interface ICheckListener {
		void onCheckStart();

		void onCheckError(int errorCode);

		void onCheckUpgradeComplete(boolean isSuccess, UpgradeInfo upgradeInfo);
	}
}
