/*
 * Wraps RSA with PKCS#1 padding and SHA1withRSA signatures around Base64 text. encrypt takes a
 * Base64 X.509 public key and decrypt a Base64 PKCS#8 private key; both pass through crypt, which
 * splits the data into cipher-sized chunks. sign and doCheck produce and verify Base64 signatures
 * over the UTF-8 bytes of a string. Every public method except getKeyString and getPrivateKey
 * catches exceptions, prints the stack trace and returns null or false instead of throwing.
 */
package com.nearme.ucplugin.util;

import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

public class RsaCoder {
	
	/**
	 * 签名使用的摘要算法
	 */
	public static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	
	/**
	 * 密钥的公共算法RSA
	 */
	private static final String ALGORITHM = "RSA";
	
	/**
	 * Runs the cipher block by block, finishing each block with its own doFinal. Input is cut into
	 * getBlockSize() chunks, and each result is written right after the previous one.
	 * Example: 250 bytes with block size 100 gives chunks of 100, 100 and 50.
	 */
	private static byte[] crypt(byte[] srcData, Cipher cipher) throws IOException,GeneralSecurityException{
		int blockSize = cipher.getBlockSize();  // 获得加密块大小
		int outputSize = cipher.getOutputSize(blockSize); // 获得加密块加密后块大小
		// Leftover bytes of the last partial chunk; a nonzero value adds one chunk to the count.
		// Example: 256 bytes with block size 128 gives leavedSize 0 and blocksSize 2.
		int leavedSize = srcData.length % blockSize;
		//分段加密
		int blocksSize = leavedSize != 0 ? srcData.length / blockSize + 1 : srcData.length / blockSize;
		// Sized for full-size output blocks; the result is cut to the bytes actually written.
		byte[] raw = new byte[outputSize * blocksSize];
		
		int i = 0;
		int written = 0;
		while(srcData.length - i * blockSize > 0){
			// Strictly greater, so a final chunk of exactly blockSize bytes takes the else branch,
			// which passes the same length.
			if(srcData.length - i * blockSize > blockSize){
				// doFinal returns the number of bytes it wrote, so written is both the running
				// total and the offset for the next block.
				written += cipher.doFinal(srcData, i * blockSize, blockSize, raw, written);
			} else {
				written += cipher.doFinal(srcData, i * blockSize, srcData.length - i * blockSize, raw, written);
			}
			i++;
		}
		
		return Arrays.copyOf(raw, written);
	}
	
	public static String decrypt(String encrypt,String key){
		String result = null;
		if(null != encrypt){
			try {
				// The same transformation string as in encrypt; ciphertext from any other mode or
				// padding fails here and yields null.
				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				cipher.init(Cipher.DECRYPT_MODE,getPrivateKey("RSA",key));
				  //数据解密
				byte[] raw  = Base64.decode(encrypt,Base64.DEFAULT); //base64解密
				byte[] stringBytes  =crypt(raw, cipher);
				// trim() removes any leading or trailing whitespace of the plaintext.
				result = new String(stringBytes).trim();
			} catch (Exception e) {
				// Bad Base64, a bad key or bad padding is only printed, so result stays null.
				e.printStackTrace();
			}
		}
	    return result;
	}
	
	public static boolean doCheck(String content, String sign, String publicBase64) { 
        try {   
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);  
            // The public key is Base64 text of an X.509 SubjectPublicKeyInfo encoding.
            byte[] encodedKey = Base64.decode(publicBase64, Base64.DEFAULT);   
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));   
  
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);    
        
            signature.initVerify(pubKey);  
            // Hashes the content as UTF-8 bytes, the same bytes sign feeds in, so a signature from
            // sign verifies here.
            signature.update( content.getBytes("utf-8") );
         
            // A mismatched signature returns false; malformed input throws into the catch and also
            // yields false.
            boolean verify = signature.verify( Base64.decode(sign, Base64.DEFAULT) );    
            return verify;    
        }   catch (Exception e) {  
            e.printStackTrace();  
        }  
  
        return false;   
    }   
	
	public static String encrypt(String data, String key){
		String result = null;
		try {
    		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    		// The key string is Base64 X.509 text, the form getKeyString produces for a public
    		// key. Unlike decrypt, data is not null-checked; null data throws inside the try and
    		// yields null.
    		cipher.init(Cipher.ENCRYPT_MODE, getPublicKeyFromX509("RSA",key));
    		//数据加密
    		result = Base64.encodeToString(crypt(data.getBytes("UTF-8"), cipher), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * getEncoded gives X.509 bytes for public keys and PKCS#8 bytes for private ones, the forms
	 * getPublicKeyFromX509 and getPrivateKey read back. Base64.DEFAULT inserts line breaks, which
	 * Base64.decode accepts.
	 */
	public static String getKeyString(Key key) throws Exception {
		byte[] keyBytes = key.getEncoded();
		return Base64.encodeToString(keyBytes, Base64.DEFAULT);
	}

	/**
	 * Throws on malformed Base64 or key bytes instead of returning null; decrypt catches this.
	 */
	public static PrivateKey getPrivateKey(String ALGORITHM, String key)
			throws Exception {
		byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);

		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);

		return keyFactory.generatePrivate(keySpec);
	}

	private static PublicKey getPublicKeyFromX509(String algorithm, String key)
			throws NoSuchAlgorithmException, Exception {
		byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
		
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
		return keyFactory.generatePublic(keySpec);
	}
	
	/**
	 * The signature is Base64.DEFAULT text, which includes line breaks. Returns null on any
	 * failure, so callers must check the result before using it.
	 */
	public static String sign(String content, String privateBase64) {			
        try {   
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec( Base64.decode(privateBase64, Base64.DEFAULT) );   
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);  
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);   
  
            java.security.Signature signature = java.security.Signature  
                .getInstance(SIGN_ALGORITHMS);    
  
            signature.initSign(priKey);   
            signature.update( content.getBytes("utf-8") );  
      
            byte[] signed = signature.sign();   
            return Base64.encodeToString(signed, Base64.DEFAULT);  
        }   catch (Exception e) {  
            e.printStackTrace();  
        }  
  
        return null;  
    }
	
}
