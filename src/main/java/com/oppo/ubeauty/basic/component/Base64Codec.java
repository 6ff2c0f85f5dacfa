/*
 * Converts between bytes and standard Base64 text, using the '+' and '/' alphabet with '='
 * padding. A static initializer builds a 64-entry encode table and a 128-entry decode table, where
 * -1 marks any character outside the alphabet. encode reads only the encode table. decode strips
 * whitespace with removeWhiteSpace and checks characters with isBase64Char and isPadding before
 * using the decode table. Both directions return null for null input, and decode also returns null
 * for text it rejects.
 */
package com.oppo.ubeauty.basic.component;

public final class Base64Codec {
	/**
	 * Indexed by character code, so only characters below 128 can be looked up; -1 means the
	 * character is not in the alphabet.
	 */
	private static final byte[] DECODE_TABLE = new byte[0x80];
    private static final char[] ENCODE_TABLE = new char[0x40];
    	    
    static { 
        // Every slot starts at -1, so characters not set below, including '=', fail isBase64Char.
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    } 

    /**
     * Splits the input into 24-bit blocks, each giving four characters; a final block of 8 or 16
     * bits is still padded out to four characters with '='.
     */
    public static String encode(byte[] data) {
        char[] out;
        if (data == null) {
            return null;
        } else {
            int len = data.length;
            if (len == 0) {
                return "";
            } else {
                // Example: 4 bytes give numBit 32, byteCount 1 and byteRest 8, so charCount is 4 +
                // 4 = 8.
                int numBit = len * 8;
                int byteRest = numBit % 24;
                int byteCount = numBit / 24;
                int charCount = byteCount * 4;
                int index = 0;
                if (byteRest != 0) {
                    charCount += 4;
                }
                out = new char[charCount];
                int i = 0;
                int j = 0;     
                while (i < byteCount) {                			
                    byte el1 = data[j++];
                    byte el2 = data[j++];
                    byte el3 = data[j++];
                    byte b2 = (byte) (el2 & 0xf);
                    byte b1 = (byte) (el1 & 0x3);

                    // Java bytes are signed and >> copies the sign bit, so for negative bytes the
                    // XOR clears the copied bits: for 0xFF, -1 >> 2 XOR 0xc0 casts to 63. b22 and
                    // b33 do the same for their 4-bit and 2-bit pieces.
                    byte b11 = (el1 & 0xffffff80) == 0 ? (byte) (el1 >> 2)
                            : (byte) ((el1 >> 2) ^ 0xc0);

                    byte b22 = (el2 & 0xffffff80) == 0 ? (byte) (el2 >> 4)
                            : (byte) ((el2 >> 4) ^ 0xf0);
                    byte b33 = (el3 & 0xffffff80) == 0 ? (byte) (el3 >> 6)
                            : (byte) ((el3 >> 6) ^ 0xfc);
                    // Example "Man" (77, 97, 110): 77>>2 = 19 gives 'T', 6 | 1<<4 = 22 gives 'W',
                    // 1 | 1<<2 = 5 gives 'F', and 110&63 = 46 gives 'u', producing TWFu.
                    out[index++] = ENCODE_TABLE[b11];
                    out[index++] = ENCODE_TABLE[b22 | (b1 << 4)];
                    out[index++] = ENCODE_TABLE[b33 | (b2 << 2)];
                    out[index++] = ENCODE_TABLE[el3 & 0x3f];
                    i++;
                }	                
                // One leftover byte gives two characters and two pads; two leftover bytes
                // (byteRest 0x10) give three characters and one pad.
                if (byteRest == 0x8) {
                	byte el1 = data[j];
                	byte b1 = (byte) (el1 & 0x3);
            		byte b11 = (el1 & 0xffffff80) == 0 ? (byte) (el1 >> 2) : (byte) ((el1 >> 2) ^ 0xc0);
            		out[index++] = ENCODE_TABLE[b11];
            		out[index++] = ENCODE_TABLE[b1 << 4];
            		out[index++] = '=';
            		out[index++] = '=';                	
                } else if (byteRest == 0x10) {		                			
                    byte el1 = data[j++];
                    byte el2 = data[j++];
                    byte b2 = (byte) (el2 & 0xf);
                    byte b1 = (byte) (el1 & 0x3);
                    byte b11 = (el1 & 0xffffff80) == 0 ? (byte) (el1 >> 2) : (byte) ((el1 >> 2) ^ 0xc0);
                    byte b22 = (el2 & 0xffffff80) == 0 ? (byte) (el2 >> 4) : (byte) ((el2 >> 4) ^ 0xf0);
                    out[index++] = ENCODE_TABLE[b11];
                    out[index++] = ENCODE_TABLE[b22 | (b1 << 4)];
                    out[index++] = ENCODE_TABLE[b2 << 2];
                    out[index++] = '=';
                } 		                
                return new String(out);
            }
        }
    }
    
