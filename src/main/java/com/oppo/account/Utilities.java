/*
 * Static helpers that parse strings into numbers, falling back to a default on null or malformed
 * input, format bytes as lowercase hex, compute MD5 digests, convert between strings and UTF-8
 * bytes, and escape a few URL characters.
 */
package com.oppo.account;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utilities {
	
	private static final char[] HEXADECIMAL = 
		new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9','a', 'b', 'c', 'd', 'e', 'f'};
	
    /**
     * Replaces only space, brackets and vertical bar; every other character passes through, and a
     * null value throws.
     */
    public static String escapeSpecialCharForUrlSegments(String value)
    {
        return value.replace(" ", "%20")
                    .replace("[", "%5B")
                    .replace("]", "%5D")
                    .replace("|", "%7C");
    }
    
    /**
     * Returns null for any input whose length is not 16.
     */
    public static String encode(byte[] raw) {
        if (raw.length == 16) {
        	char[] ret = new char[32];
        	
        	for (int i = 0; i < 16; i++) {
        		int b = raw[i];
        		// Masking before the shift keeps negative bytes in range: byte -1 gives hi 15 and
        		// lo 15, so "ff".
        		int lo = b & 0xf;
        		int hi = (b & 0xf0) >> 4;
        		
        		ret[i * 2] = HEXADECIMAL[hi];
                ret[i * 2 + 1] = HEXADECIMAL[lo];
        	}
        	
        	return new String(ret);
		}
        else {
			return null;
		}        
    }  
    
    /**
     * Any nonzero parse is true: "2" gives true, and "abc" or null gives 0 and so false.
     */
    public static boolean getBoolean(String s) {
        return getInt(s) != 0;
    }
    
    public static double getDouble(String s)
	{
        double d = 0.0D;
        if (s != null)
        {
            try
            {
                d = Double.parseDouble(s.trim());
            }
            catch (NumberFormatException e)
            {
                d = 0.0D;
            }
        }
        return d;
	}
    
    public static float getFloat(String s)
    {
        float f = 0.0F;
        if (s != null)
        {
            try
            {
                f = Float.parseFloat(s.trim());
            }
            catch (NumberFormatException e)
            {
                f = 0.0F;
            }
        }
        return f;
    }
    
    public static int getInt(int radix, String s)
    {
        return getInt(radix, s, 0);
    }
    
    public static int getInt(int radix, String s, int defaultValue)
    {
        if (s != null)
        {
            try
            {
                // The value is parsed as a long and then cast, so out-of-int-range input keeps its
                // low 32 bits: "4294967297" gives 1 rather than the default.
                defaultValue = (int)Long.parseLong(s.trim(), radix);
            }
            catch (NumberFormatException e) {}
        }
        return defaultValue;
    }
    
    public static int getInt(String s)
    {
        return getInt(10, s);
    }
    
    public static int getInt(String s, int defaultValue)
    {
        return getInt(10, s, defaultValue);
    }
    
    public static long getLong(String s)
    {
        long l = 0L;
        if (s != null)
        {
            try
            {
                l = Long.parseLong(s.trim());
            }
            catch (NumberFormatException e)
            {
                l = 0L;
            }
        }
        return l;
    }
	
    /**
     * Returns an empty string if the platform has no MD5 provider.
     */
    public static String getMD5(final byte[] source) {
    	String s = "";
    	
    	try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] tmp = md.digest(source);
			StringBuffer sb= new StringBuffer();
			
			for (int i = 0; i < tmp.length; i++) {
				int v = (tmp[i]&0xff);
				// Integer.toHexString drops the leading zero, so byte 0x0a would become "a"
				// without this pad; every byte yields exactly two characters.
				if(v < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(v));
			}
			s = sb.toString();
		} catch (NoSuchAlgorithmException e) {

		}

		return s;
	}
    
    public static byte[] getUTF8Bytes(String str) {
        if (str == null)
        {
            return new byte[0];
        }
        
        byte bytes[];
        
        try
        {
            bytes = str.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // Fall back to modified UTF-8 and strip the two length bytes
            try
            {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                DataOutputStream dataStream = new DataOutputStream(byteStream);
                dataStream.writeUTF(str);
                byte encoded[] = byteStream.toByteArray();
                byteStream.close();
                dataStream.close();
                bytes = new byte[encoded.length - 2];
                System.arraycopy(encoded, 2, bytes, 0, bytes.length);
            }
            catch (IOException e1)
            {
                return new byte[0];
            }
        }
        
        return bytes;
    }
    
    public static String getUTF8String(byte[] data)
    {
        return data == null ? "" : getUTF8String(data, 0, data.length);
    }
    
    /**
     * Offset and length are passed straight to the String constructor, which throws on a range
     * outside data.
     */
    public static String getUTF8String(byte[] data, int offset, int length)
    {
        String s = "";

        try
        {
            s = data == null ? "" : new String(data, offset, length, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {}
        
        return s;
    }
    
    public static boolean isEmpty(String str)
    {
        // Whitespace-only strings are not empty here: " " returns false.
        return str == null || str.equals("");
    }
    
}
