/*
 * Sends login, verification-code and registration requests as HTTP POSTs on a background thread
 * and reports each outcome to an OperatorListener. Each public method stores an operation code in
 * the shared opCode field and then starts an anonymous ClientTask that supplies the URL, the
 * request body and the reply handling. ClientTask shows a progress dialog whose text depends on
 * opCode, posts the body in doInBackground, reads the entity on the main thread, passes the text
 * to onFinished and then shuts down its HTTP client. onPostExecute reports -1 when no 200 entity
 * arrives, and the handlers report -2 when a reply cannot be parsed or verified.
 */
package com.nearme.ucplugin.client;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Proxy;
import android.os.AsyncTask;
import android.util.Base64;

import com.nearme.ucplugin.util.Constants;
import com.nearme.ucplugin.util.GetResource;
import com.nearme.ucplugin.util.HmacHelper;
import com.nearme.ucplugin.util.LogUtil;
import com.nearme.ucplugin.util.MyCoder;
import com.nearme.ucplugin.util.RsaCoder;
import com.nearme.ucplugin.util.Util;
import com.oppo.statistics.open.MobileClickAgent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import org.json.JSONObject;

public class SessionManager {
	/**
	 * Operation codes set by the public methods and read by ClientTask.onPreExecute to pick the
	 * progress message.
	 */
	private final int OP_LOGIN = 0;
	private final int OP_CHECK_PHONE = 1;
	private final int OP_REGISTER = 2;
	/**
	 * Shared by all tasks of this manager and read in onPreExecute, which AsyncTask runs inside
	 * execute(), right after the calling method sets it.
	 */
	private int opCode;

	/**
	 * Backs resource and app key lookups, the statistics headers and each task's ProgressDialog.
	 */
	Context mContext;

	public SessionManager(Context context) {
		mContext = context;
	}

