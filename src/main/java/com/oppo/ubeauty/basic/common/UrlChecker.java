package com.oppo.ubeauty.basic.common;

import android.content.Context;
import android.text.TextUtils;

import com.oppo.ubeauty.basic.model.BeautyShareConfigManager;
import com.oppo.ulike.share.model.BeautyShareConfig;
import com.oppo.ulike.share.model.Configs;

import java.util.HashMap;
import java.util.Map;

/**
 * Sorts the urls the app is asked to open: ones the server config keeps out of the WebView, and
 * ones of another scheme that an outside app has to open.
 */
public final class UrlChecker {

    /**
     * Splits the query of url into its raw (still encoded) values. Returns null when url has no
     * query. Example: "http://a/b?action=x&params=1" gives {action=x, params=1}.
     */
    public static Map<String, String> parseUrlParams(String url) {
        if (url == null || url.indexOf('?') < 0) {
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        String query = url.substring(url.indexOf('?') + 1);
        for (String item : query.split("&")) {
            int index = item.indexOf('=');
            if (index > 0) {
                params.put(item.substring(0, index), item.substring(index + 1));
            }
        }
        return params;
    }

    /**
     * True for a url of another scheme than http and https, such as "tel:" or an app's own scheme.
     */
    public static boolean isSpecialUrl(String url) {
        return !TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://");
    }

    /**
     * True when url starts with one of the WEBVIEW_SKIP_URLS entries of the server config (entries
     * separated by "||").
     */
    public static boolean isBlocked(Context context, String url) {
        BeautyShareConfigManager.getInstance().loadCachedConfig();
        BeautyShareConfig config = BeautyShareConfigManager.getInstance().getConfig();
        Configs configs = config != null ? config.getConfigs() : null;
        if (url != null && configs != null && !TextUtils.isEmpty(configs.getWEBVIEW_SKIP_URLS())) {
            for (String skipUrl : configs.getWEBVIEW_SKIP_URLS().split("\\|\\|")) {
                if (!TextUtils.isEmpty(skipUrl.trim()) && url.startsWith(skipUrl.trim())) {
                    return true;
                }
            }
        }
        return false;
    }
}
