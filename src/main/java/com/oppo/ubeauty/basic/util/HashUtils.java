package com.oppo.ubeauty.basic.util;

import com.oppo.account.Utilities;

/**
 * Turns a string into a fixed-length file name: the MD5 of its UTF-8 bytes in lower-case hex.
 */
public final class HashUtils {

    public String hash(String str) {
        return Utilities.getMD5(Utilities.getUTF8Bytes(str));
    }
}
