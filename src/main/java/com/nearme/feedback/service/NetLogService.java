/*
 * Runs a network check on the service's worker thread for each start request and writes every step
 * to the feedback log folder. It first logs the address and the current network type. It then
 * resolves the host and times the lookup, and finally opens an HTTP connection and times it until
 * the status code arrives. Each step catches its own failure, so a failed lookup still lets the
 * HTTP step run.
 */
package com.nearme.feedback.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.nearme.feedback.log.FbLog;
import com.nearme.feedback.util.HeaderInfoHelper;
import com.nearme.feedback.util.Utils;
import com.oppo.ulike.ulikeBeautyTools.tool.ServerConst;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.Arrays;

/**
 * 网络诊断：对extra "address"（地址或主机名）做域名解析和HTTP连接，结果写入反馈日志，随反馈上传
 */
public class NetLogService extends IntentService {

    public NetLogService() {
        super("NetLogService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Same folder FeedbackActivity gives FbLog, so these lines go out with the uploaded log.
        String path = getCacheDir().getAbsolutePath() + "/crash_logs";
        String address = intent.getStringExtra("address");
        // Logged before the empty check, so even a request without an address leaves a line.
        FbLog.i(path, "netdiag address=" + address + ";netType=" + HeaderInfoHelper.getNetType(this));
        if (Utils.isNullOrEmpty(address)) {
            return;
        }
        String url = ServerConst.redirect(address.contains("://") ? address : "http://" + address);
        String host = Uri.parse(url).getHost();
        long start = System.currentTimeMillis();
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            FbLog.i(path, "netdiag dns " + host + "=" + Arrays.toString(addresses) + ";spent="
                    + (System.currentTimeMillis() - start) + "ms");
        } catch (Exception e) {
            FbLog.i(path, "netdiag dns " + host + " failed:" + e);
        }
        // The timer restarts so the HTTP time leaves out the lookup.
        start = System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // getResponseCode performs the request; the code and the elapsed time go into one
            // line.
            FbLog.i(path, "netdiag http " + url + " code=" + conn.getResponseCode() + ";spent="
                    + (System.currentTimeMillis() - start) + "ms");
        } catch (Exception e) {
            FbLog.i(path, "netdiag http " + url + " failed:" + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
