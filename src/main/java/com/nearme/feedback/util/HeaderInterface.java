/*
 * Exposes methods to JavaScript in a web page: one closes the hosting activity, one serializes the
 * header map from HeaderInfoHelper into a query-style string, and one starts a log upload. The
 * upload runs only when the activity's current page shares scheme, host and port with
 * UrlProvider.getServer().
 */
package com.nearme.feedback.util;

import android.app.Activity;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.nearme.feedback.activity.FeedbackActivity;
import com.nearme.feedback.log.FbUploadLogTask;
import com.nearme.feedback.provider.UrlProvider;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class HeaderInterface {
    private Activity mActivity;

    public HeaderInterface(Activity activity) {
        mActivity = activity;
    }

    private String handleHeaderValue(String headerValue) throws UnsupportedEncodingException {
        return headerValue;
    }

    private static boolean isFeedbackServerUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri server = Uri.parse(UrlProvider.getServer());
        return target.getScheme() != null && target.getHost() != null
                && target.getScheme().equalsIgnoreCase(server.getScheme())
                && target.getHost().equalsIgnoreCase(server.getHost())
                && target.getPort() == server.getPort();
    }

    @JavascriptInterface
    public void finishActivity() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @JavascriptInterface
    public String getHeader() {
        Map<String, String> header = HeaderInfoHelper.getHeader(mActivity.getApplicationContext());
        StringBuilder header_buffer = new StringBuilder();
        boolean isFirst = true;
        // Entries join in map iteration order as key=value separated by '&', with values appended
        // unencoded; for {a:"1", b:null} the result is "a=1&b=", a null first value is appended as
        // the text null, and an empty map gives an empty string.
        for (String key : header.keySet()) {
            String value = header.get(key);
            try {
                if (isFirst) {
                    isFirst = false;
                    header_buffer.append(key + "=" + handleHeaderValue(value));
                } else if (value != null) {
                    header_buffer.append("&" + key + "=" + handleHeaderValue(value));
                } else {
                    header_buffer.append("&" + key + "=");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return header_buffer.toString();
    }

    @JavascriptInterface
    public void sendLog(final String mUrl) {
        // mUrl is the JSON from the page, so the check applies to the page that sent it
        if (!isFeedbackServerUrl(((FeedbackActivity) mActivity).getPageUrl())) {
            return;
        }
        new FbUploadLogTask(mActivity.getApplicationContext()).startUpload(mUrl);
    }
}