    private static boolean isPadding(char octect) {
        return octect == '=';
    }

    /**
     * Every group but the last must hold four alphabet characters. The last group may end in '=='
     * (one byte) or '=' (two bytes), with the unused low bits required to be zero.
     */
    public static byte[] decode(String str) {	       
        if (str == null) {
            return null;
        } else {
            char[] base64Data = str.toCharArray();                        
            // compact the base64Data data
            int len = removeWhiteSpace(base64Data);
    
            if (len % 4 != 0) {
                return null;
            }
            
            // numBit counts four-character groups; text that is empty after whitespace removal
            // yields an empty array rather than null.
            int numBit = len / 4;
            if (numBit == 0) {
                return new byte[0];
            }
    
            // Sized for full groups only; the padded endings copy the result into a shorter array.
            byte[] decodedData = new byte[numBit * 3];
            char c1, c2, c3, c4;
            byte oc1, oc2, oc3, oc4;
            int i=0, j=0, k=0; 
            // '=' fails isBase64Char, so padding anywhere before the last group returns null.
            for (; i < numBit - 1; i++) {
                c1 = base64Data[j++];
                c2 = base64Data[j++];
                c3 = base64Data[j++];
                c4 = base64Data[j++];
                if (isBase64Char(c1) && isBase64Char(c2) && isBase64Char(c3)
                        && isBase64Char(c4)) {
                	oc1 = DECODE_TABLE[c1];
    				oc2 = DECODE_TABLE[c2];
    				oc3 = DECODE_TABLE[c3];
    				oc4 = DECODE_TABLE[c4];
    				// Four 6-bit values pack into three bytes: TWFu (19, 22, 5, 46) gives 76|1 =
    				// 77, 96|1 = 97, and (320|46) cast to byte = 110.
    				decodedData[k++] = (byte) (oc1 << 2 | oc2 >> 4);
    				decodedData[k++] = (byte) ((oc2 & 0xf) << 4 | (0xf & oc3 >> 2));
    				decodedData[k++] = (byte) (oc3 << 6 | oc4);
                } else {
                    return null;
                }
            }
            
            c1 = base64Data[j++];
            c2 = base64Data[j++];
            if (isBase64Char(c1) && isBase64Char(c2)) {
            	oc1 = DECODE_TABLE[c1];
				oc2 = DECODE_TABLE[c2];

                c3 = base64Data[j++];
                c4 = base64Data[j++];
                if (isBase64Char(c3) && isBase64Char(c4)) {
                	oc3 = DECODE_TABLE[c3];
    				oc4 = DECODE_TABLE[c4];
                    decodedData[k++] = (byte) (oc1 << 2 | oc2 >> 4);
                    decodedData[k++] = (byte) ((oc2 & 0xf) << 4 | (0xf & oc3 >> 2));
                    decodedData[k++] = (byte) (oc4 | oc3 << 6);                                
                } else if (isPadding(c3) && isPadding(c4)) {
                	 // With '==', only the top two bits of oc2 are used, so nonzero low bits are
                	 // rejected; for example, TQ== (19, 16) gives the single byte 77.
                	 if ((oc2 & 0xf) != 0) {
                         return null;
                     }
                    // At this point k equals i*3, so the extra byte lands right after the copied
                    // full groups.
                    byte[] lastData = new byte[i * 3 + 1];
                    System.arraycopy(decodedData, 0, lastData, 0, i * 3);
                    lastData[k] = (byte) (oc1 << 2 | oc2 >> 4);
                    return lastData;
                } else if (!isPadding(c3) && isPadding(c4)) {
                	oc3 = DECODE_TABLE[c3];
                    // With a single '=', the low two bits of oc3 are unused and must be zero.
                    if ((oc3 & 0x3) != 0) {
                    	return null;
                    }                    
                    byte[] lastData = new byte[i * 3 + 2];
                    System.arraycopy(decodedData, 0, lastData, 0, i * 3);
                    lastData[k++] = (byte) (oc1 << 2 | oc2 >> 4);
                    lastData[k] = (byte) ((oc2 & 0xf) << 4 | (0xf & oc3 >> 2));
                    return lastData;
                } else {
                    return null;
                }
            } else {
                return null;
            }              
            return decodedData;
        }                 
    }

    private static boolean isBase64Char(char octect) {
        // The range test comes first, so codes of 128 and above never index the 128-slot table.
        return (octect < 128) ? (DECODE_TABLE[octect] != -1) : false;
    }
    
    /**
     * Moves kept characters to the front of the same array, skipping only space, CR, LF and tab,
     * and returns how many were kept.
     */
    private static int removeWhiteSpace(char[] data) {
        if (data == null)
            return 0;

        // count characters that's not whitespace
        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if ((data[i] == ' ') || (data[i] == '\r') || (data[i] == '\n')
                    || (data[i] == '\t'))
                continue;
            data[newSize++] = data[i];
        }
        return newSize;
    }


}
