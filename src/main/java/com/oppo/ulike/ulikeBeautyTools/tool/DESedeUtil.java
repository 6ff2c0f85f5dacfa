/*
 * Triple-DES in CBC mode without padding, keyed by a caller string that getKey stretches or cuts
 * to 24 characters for the key and 8 for the IV. encryptMode pads plaintext with spaces to whole
 * 8-byte blocks before encrypting, the Base64 variants wrap the raw methods, and byte2hex renders
 * bytes as colon-separated hex. Exceptions are printed and turn into null.
 */
package com.oppo.ulike.ulikeBeautyTools.tool;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class DESedeUtil {

	
	private static final String Algorithm = "DESede"; // 定义 加密算法
	private static final String AlgorithmCipher = "DESede/CBC/NoPadding";
	/**
	 * Filler appended to short keys; its 24 characters cover the longest length getKey is asked
	 * for.
	 */
	private static final String APPEND_KEY_CONST = "abcdefghijklmnopqrstuvwx";
	/**
	 * @Description: 解密
	 * 
	 * @param key 密钥
	 * @param src 带解密的数据
	 * @return
	 */
	public static byte[] decryptMode(String key,byte[] src) {
		try {
			SecretKeySpec deskey = new SecretKeySpec(getKey(key,24), Algorithm); // 生成密钥

			// 解密函数
			IvParameterSpec iv = new IvParameterSpec(getKey(key,8));
			Cipher c1 = Cipher.getInstance(AlgorithmCipher);

			c1.init(Cipher.DECRYPT_MODE, deskey, iv);
			// Input must be whole 8-byte blocks or doFinal throws and null is returned; spaces
			// added by encryptMode are not stripped here.
			return c1.doFinal(src);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (NoSuchPaddingException e2) {
			e2.printStackTrace();
		} catch (Exception e3) {
			e3.printStackTrace();
		}
		return null;
	}
	
	/**
	 * @Description: Base64解密数据，并且解密
	 * @param key 密钥
	 * @param src Base64编码后的带解密的数据
	 * @return
	 */
	public static byte[] decryptModeBase64(String key,byte[] src){
		return decryptMode(key, Base64.decodeBase64(src));
	}
	
	/**
	 * @Description: 加密
	 * @param key 密钥
	 * @param src 带加密的数据
	 * @return
	 */
	public static byte[] encryptMode(String key,byte[] src) {
		try {
			// NoPadding 需要长度为 8 的倍数，用空格补齐
			int padLen = (8 - src.length % 8) % 8;
			byte[] temp = Arrays.copyOf(src, src.length + padLen);
			Arrays.fill(temp, src.length, temp.length, (byte) ' ');
			// 生成密钥
			SecretKeySpec deskey = new SecretKeySpec(getKey(key,24), Algorithm);
			// 加密
			IvParameterSpec iv = new IvParameterSpec(getKey(key,8));
			Cipher c1 = Cipher.getInstance(AlgorithmCipher);
			
			c1.init(Cipher.ENCRYPT_MODE, deskey, iv);

			return c1.doFinal(temp);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (NoSuchPaddingException e2) {
			e2.printStackTrace();
		} catch (Exception e3) {
			e3.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 
	 * @Description: 加密数据，并且Base64编码
	 * @param key 密钥
	 * @param src 待加密的数据
	 * @return
	 */
	public static byte[] encryptModeBase64(String key,byte[] src) {
		return Base64.encodeBase64(encryptMode(key,src));
	}
	
	
	
	/**
	 * Shorter input is topped up from the filler's start, longer input is cut. Example: "qwerty"
	 * with length 8 gives "qwertyab", so the IV is the key's first 8 characters. Null or empty
	 * input yields the filler as is. Lengths count chars, and bytes come from the platform default
	 * charset.
	 */
	private static byte[] getKey(String input, int length) {
		String result = APPEND_KEY_CONST;
		if (input != null && input.length() != 0) {
			int tempLength = input.length();
			if (tempLength < length) {
				result = input
						+ APPEND_KEY_CONST.substring(0, length - tempLength);
			} else {
				result = input.substring(0, length);
			}
		}
		return result.getBytes();
	}
	
	
	/**
	 * Masking with 0xFF keeps negative bytes from sign-extending, and single digits get a leading
	 * zero; {0x0A, -1} gives "0A:FF".
	 */
	public static String byte2hex(byte[] b) { // 二行制转字符串
		String hs = "";
		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			stmp = (Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1)
				hs = hs + "0" + stmp;
			else
				hs = hs + stmp;
			if (n < b.length - 1)
				hs = hs + ":";
		}
		return hs.toUpperCase();
	}
}
