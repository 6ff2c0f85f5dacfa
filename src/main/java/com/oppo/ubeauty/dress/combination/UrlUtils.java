/*
 * Prefixes paths that start with "/" with the picture server base; null and other urls pass
 * through unchanged.
 */
package com.oppo.ubeauty.dress.combination;

import com.oppo.ubeauty.basic.config.UrlConfig;

public final class UrlUtils {
    public static String resolveUrl(String url) {
        if (url != null && url.startsWith("/")) {
            return UrlConfig.picServerUrl + url;
        }
        return url;
    }
}
