package com.nearme.ucplugin.util;

import com.oppo.account.Utilities;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacHelper {
	public static String getMD5(byte[] source) {
		return Utilities.getMD5(source);
	}

	/**
	 * HMAC-MD5 of content under key, as 32 lower-case hex digits; "" when it cannot be made.
	 */
	public static String signMD5(String content, String key) {
		try {
			Mac mac = Mac.getInstance("HmacMD5");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacMD5"));
			return Utilities.encode(mac.doFinal(content.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
