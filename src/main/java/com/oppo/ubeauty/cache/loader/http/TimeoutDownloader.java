/*
 * Adds thirty-second connect and read timeouts in configure, which the superclass constructor runs
 * before context is assigned.
 */
package com.oppo.ubeauty.cache.loader.http;

import android.content.Context;

import java.net.HttpURLConnection;

/**
 * 用于支持超时的下载器
 * 
 */
public abstract class TimeoutDownloader extends HttpDownloader {

    /**
     * 上下文
     */
    protected Context context;

    protected TimeoutDownloader(Context context, String url) {
        super(url);
        this.context = context;
    }

    @Override
    protected void configure(HttpURLConnection connection) {
        super.configure(connection);
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
    }
}
