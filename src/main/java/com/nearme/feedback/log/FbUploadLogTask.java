/*
 * Collects a time-bounded slice of the feedback log and uploads it to the server on a background
 * thread. startUpload parses the request JSON, picks a time window and a size cap, asks
 * FbLogReader for a log file, then hands it to uploadLogFile, which posts it as multipart form
 * data with a fid parameter. The temporary file is deleted after the attempt, and the response
 * bytes go to UploadLogResult.parse. Every outcome, failures included, is reported only through
 * log, so callers get no result back.
 */
package com.nearme.feedback.log;

import android.content.Context;
import android.util.Log;

import com.nearme.feedback.net.HttpMultipartRequest;
import com.nearme.feedback.provider.UrlProvider;
import com.nearme.feedback.util.HeaderInfoHelper;
import com.nearme.feedback.util.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FbUploadLogTask {
    /**
     * the max log file size should be uploaded via wifi
     */
    private final static long MAX_WIFI_SIZE = 200 * 1024;
    /**
     * the max log file size should be uploaded via mobile data
     */
    private final static long MAX_MOBILE_SIZE = 200 * 1024;

    private Context mContext;

    private static String TAG = "feedback_upload";

    public FbUploadLogTask(Context context) {
        mContext = context;
    }

    /**
     * is start time and end time is legal
     */
    final boolean isJsonTimeLegal(FbLogJsJson jsonObject) {
        boolean isLegal = false;
        if (jsonObject != null) {
            long startTime = jsonObject.getLogStartTime();
            long endTime = jsonObject.getLogEndTime();
            // Both times must be positive and strictly ordered, so start 1000 with end 500, or two
            // equal values, give false. The caller then falls back to its default two-hour window.
            // Null input also yields false.
            if (startTime > 0 && endTime > 0 && startTime < endTime) {
                isLegal = true;
            }
        }
        return isLegal;
    }

    /**
     * Compares the network type string from HeaderInfoHelper with "wifi", ignoring case; a null
     * type counts as not wifi.
     */
    final boolean isWifi() {
        String strNetType = HeaderInfoHelper.getNetType(mContext);
        return (strNetType != null && "wifi"
                .equalsIgnoreCase(strNetType));
    }

    /**
     * Writes each message both to logcat under TAG and to FbLog.
     */
    final void log(String msg) {
        Log.i(TAG, msg);
        FbLog.i(msg);
    }

    /**
     * Returns the raw response body. Returns null when filePath is null or empty, or when building
     * or sending the request throws; such exceptions are only logged here.
     */
    final byte[] uploadLogFile(String filePath, String fid) {
        byte[] buf = null;
        // 文件路径不为空
        if (!Utils.isNullOrEmpty(filePath)) {
            String str_log_upload_url = UrlProvider.getUploadLogUrl();
            HttpMultipartRequest multipart = new HttpMultipartRequest(mContext,
                    str_log_upload_url);

            File logFile = new File(filePath);

            List<String[]> paramsList = new ArrayList<String[]>();
            paramsList.add(new String[] { "fid", fid });

            // The file descriptor lists form field name, file name, content type and absolute path
            // in that order, alongside the single fid parameter.
            multipart.setParams(paramsList, new String[] { "file",
                    logFile.getName(), "multipart/form-data",
                    logFile.getAbsolutePath() });
            try {
                buf = multipart.sendFilePost(HeaderInfoHelper
                        .getHeader(mContext));
            } catch (Exception e) {
                e.printStackTrace();
                log("uploadLogFile exception:" + e.getMessage());
            }
        }
        return buf;
    }

    /**
     * Returns at once, because parsing, file collection and upload all run on a new thread;
     * results and errors appear only in the log.
     */
    public void startUpload(final String json) {
        log("receive json from js:" + json);
        // Captured on the calling thread, so the reported spent time includes thread start-up as
        // well as collection and upload.
        final long start = System.currentTimeMillis();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FbLogJsJson fromJson = FbLogJsJson.fromJson(json);
                    if (fromJson == null) {
                        log("fromJson = null");
                        return;
                    }
                    log("FbLogJsJson.toString()=" + fromJson.toString());
                    boolean iswifi = isWifi();

                    // 默认取两小时
                    long endTime = System.currentTimeMillis();
                    // 2 * 3600 * 1000 = 7,200,000 ms, so without a valid window from the JSON the
                    // log covers the two hours ending now.
                    long startTime = endTime - 2 * 3600 * 1000;
                    boolean isLegal = isJsonTimeLegal(fromJson);
                    if (isLegal) {
                        startTime = fromJson.getLogStartTime();
                        endTime = fromJson.getLogEndTime();
                    }
                    // Both caps are 204800 bytes, so wifi and mobile data currently select the
                    // same limit.
                    long fileSize = MAX_MOBILE_SIZE;
                    if (iswifi) {
                        fileSize = MAX_WIFI_SIZE;
                    }
                    // 获取日志文件路径
                    String logPath = FbLogReader.getLogByTimeSize(startTime,
                            endTime, fileSize);

                    log("isJsonTimeLegal=" + isLegal + ";isWifi=" + iswifi);
                    log("log filepath=" + logPath);

                    File logFile = new File(logPath);
                    // 文件不存在
                    if (!logFile.exists()) {
                        log("file is not exists!");
                        return;
                    }
                    // The size is read before the upload step deletes the file. For example, 51200
                    // bytes becomes 50.0 KB in the final log line.
                    float filesize = logFile.length() / 1024.0f; // KB

                    byte[] buf = uploadLogFile(logPath, fromJson.getFid());
                    // Deleting before the null checks below means those early returns still leave
                    // no temporary file behind.
                    logFile.delete(); // 不管成功还是失败，都需要删除文件

                    if (buf == null) {
                        log("buf = null");
                        return;
                    }
                    UploadLogResult result = UploadLogResult.parse(buf);
                    if (result == null) {
                        log("result= null");
                        return;
                    }
                    float spent = (System.currentTimeMillis() - start)
                            / 1000.0f; // s
                    log("result=" + result.getStatus() + "#" + result.getInfo()
                            + ";" + "filesize=" + filesize + "KB;"
                            + "spent time=" + spent + "s");
                } catch (JSONException e) {
                    e.printStackTrace();
                    log("JSONException:" + e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    log("Exception:" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Holds the status and info strings from the server's JSON reply; instances come only from
     * parse because the constructor is private.
     */
    static class UploadLogResult {
        private String status; // 返回代码
        private String info; // 返回info

        private UploadLogResult() {
        }

        public static UploadLogResult parse(byte[] buf) {
            // Null or empty bytes yield null without any decoding attempt.
            if (buf == null || buf.length <= 0) {
                return null;
            }

            UploadLogResult result = null;
            try {
                String json = new String(buf, "UTF-8");
                JSONObject jsonObject = new JSONObject(json);
                result = new UploadLogResult();
                // getString throws JSONException when either key is missing, so a reply lacking
                // status or info also yields null rather than a half-filled result.
                result.status = jsonObject.getString("status");
                result.info = jsonObject.getString("info");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                result = null;
            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        public String getInfo() {
            return info;
        }

        public String getStatus() {
            return status;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }
}
