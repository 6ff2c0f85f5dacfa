/*
 * Carries a log request's fid and a millisecond time window, either parsed from a JSON string or
 * built as the default two-hour window that ends now.
 */
package com.nearme.feedback.log;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js调用事件
 */
public class FbLogJsJson {
    private String fid;

    private long logStartTime;

    private long logEndTime;

    public static FbLogJsJson getLatest2Hour(){
        FbLogJsJson jsJson = new FbLogJsJson();

        jsJson.setLogEndTime(System.currentTimeMillis());
        // 2 * 3600 * 1000 = 7,200,000 ms, the same span as FbLogReader.DEFAULTLOGTIME.
        jsJson.setLogStartTime(jsJson.getLogEndTime() - 2 * 3600 * 1000);
        return jsJson;
    }
    public String getFid() {
        return fid;
    }

    public long getLogEndTime() {
        return logEndTime;
    }

    public long getLogStartTime() {
        return logStartTime;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setLogEndTime(long logEndTime) {
        this.logEndTime = logEndTime;
    }

    public void setLogStartTime(long logStartTime) {
        this.logStartTime = logStartTime;
    }

    public String toString(){
        return "[fid="+fid + "],[logStartTime="+logStartTime + "],[logEndTime="+logEndTime+"]";
    }

    public static FbLogJsJson fromJson(String jsonResult) throws JSONException {
        // Null or empty input returns null instead of throwing, so callers must check the result.
        if (jsonResult == null || TextUtils.isEmpty(jsonResult)) {
            return null;
        }
        JSONObject json = new JSONObject(jsonResult);
        FbLogJsJson jsJson = new FbLogJsJson();
        // The fid key is required, and getString throws JSONException if it is missing. Absent
        // start or end times become 0 through optLong.
        jsJson.setFid(json.getString("fid"));
        jsJson.setLogStartTime(json.optLong("logStartTime"));
        jsJson.setLogEndTime(json.optLong("logEndTime"));
        return jsJson;
    }
}
