/*
 * Lets callers get a client by passing the context straight to NetworkUtils.createHttpClient.
 */
package com.oppo.ubeauty.basic.util;

import android.content.Context;

import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;

public final class HttpUtils {

    public static UlikeDefaultHttpClient createHttpClient(Context context) {
        return NetworkUtils.createHttpClient(context);
    }
}
