/*
 * Wraps one HttpURLConnection per instance for a single download. The constructor opens and
 * configures the connection. downloadWithCache sends the request, streams a 200 response body into
 * the caller's stream and disconnects. Subclasses supply the request method through getMethod and
 * can extend configure. On request, progress steps are reported to CacheTracker under a key the
 * caller gives.
 */
package com.oppo.ubeauty.cache.loader.http;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.ubeauty.cache.loader.CacheTracker;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * 该类代表一个HTTP方式下载器
 * 
 */
public abstract class HttpDownloader {

    private static final Pattern HEADER_PATTERN = Pattern.compile("([^=]+)=([^;]+);");

    /**
     * 远程地址
     */
    protected final String url;

    /**
     * Http对象
     */
    protected final HttpURLConnection connection;

    /**
     * 建立一个简单的HTTP下载器
     * 
     * @param url 远程地址
     */
    protected HttpDownloader(String url) {
        this.url = Preconditions.checkNotNull(url);
        // configure runs inside this constructor, before any subclass constructor body, so
        // overrides must not depend on fields the subclass assigns there.
        this.connection = Preconditions.checkNotNull(openConnection2(url));
        configure(this.connection);
    }

    /**
     * Opening does not connect yet; the request is sent later, by getResponseCode. A malformed URL
     * or a failed open becomes an IllegalStateException, and a non-HTTP URL fails the cast.
     */
    private static HttpURLConnection openConnection2(String url) {
        HttpURLConnection conn = null;
        try {
            URL url2 = new URL(url);
            conn = (HttpURLConnection) url2.openConnection();
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Accept-Language", "zh-cn");
            conn.setRequestProperty("Accept-Charset", "utf-8");
            // Because gzip is advertised, the body may arrive compressed; downloadWithCache checks
            // Content-Encoding and unwraps it.
            conn.setRequestProperty("Accept-Encoding", "gzip");
            conn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Linux; U; Android 2.2; zh-cn; Desire_A8181 Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
            conn.setRequestProperty("Connection", "close");

            return conn;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new IllegalStateException();
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException();
        }
    }

    /**
     * 获取HTTP请求方式：GET、POST等
     * 
     * @return HTTP请求方式：GET、POST等
     */
    protected abstract String getMethod();

    /**
     * 进行一些属性配置
     * 
     * @param connection {@link HttpURLConnection}
     */
    protected void configure(HttpURLConnection connection) {
        try {
            connection.setRequestMethod(getMethod());
        } catch (ProtocolException e) {
            e.printStackTrace();
            // An invalid method, or a connection that is already connected, turns into an
            // IllegalStateException here.
            Preconditions.checkState(false);
        }
    }

    /**
     * 执行下载到流中。
     * 
     * @param output 输出的流
     */
    public final boolean download(OutputStream output) {
        return downloadWithCache(output, false, null);
    }

    /**
     * @note 执行下载到流中。
     * @param output 输出的流
     * @param useCacheKey 是否向{@link CacheTracker}报告下载状态
     * @param originalUrl 用于{@link CacheTracker}追踪的键
     */
    public final boolean downloadWithCache(OutputStream output, boolean useCacheKey, String originalUrl) {
        // 是否报告下载状态
        final boolean checkCacheUrl = useCacheKey && !TextUtils.isEmpty(originalUrl);
        InputStream input;
        try {
            // Tracking needs both the flag and a non-empty key; if either is missing, no
            // CacheTracker call is made.
            if (checkCacheUrl) {
                CacheTracker.getInstance().updateEntry(originalUrl, 2, 0, 0);
            }
            final HttpURLConnection conn = this.connection;
            // This call sends the request. Any status other than 200 yields false, and the finally
            // block still disconnects.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return false;
            }
            if (checkCacheUrl) {
                CacheTracker.getInstance().updateEntry(originalUrl, 4, 0, 0);
            }
            // Content-Length is -1 when unknown. For gzip responses it counts compressed bytes,
            // not the bytes written to output.
            long len = conn.getContentLength();
            String encoding = conn.getContentEncoding();
            if (encoding != null && encoding.contains("gzip")) {
                input = new GZIPInputStream(conn.getInputStream());
            } else {
                input = conn.getInputStream();
            }
            if (len <= 0) {
                // available() is only an estimate of the bytes readable without blocking and can
                // be 0.
                len = input.available();
            }
            try {
                StorageUtils.copyStream(input, output, checkCacheUrl, originalUrl, len);
            } finally {
                Closeables.close(input, true);
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return false;
        } catch (SocketException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path, so the connection is finished after one call; create a new
            // downloader for each download.
            this.connection.disconnect();
        }
        // true means the whole body was copied without an IOException; runtime exceptions from the
        // copy are not caught here.
        return true;
    }
}
