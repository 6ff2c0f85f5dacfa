/*
 * Issues a GET request with the thirty-second connect and read timeouts set by TimeoutDownloader,
 * and marks the connection for input.
 */
package com.oppo.ubeauty.cache.loader.http;

import android.content.Context;

import java.net.HttpURLConnection;

/**
 * Get方式下载，超时为30秒。
 * 
 */
public final class GetDownloader extends TimeoutDownloader {

    public GetDownloader(Context context, String url) {
        super(context, url);
    }

    @Override
    protected final String getMethod() {
        return "GET";
    }

    @Override
    protected final void configure(HttpURLConnection connection) {
        super.configure(connection);
        connection.setDoInput(true);
    }
}
