package com.nearme.ucplugin.util;

import com.oppo.ulike.ulikeBeautyTools.tool.ServerConst;

import java.util.regex.Pattern;

/**
 * Server settings of the plug-in. Wire format of the login server, as SessionManager speaks it:
 * <p>
 * Every request is an HTTP POST with Content-Type "text/json; charset=UTF-8", Content-Encoding
 * "UTF-8" (a charset, not a compression) and the headers Ext-System, Ext-User (MobileClickAgent)
 * and Ext-App ("appKey/1.0"). A reply other than 200 counts as a network failure.
 * <ul>
 * <li>Login: HOST_LOGIN + "loging" (path /sso/loging). Body, plain JSON: loginName, passWord (MD5 of
 * the password, 32 lower-case hex digits), appKey, sign (HMAC-MD5 hex of appKey + loginName +
 * passWord under the app secret; appKey and secret come from the manifest meta-data
 * uc_AppKey_release and uc_AppKeySecret_release, "null" when absent). Reply, plain JSON:
 * resultCode (1001 = success, then userName and token; 3008 = wrong password, 3031 = no such
 * user, 1201/3010/3012/3013/3015/5001 = login failed).</li>
 * <li>Verify code: HOST + "NearMeRegReqCode" (path /usercenter/NearMeRegReqCode). Body: RSA of the
 * JSON {mobile}. Inner reply: result (1001 = code sent; 3004 = mobile already registered, 1503 or
 * 3023 = bad number, 1700 = too many requests), resultMsg, authCode (the 4-digit code the SMS
 * carries), verifyCode (a ticket the registration hands back), deadline (seconds the code stays
 * valid).</li>
 * <li>Register: HOST + "NearMeRegUser" (path /usercenter/NearMeRegUser). Body: RSA of the JSON
 * {mobile, password, ciphertext, verifyCode, userfrom (0)}; password is MyCoder.encryptPwd:
 * Base64 of AES/ECB/PKCS5Padding of the password under the 16-byte MD5 of the mobile number;
 * ciphertext is MyCoder.encryptCertification(mobile + password): MD5 hex of that text. Inner
 * reply: result (1001 = registered; 3002/3004 = mobile already registered, 1504 = bad password,
 * 3014 = wrong verifyCode). The client then logs in with the mobile number as loginName.</li>
 * </ul>
 * RSA (RsaCoder): the request body is the Base64 (with line breaks) of the JSON's UTF-8 bytes
 * encrypted with RSA/ECB/PKCS1Padding under the server's public key in chunks of at most 117
 * bytes, each giving one 128-byte block (1024-bit key). The reply is the JSON {response, sign}:
 * response is the Base64 of the inner reply JSON, sign the Base64 SHA1WithRSA signature of the
 * response text (UTF-8) by the server's private key; a reply whose sign fails is dropped. The
 * public key is the one SessionManager names, or the system property ubeauty.server.key (Base64
 * X.509) when set.
 * <p>
 * The message with the code comes from a number matching SMSCodeProvider's patterns (e.g.
 * 106575...); the code is the first group of 4 digits in its text.
 */
public class Constants {
	public static final int SERVER_DECISION = 0;

	public static final String HOST = ServerConst.redirect("http://account.example/usercenter/");

	public static final String HOST_LOGIN = ServerConst.redirect("http://account.example/sso/");

	public static final Pattern SMSCODE_PATTERN = Pattern.compile("(?<![0-9])[0-9]{4}(?![0-9])");

	public static String serverKey(String key) {
		return System.getProperty("ubeauty.server.key", key);
	}
}
