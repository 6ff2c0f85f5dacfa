/*
 * Reads an HTTP response body into a String, either from an Apache HttpEntity or from an
 * HttpURLConnection, decoding as UTF-8 on every path. gzipInStreamToString checks the entity's
 * Content-Encoding and sends gzip bodies through MessageGZIP; other bodies go to EntityUtils.
 */
package com.oppo.ulike.ulikeBeautyTools.tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.util.EntityUtils;

public class InputReader {
    public static String gzipInStreamToString(HttpEntity entity) throws IOException, HttpException {
        String result;
        HttpEntity temp = entity;
        NetLogger.getLogger(NetConnection.class).LOG_D("NetConnection", "http encoding = " + (temp != null ? temp.getContentEncoding() : null));
        // A null entity or a missing header gives an empty string, which sends the body down the
        // plain path.
        String encoding = (temp != null && temp.getContentEncoding() != null) ? temp.getContentEncoding().getValue() : "";
        
        if ("gzip".equalsIgnoreCase(encoding)) {
            InputStream gzip = entity.getContent();
            // MessageGZIP returns null instead of throwing on a bad gzip stream, so this method
            // can return null.
            result = MessageGZIP.unCompressGzip(gzip, "UTF-8");
            if (gzip != null) {
                gzip.close();
            }
        } else {
            result = EntityUtils.toString(entity, "UTF-8");
        }
        return result;
    }
    
    
    public static String read(HttpURLConnection conn) throws UnsupportedEncodingException, IOException, HttpException{
        InputStream in = conn.getInputStream();
        // A null stream is reported as an HttpException whose message is "400".
        if (in == null)
            throw new HttpException("400");

        try {
            return toString(in, DEFAULT_ENCODING);
        } finally {
            // Closing in finally releases the connection stream even when reading or decoding
            // fails.
            in.close();
        }
    }


    /**
     * Collects the whole stream in 1024-byte chunks and decodes once at the end, so multibyte
     * characters split between chunks stay whole.
     */
    private static String toString(InputStream in, String encoding) throws IOException{
        byte[] buffer;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        buffer = new byte[1024];
        while (true) {
            final int length = in.read(buffer);
            if (length == -1) {
                break;
            }

            baos.write(buffer, 0, length);
        }

        String str = new String(baos.toByteArray(), encoding);
        baos.close();
        return str;
    }
    
    private static final String DEFAULT_ENCODING = "UTF-8";


    public static String read(HttpEntity entity) throws IOException, HttpException {
        String ret = EntityUtils.toString(entity, DEFAULT_ENCODING);
        // A null body becomes an HttpException, so callers never receive null here.
        if (ret == null) {
            throw new HttpException("Sever Response failed");
        }
        return ret;
    }
}
