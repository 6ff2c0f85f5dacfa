package com.nearme.feedback.net;

import android.content.Context;
import android.os.Handler;

import com.nearme.feedback.model.ReplyModel;
import com.nearme.feedback.provider.UrlProvider;
import com.nearme.feedback.util.HeaderInfoHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TimerTask;

/**
 * 查询反馈的新回复数，查询成功时把ReplyModel作为Message.obj发给handler。
 * <p>
 * Wire format of the feedback server (UrlProvider, every address through ServerConst.redirect):
 * <ul>
 * <li>Page: GET {server}feedback.html, loaded by FeedbackActivity in a WebView with the HeaderInfoHelper
 * fields as request headers and uid/uname as query parameters when the caller gave them. The page
 * reaches the app through the JS object "HeaderInterface": getHeader() returns the same fields as
 * "k=v&amp;k=v"; sendLog(json) with {"fid":..., "logStartTime":ms, "logEndTime":ms} uploads the log;
 * finishActivity() closes the screen.</li>
 * <li>New replies: GET {server}index.php?q=index/newreply with the HeaderInfoHelper fields (imei, model,
 * osVersion, romVersion, packageName, appVersion, netType) as request headers; the device is the
 * imei header. Reply JSON {"status":"suc","info":"&lt;count of new replies&gt;"}, or info "false".</li>
 * <li>Log upload: POST {server}index.php?q=index/uploadlog,
 * multipart/form-data with the text field "fid" and the file field "file" (a gzip of log lines, one
 * "time,[level],class,content," line each), the same headers. Reply JSON {"status":..., "info":...}.</li>
 * </ul>
 */
public class QueryTask extends TimerTask {
    private Context mContext;
    private Handler mHandler;

    public QueryTask(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(UrlProvider.getRequestUrl()).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            Map<String, String> header = HeaderInfoHelper.getHeader(mContext);
            for (Map.Entry<String, String> entry : header.entrySet()) {
                if (entry.getValue() != null) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                data.write(buffer, 0, len);
            }
            in.close();
            JSONObject json = new JSONObject(new String(data.toByteArray(), "UTF-8"));
            ReplyModel reply = new ReplyModel();
            reply.status = json.getString("status");
            reply.info = json.getString("info");
            mHandler.obtainMessage(0, reply).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
