/*
 * Addresses of the upgrade server's check and statistics endpoints, and the package name sent with
 * each check.
 */
package com.oppo.upgrade.util;

public class Constants {
	// 升级服务器地址，请求时经ServerConst.redirect
	public static final String UPGRADE_HOST = "http://upgrade.release.example/";
	public static final String CHECK_UPGRADE_URL = UPGRADE_HOST + "upgrade/check";
	public static final String UPLOAD_STATISTICS_URL = UPGRADE_HOST + "upgrade/statistics";

	public static String PACKAGE_NAME = "";
}
