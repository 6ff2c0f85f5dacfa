/*
 * Builds and sends a multipart/form-data POST by hand over HttpURLConnection. The caller gives the
 * url in the constructor and sets the text fields plus one optional file with setParams.
 * sendFilePost writes each text part, then the file part streamed from disk, then the closing
 * boundary, and returns the body of a 200 reply. Any other status or I/O error reaches the caller
 * as an exception, and the connection is disconnected either way.
 */
package com.nearme.feedback.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * multipart/form-data的POST请求：若干文本字段加一个文件
 */
public class HttpMultipartRequest {
    /**
     * This separator between parts must match the boundary named in the Content-Type header.
     */
    private static final String BOUNDARY = "----FeedbackFormBoundary7MA4YWxk";
    /**
     * Multipart framing needs CRLF line endings.
     */
    private static final String LINE_END = "\r\n";

    private String mUrl;
    private List<String[]> mParams;
    // {字段名, 文件名, Content-Type, 文件路径}
    private String[] mFile;

    /**
     * Only the url is kept; the context is not stored.
     */
    public HttpMultipartRequest(Context context, String url) {
        mUrl = url;
    }

    /**
     * Each param is {name, value} and a null value is sent as an empty field; a null list or a
     * null file leaves that part out.
     */
    public void setParams(List<String[]> params, String[] file) {
        mParams = params;
        mFile = file;
    }

    /**
     * 发送请求，headers作为请求头；返回200时的应答内容，否则抛出异常
     */
    public byte[] sendFilePost(Map<String, String> headers) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getValue() != null) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            // Opening the output stream connects, so every request property has to be set above
            // this line.
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (mParams != null) {
                for (String[] param : mParams) {
                    out.writeBytes("--" + BOUNDARY + LINE_END);
                    // The blank line separates the part's headers from its value.
                    out.writeBytes("Content-Disposition: form-data; name=\"" + param[0] + "\"" + LINE_END + LINE_END);
                    // Values go out as UTF-8 bytes, but writeBytes keeps only the low byte of each
                    // char, so field names, file names and header lines need to stay ASCII.
                    out.write((param[1] == null ? "" : param[1]).getBytes("UTF-8"));
                    out.writeBytes(LINE_END);
                }
            }
            if (mFile != null) {
                out.writeBytes("--" + BOUNDARY + LINE_END);
                out.writeBytes("Content-Disposition: form-data; name=\"" + mFile[0] + "\"; filename=\"" + mFile[1] + "\"" + LINE_END);
                out.writeBytes("Content-Type: " + mFile[2] + LINE_END + LINE_END);
                // The file is streamed in 4 KB chunks instead of being loaded whole.
                InputStream in = new FileInputStream(mFile[3]);
                try {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                out.writeBytes(LINE_END);
            }
            // The closing boundary carries two trailing dashes and ends the body even when no part
            // was written.
            out.writeBytes("--" + BOUNDARY + "--" + LINE_END);
            out.close();

            // getResponseCode completes the request and waits for the status.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("http code " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                data.write(buffer, 0, len);
            }
            in.close();
            return data.toByteArray();
        } finally {
            // Runs on success and on every exception alike.
            conn.disconnect();
        }
    }
}
