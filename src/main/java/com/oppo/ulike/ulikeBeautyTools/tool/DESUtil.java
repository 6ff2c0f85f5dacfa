/*
 * Encrypts and decrypts bytes with single DES in CBC mode with PKCS5 padding under one constant
 * key, and offers Base64 helpers to carry the binary result as text. Both cipher methods build the
 * key and the IV from the same constant bytes, so output of encrypt goes back through decrypt, and
 * any failure is printed and turned into null.
 */
package com.oppo.ulike.ulikeBeautyTools.tool;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.codec.binary.Base64;

public class DESUtil {
	/**
	 * Its bytes, taken in the platform default charset, feed both DESKeySpec, which reads the
	 * first 8, and the CBC IV.
	 */
	private static final String KEY_DES="YOUR_KEY";
	
	public static byte[] decrypt(byte[] src) {
		byte[] encryptedData = null;
		try {
			byte[] rawKeyData = KEY_DES.getBytes();
			DESKeySpec dks = new DESKeySpec(rawKeyData);

			IvParameterSpec iv = new IvParameterSpec(rawKeyData);

			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			// Throws, and so yields null after the trace is printed, when the input length is not
			// a multiple of 8 or the PKCS5 padding does not check out after decryption.
			encryptedData = cipher.doFinal(src);
			return encryptedData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptedData;
	}

	public static byte[] encrypt(byte[] src) {
		byte[] encryptedData = null;
		try {
			byte[] rawKeyData = KEY_DES.getBytes();
			DESKeySpec dks = new DESKeySpec(rawKeyData);
			IvParameterSpec iv = new IvParameterSpec(rawKeyData);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			encryptedData = cipher.doFinal(src);
			return encryptedData;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return encryptedData;
	}
	
      
	public static byte[] base64Decode(byte[] src) {
		return Base64.decodeBase64(src);
	}

	
	public static byte[] base64Encode(byte[] src) {
		return Base64.encodeBase64(src);
	}
}