	/**
	 * Posts readable JSON with the password hash and a sign. Unlike the other two operations, the
	 * reply is read directly from resultCode and has no signature check.
	 */
	public void doLogin(final OperatorListener listener, final String username,
			final String password) {
		opCode = OP_LOGIN;
		ClientTask loginTask = new ClientTask(listener) {

			@Override
			public String getRequestBody() {
				// Stays empty if building the JSON throws, and doInBackground still posts that
				// empty body.
				String requestBody = "";
				try {
					JSONObject obj = new JSONObject();
					// The same hash is sent as passWord and is also part of the signed string, so
					// both must come from the same bytes.
					String md5Pwd = HmacHelper.getMD5(password.getBytes());
					// The signed input is the plain concatenation appKey + username + md5Pwd with
					// no separators, for example key K, user bob and hash H give KbobH, keyed with
					// the app secret.
					String sign = HmacHelper.signMD5(
							Util.getAppKey(mContext) + username + md5Pwd,
							Util.getAppKeySecret(mContext));

					obj.put("loginName", username);
					obj.put("passWord", md5Pwd);
					obj.put("appKey", Util.getAppKey(mContext));
					obj.put("sign", sign);
					requestBody = obj.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return requestBody;
			}

			@Override
			public String getUrl() {
				// Login uses HOST_LOGIN, while the check and register calls use HOST.
				return Constants.HOST_LOGIN + "loging";
			}

			@Override
			public void onFinished(String result) {
				try {
					JSONObject resultObj = new JSONObject(result);
					// resultCode is read as a string and parsed, so a missing or non-numeric value
					// goes to the catch and reports -2.
					int opResult = Integer.parseInt(resultObj
							.getString("resultCode"));
					if (NetResult.STATUS_OK == opResult) {
						// The listener gets the whole reply object, not only the code.
						listener.onSuccess(resultObj);
					} else {
						listener.onFailed(opResult);
					}
				} catch (Exception e) {
					e.printStackTrace();
					listener.onFailed(-2);
				}
			}

		};
		loginTask.execute();
	}

	/**
	 * 
	 * 注册用户
	 * 
	 */
	public void regRegisterUser(final OperatorListener listener, final String phoneNumber, final String password,
				final String verifyCode, final int userfrom) {
		opCode = OP_REGISTER;
		ClientTask loginTask = new ClientTask(listener) {

			@Override
			public String getRequestBody() {
				String jsonString = "";
				try {
					String pwd = MyCoder.encryptPwd(phoneNumber, password);

					// ciphertext is built from the number joined to the already transformed pwd,
					// so pwd must be computed first.
					String ciphertext = MyCoder
							.encryptCertification(phoneNumber + pwd);

					JSONObject jsonObject = new JSONObject();
					jsonObject.put("mobile", phoneNumber);
					jsonObject.put("password", pwd);
					jsonObject.put("ciphertext", ciphertext);
					jsonObject.put("verifyCode", verifyCode);
					jsonObject.put("userfrom", userfrom);

					// The whole JSON is passed through RsaCoder.encrypt with the server key, so
					// the posted body is that output and not readable JSON.
					jsonString = RsaCoder
							.encrypt(jsonObject.toString(), Constants.serverKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				return jsonString;
			}

			@Override
			public String getUrl() {
				return Constants.HOST + "NearMeRegUser";
			}

			@Override
			public void onFinished(String result) {
				try {
					JSONObject obj = new JSONObject(result);
					String response = obj.getString("response");
					// The reply is an envelope in which response holds Base64 JSON and sign is
					// checked against it. A failed check reports -2 before anything is decoded.
					if (RsaCoder.doCheck(response, obj.getString("sign"),
							Constants.serverKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB"))) {
						// Flag 0 is Base64.DEFAULT. The decoded UTF-8 JSON carries its code in
						// result, not in resultCode as the login reply does.
						String temp = new String(Base64.decode(response, 0),
								"UTF-8");
						JSONObject resultObj = new JSONObject(temp);

						int opResult = Integer.parseInt(resultObj
								.getString("result"));
						if (NetResult.STATUS_OK == opResult) {
							// resultObj is the decoded inner JSON, not the envelope.
							listener.onSuccess(resultObj);
						} else {
							listener.onFailed(opResult);
						}
					} else {
						listener.onFailed(-2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					listener.onFailed(-2);
				}
			}

		};
		loginTask.execute();
	}

	/**
	 * Asks the server for a verification code for phoneNum, using the same encrypted request and
	 * signed envelope reply as regRegisterUser.
	 */
	public void registerCheckPhoneNumber(final OperatorListener listener,
			final String phoneNum) {
		opCode = OP_CHECK_PHONE;
		ClientTask verifyPhoneNumTask = new ClientTask(listener) {

			@Override
			public String getRequestBody() {
				String jsonString = "";
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("mobile", phoneNum);
					jsonString = RsaCoder
							.encrypt(jsonObject.toString(), Constants.serverKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				return jsonString;
			}

			@Override
			public String getUrl() {
				return Constants.HOST + "NearMeRegReqCode";
			}

			@Override
			public void onFinished(String result) {
				try {
					JSONObject obj = new JSONObject(result);
					String response = obj.getString("response");
					if (RsaCoder.doCheck(response, obj.getString("sign"),
							Constants.serverKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB"))) {

						String temp = new String(Base64.decode(response, 0),
								"UTF-8");

						JSONObject resultObj = new JSONObject(temp);
						int opResult = Integer.parseInt(resultObj
								.getString("result"));
						if (NetResult.STATUS_OK == opResult) {
							listener.onSuccess(resultObj);
						} else {
							listener.onFailed(opResult);
						}
					} else {
						LogUtil.i("ucplugin", "get verify code fail");
						listener.onFailed(-2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					listener.onFailed(-2);
				}
			}

		};
		verifyPhoneNumTask.execute();
	}

	/**
	 * Template for one request: each subclass overrides getUrl, getRequestBody and onFinished, and
	 * AsyncTask calls onPreExecute, doInBackground and onPostExecute in that order. Each instance
	 * runs once and owns its own dialog and HTTP client.
	 */
	public class ClientTask extends
			AsyncTask<Void, Void, HttpEntity> {

		private String requestBody;
		private ProgressDialog mProgressDialog;
		private OperatorListener mClientListener;
		/**
		 * Kept so that releaseClient can shut the connection manager down after the entity has
		 * been read on the main thread.
		 */
		private HttpClient mHttpClient;

		ClientTask(OperatorListener clientListener) {
			mClientListener = clientListener;
			mProgressDialog = new ProgressDialog(mContext);
		}

		/**
		 * These base versions return null or do nothing. Every task built in this file overrides
		 * all three.
		 */
		public String getUrl() {
			return null;
		}

		public String getRequestBody() {
			return null;
		}

		public void onFinished(String result) {

		}

		/**
		 * Each request builds a new client with its own connection manager, which onPostExecute
		 * releases.
		 */
		public DefaultHttpClient createHttpClient() {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			PlainSocketFactory plainSocketFactory = PlainSocketFactory
					.getSocketFactory();
			// Only the http scheme is registered, with 80 as its default port.
			schemeRegistry.register(new Scheme("http", plainSocketFactory, 80));

			HttpParams params = new BasicHttpParams();
			HttpHost proxy = null;
			// Proxy reports a null host and port -1 when no system proxy is set. In that case
			// proxy stays null and the route goes direct.
			String strDefaultHost = Proxy.getDefaultHost();
			int nPort = Proxy.getDefaultPort();
			if (strDefaultHost != null && -1 != nPort) {
				proxy = new HttpHost(strDefaultHost, nPort);
			}
			params.setParameter("http.route.default-proxy", proxy);

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			// Turning off Expect: 100-continue makes the client send the body at once instead of
			// waiting for an interim reply.
			HttpProtocolParams.setUseExpectContinue(params, false);
			// Both limits are in milliseconds: 30 s to connect and 30 s of silence while reading.
			HttpConnectionParams.setConnectionTimeout(params, 30000);
			HttpConnectionParams.setSoTimeout(params, 30000);

			ClientConnectionManager manager = new ThreadSafeClientConnManager(
					params, schemeRegistry);

			DefaultHttpClient httpClient = new DefaultHttpClient(manager,
					params);

			return httpClient;
		}

		@Override
		public HttpEntity doInBackground(Void... params) {
			// Runs on a worker thread, so getRequestBody, with its encoding work, also runs off
			// the main thread.
			HttpPost httpPost = new HttpPost(getUrl());
			httpPost.addHeader("Ext-System",
					MobileClickAgent.getExtSystem(mContext));
			httpPost.addHeader("Ext-User",
					MobileClickAgent.getExtUser(mContext));

			// The header is the app key followed by /1.0, so key abc gives abc/1.0.
			httpPost.addHeader("Ext-App",
					Util.getAppKey(mContext) + "/" + "1.0");

			requestBody = getRequestBody();

			HttpEntity responseEntity = null;
			// Any exception, including a timeout, leaves responseEntity null, which onPostExecute
			// turns into -1.
			try {
				ByteArrayEntity byteArrayEntity = new ByteArrayEntity(
						requestBody.getBytes());
				byteArrayEntity.setContentEncoding("UTF-8");
				byteArrayEntity.setContentType("text/json; charset=UTF-8");

				LogUtil.i("ucplugin", "client url -> " + getUrl());
				// the body may carry the password hash, so only its size is logged
				LogUtil.i("ucplugin", "client body length -> " + requestBody.length());

				httpPost.setEntity(byteArrayEntity);
				HttpClient client = createHttpClient();
				mHttpClient = client;
				HttpResponse response = client.execute(httpPost);
				LogUtil.i("ucplugin", "client statusCode -> "
						+ response.getStatusLine().getStatusCode());
				// A non-200 status also leaves the result null, so the body of an error response
				// is never read.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// The entity still streams from the open connection. It is read in
					// onPostExecute before releaseClient, because shutting down first would cut
					// the stream.
					responseEntity = response.getEntity();
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.i("ucplugin", "doInBackground exception" + e);
			}

			return responseEntity;
		}

		@Override
		public void onPostExecute(HttpEntity result) {
			// Runs on the main thread. The dialog is dismissed before any branch so that it closes
			// on every path.
			mProgressDialog.dismiss();
			mProgressDialog = null;
			if (result == null) {
				// -1 means a transport failure or a non-200 status, as opposed to the -2 the
				// handlers use for replies they cannot read.
				mClientListener.onFailed(-1);
				releaseClient();
				return;
			}

			try {
				String objString = Util.getUTF8String(getResponseBody(result));
				LogUtil.i("ucplugin", "client response -> " + objString);
				// onFinished gets the fully buffered text. Exceptions that escape it are only
				// printed, and the client is still released below.
				onFinished(objString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			releaseClient();
		}

		/**
		 * Clearing the field makes a second call do nothing.
		 */
		private void releaseClient() {
			if (mHttpClient != null) {
				mHttpClient.getConnectionManager().shutdown();
				mHttpClient = null;
			}
		}

		/**
		 * Sets the dialog text from opCode. For example, doLogin sets OP_LOGIN and gets
		 * uc_logining, and any other value leaves the message empty.
		 */
		@Override
		public void onPreExecute() {
			mProgressDialog.show();
			String progressMsg = "";
			if (opCode == OP_LOGIN) {
				progressMsg = mContext.getString(GetResource.getStringResource(
						mContext, "uc_logining"));
			}

			if (opCode == OP_CHECK_PHONE) {
				progressMsg = mContext.getString(GetResource.getStringResource(
						mContext, "uc_get_verify_code"));
			}

			if (opCode == OP_REGISTER) {
				progressMsg = mContext.getString(GetResource.getStringResource(
						mContext, "uc_registing"));
			}

			mProgressDialog.setMessage(progressMsg);
		}

		/**
		 * Buffers the whole stream in memory using 2048-byte reads, and returns null if reading
		 * fails.
		 */
		byte[] getResponseBody(HttpEntity response) {
			byte[] responseBody = null;
			InputStream instream = null;
			try {
				ByteArrayOutputStream outstr = new ByteArrayOutputStream();
				byte[] buffer = new byte[2048];
				instream = response.getContent();
				int len = 0;
				// len starts at 0, so the first pass writes nothing, and the loop stops once read
				// returns -1. For a 3000-byte body the writes are 0, 2048 and 952 bytes.
				while (len != -1) {
					outstr.write(buffer, 0, len);
					len = instream.read(buffer);
				}
				responseBody = outstr.toByteArray();
				LogUtil.i("ucplugin", "ContentLength -> " + responseBody.length);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.i("ucplugin", "getResponseBody exception" + e);
			} finally {
				if (instream != null) {
					try {
						instream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			return responseBody;
		}

	}
}
