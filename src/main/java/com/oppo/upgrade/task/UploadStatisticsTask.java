package com.oppo.upgrade.task;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.upgrade.util.Constants;
import com.oppo.upgrade.util.LogUtil;
import com.oppo.upgrade.util.PrefUtil;
import com.oppo.upgrade.util.Util;
import com.oppo.upgrade.util.http.UpgradeHttpClient;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 上报下载开始量。
 * <p>
 * Wire format: HTTP POST {@link Constants#UPLOAD_STATISTICS_URL} (path /upgrade/statistics), form fields
 * package_name, product_code, version_code (installed), new_version_code (the version being downloaded),
 * event ("download_start"), with the Ext-System/Ext-User headers. The reply is not read beyond its status.
 */
public class UploadStatisticsTask extends AsyncTask<Void, Void, Void> {
	private Context mContext;

	public UploadStatisticsTask(Context context) {
		mContext = context.getApplicationContext();
	}

	@Override
	protected Void doInBackground(Void... params) {
		Map<String, String> request = new LinkedHashMap<String, String>();
		request.put("package_name", Util.getPackageName(mContext));
		request.put("product_code", Util.getProductCode(mContext));
		request.put("new_version_code", PrefUtil.getNewVersionCode(mContext) + "");
		request.put("event", "download_start");
		try {
			request.put("version_code", mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode + "");
			UpgradeHttpClient.post(Constants.UPLOAD_STATISTICS_URL, request);
		} catch (Exception e) {
			LogUtil.debugMsg("upload statistics failed:" + e);
		}
		return null;
	}
}
