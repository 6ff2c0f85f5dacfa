package com.nearme.ucplugin.util;

import android.util.Base64;

import com.oppo.account.Utilities;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MyCoder {
	/**
	 * AES/ECB/PKCS5Padding of the password under the MD5 of the mobile number, in Base64.
	 */
	public static String encryptPwd(String mobile, String pwd) throws Exception {
		byte[] key = MessageDigest.getInstance("MD5").digest(Utilities.getUTF8Bytes(mobile));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		return Base64.encodeToString(cipher.doFinal(Utilities.getUTF8Bytes(pwd)), Base64.NO_WRAP);
	}

	/**
	 * MD5 of the text, as 32 lower-case hex digits.
	 */
	public static String encryptCertification(String text) {
		return Utilities.getMD5(Utilities.getUTF8Bytes(text));
	}
}
