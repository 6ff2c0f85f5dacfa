/*
 * Opens HTTP connections to addresses passed through ServerConst.redirect, with 30-second timeouts
 * and Ext-System and Ext-User headers from two static strings, and posts form fields over them.
 * post builds the encoded body before connecting and returns the reply bytes only for HTTP 200.
 */
package com.oppo.upgrade.util.http;

import com.oppo.ulike.ulikeBeautyTools.tool.ServerConst;
import com.oppo.upgrade.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 升级模块的HTTP请求，所有地址都经ServerConst.redirect，请求头带上客户端统计信息Ext-System/Ext-User
 */
public class UpgradeHttpClient {
	/**
	 * Set by the caller; each openConnection reads their current values.
	 */
	public static String ExtSystem = "";
	public static String ExtUser = "";

	private static final int TIMEOUT = 30000;

	public static HttpURLConnection openConnection(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(ServerConst.redirect(url)).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		// 请求头只能带单字节字符，其余字符按UTF-8转成%XX
		conn.setRequestProperty("Ext-System", Util.Utf8URLencode(ExtSystem));
		conn.setRequestProperty("Ext-User", Util.Utf8URLencode(ExtUser));
		return conn;
	}

	/**
	 * 以application/x-www-form-urlencoded提交参数（值为null的参数不提交），返回200时的应答内容，否则抛出IOException
	 */
	public static byte[] post(String url, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// A null value drops the whole field, so {a=1, b=null, c=x y} gives a=1&c=x+y.
			if (entry.getValue() == null) {
				continue;
			}
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = openConnection(url);
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// getResponseCode sends the request; any other code, such as 206 or 404, throws, and
			// finally still disconnects.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("http code " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				data.write(buffer, 0, len);
			}
			in.close();
			return data.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
