/*
 * Posts parameters through NetConnection, reads the gzip-compressed response into a trimmed string
 * via InputReader, and parses it with GsonHelper into the requested class. Each method returns
 * null rather than throwing when no entity comes back, the body is blank, or one of its caught
 * exceptions occurs. JSON-parsing failures are passed to an optional ResponseObject through
 * saveErrorJson. The catch-all variants also trap any other Exception, and the order variant
 * fetches through getPostEntityForOrder and can decrypt the body before parsing.
 */
package com.oppo.ulike.ulikeBeautyTools.tool;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.oppo.ulike.shopping.model.ResponseObject;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

public class ServiceUtil {

	/**
	 * 1、服务器返回的数据,转换基数据对象(获取当前服务器返回的数据.)
	 */
	public static <T> T getPostResult(NetConnection httpClient, Map<String, Object> para, String urlAdd, Class<T> classType, ResponseObject nrObject) {
		String postResult = null;
		T result = null;

		try {
			// A null entity skips parsing, so the method returns null with no error record.
			HttpEntity re = httpClient.getPostEntity(urlAdd, para);
			if (re != null) {
				// 使用了gzip压缩的数据转字符串.
				postResult = InputReader.gzipInStreamToString(re);
				if (postResult != null) {
					postResult = postResult.trim();
				}

				// Trimming first means a body of only spaces or newlines becomes empty and is
				// never parsed, so result stays null.
				if (postResult != null && postResult.length() > 0) {
					result = GsonHelper.getInstence().getObjFromEncodeStr(classType, postResult);
				}
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException is a subclass of IOException, so it must be caught first;
			// transport failures only print a stack trace and are never recorded.
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			// Records the URL, the exception name and the trimmed body so the bad response can be
			// inspected later; nothing is recorded when nrObject is null.
			if (nrObject != null) {
				nrObject.saveErrorJson(urlAdd, "JsonSyntaxException", postResult, httpClient.getRequestHeaderImei());
			}
			e.printStackTrace();
		} catch (IllegalStateException e) {
			if (nrObject != null) {
				nrObject.saveErrorJson(urlAdd, "IllegalStateException", postResult, httpClient.getRequestHeaderImei());
			}
			e.printStackTrace();
		}

		// Runtime exceptions other than the two caught above propagate to the caller here, unlike
		// in getPostResultCatchAllException.
		return result;
	}

	/**
	 * Same flow as getPostResult, with a final catch of Exception so that no Exception subclass
	 * reaches the caller.
	 */
	public static <T> T getPostResultCatchAllException(NetConnection httpClient, Map<String, Object> para, String urlAdd, Class<T> classType,
			ResponseObject nrObject) {
		String postResult = null;
		T result = null;

		try {
			HttpEntity re = httpClient.getPostEntity(urlAdd, para);
			if (re != null) {
				// 使用了gzip压缩的数据转字符串.
				postResult = InputReader.gzipInStreamToString(re);
				if (postResult != null) {
					postResult = postResult.trim();
				}

				if (postResult != null && postResult.length() > 0) {
					result = GsonHelper.getInstence().getObjFromEncodeStr(classType, postResult);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			if (nrObject != null) {
				nrObject.saveErrorJson(urlAdd, "JsonSyntaxException", postResult, httpClient.getRequestHeaderImei());
			}
			e.printStackTrace();
		} catch (IllegalStateException e) {
			if (nrObject != null) {
				nrObject.saveErrorJson(urlAdd, "IllegalStateException", postResult, httpClient.getRequestHeaderImei());
			}
			e.printStackTrace();
		} catch (Exception e) {
			if (nrObject != null) {
				// The body is not saved for this case; the literal "other exception" is stored in
				// its place.
				nrObject.saveErrorJson(urlAdd, "Exception", "other exception", httpClient.getRequestHeaderImei());
			}
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches through getPostEntityForOrder instead of getPostEntity; the catches match
	 * getPostResultCatchAllException.
	 */
	public static <T> T getPostResultCatchAllExceptionForOrder(NetConnection httpClient, String apiKey, Map<String, Object> para, String urlAdd,
			Class<T> classType, ResponseObject nrObject) {
		String postResult = null;
		T result = null;

		try {
			HttpEntity re = httpClient.getPostEntityForOrder(urlAdd, para);
			if (re != null) {

				// 使用了gzip压缩的数据转字符串.
				postResult = InputReader.gzipInStreamToString(re);

				if (postResult != null) {
					postResult = postResult.trim();
				}

				if (postResult != null && postResult.length() > 0) {
					// 有密钥时先解密，错误记录仍保存原始返回数据
					String jsonStr = !TextUtils.isEmpty(apiKey) ? new String(DESedeUtil.decryptModeBase64(apiKey, postResult.getBytes())) : postResult;

					// When apiKey is null or empty, TextUtils.isEmpty is true and jsonStr is the
					// undecrypted body; getBytes and new String both use the platform default
					// charset.
					result = GsonHelper.getInstence().getObjFromEncodeStr(classType, jsonStr);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			if (nrObject != null) {
				nrObject.saveErrorJson(urlAdd, "JsonSyntaxException", postResult, httpClient.getRequestHeaderImei());
			}
			e.printStackTrace();
		} catch (IllegalStateException e) {
			if (nrObject != null) {
				nrObject.saveErrorJson(urlAdd, "IllegalStateException", postResult, httpClient.getRequestHeaderImei());
			}
			e.printStackTrace();
		} catch (Exception e) {
			if (nrObject != null) {
				nrObject.saveErrorJson(urlAdd, "Exception", "other exception", httpClient.getRequestHeaderImei());
			}
			e.printStackTrace();
		}
		return result;
	}

}
