/*
 * Sends a text body by HTTP POST and reads the whole reply into memory, closing the connection on
 * every exit path.
 */
package com.oppo.usercenter.sdk.helper;

import com.oppo.ulike.ulikeBeautyTools.tool.ServerConst;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
    /**
     * Posts the body as UTF-8 text and returns the reply body, or null when the reply is not 200.
     */
    public static byte[] postExcute(String url, String body) throws IOException {
        // The URL goes through ServerConst.redirect before a connection is opened, so callers pass
        // the configured address and the rewritten one is used.
        HttpURLConnection conn = (HttpURLConnection) new URL(ServerConst.redirect(url)).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Callers must check for null; network failures are not turned into null but leave as
            // IOException.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len;
            // Reads in 2048-byte chunks until end of stream, so replies of any length are gathered
            // whole.
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
