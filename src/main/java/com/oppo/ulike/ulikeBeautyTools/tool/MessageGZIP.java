/*
 * Gzip compression and decompression between strings, byte arrays and streams, each buffering the
 * whole payload in memory. Compressors return null for null or empty input; decompressors read 256
 * bytes at a time until end of stream. Failures are printed rather than thrown, and every
 * decompressor returns null on IOException. The static encode field is the charset of the
 * one-argument compressToByte, and the instance getter and setter change it for every caller.
 */
package com.oppo.ulike.ulikeBeautyTools.tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip辅助类
 */
public class MessageGZIP {

    // 编码
    private static String encode = "UTF-8";

    public MessageGZIP() {
    }

    /**
     * 压缩一个字符串，并转化成一个二进制数组
     * 
     * @param str
     * @return
     */
    public static byte[] compressToByte(String str) {
        byte[] result = null;
        if (str == null || str.length() == 0) {
            return result;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes(encode));
            // Closing finishes the deflater and writes the gzip trailer, so it has to come before
            // the buffer is read out below.
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs in finally, so even after an IOException whatever bytes reached the buffer
                // are returned.
                result = out.toByteArray();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 压缩一个字符串，并转化成一个二进制数组
     * 
     * @param str
     * @return
     */
    public static byte[] compressToByte(String str, String encode) {
        byte[] result = null;
        if (str == null || str.length() == 0) {
            return result;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            // Here encode is the parameter, which hides the static field.
            gzip.write(str.getBytes(encode));
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        result = out.toByteArray();
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 压缩一个二进制数组
     * 
     * @param bytes
     * @return
     */
    public static byte[] compressToByte(byte[] bytes) {
        byte[] result = null;
        if (bytes == null || bytes.length == 0) {
            return result;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            // Bytes are compressed as given, with no charset step.
            gzip.write(bytes);
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                result = out.toByteArray();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 解压缩一个压缩后的Gzip流
     * 
     * @param inStream
     * @param encoding
     * @return
     */
    public static String unCompressGzip(InputStream inStream, String encoding) {
        String result = null;
        if (inStream == null) {
            return result;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            // On success gzip.close also closes inStream; after an IOException the caller's stream
            // is left open.
            GZIPInputStream gzip = new GZIPInputStream(inStream);
            byte[] ab = new byte[256];
            while (true) {
                int bytesRead = gzip.read(ab);
                if (bytesRead < 0)
                    break;
                out.write(ab, 0, bytesRead);
            }

            // Decoding after the loop keeps multibyte characters that straddle 256-byte reads
            // whole.
            result = out.toString(encoding);
            gzip.close();

        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 解压缩一个压缩后的Gzip流
     * 
     * @return
     */
    public static byte[] uncompressToByte(byte[] compressBytes) {
        byte[] result = null;
        if (compressBytes == null || compressBytes.length == 0) {
            return result;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(compressBytes);

        try {
            // The constructor reads and checks the gzip header, so non-gzip input throws here and
            // ends in null.
            GZIPInputStream gzip = new GZIPInputStream(in);
            byte[] ab = new byte[256];
            while (true) {

                int bytesRead = gzip.read(ab);
                if (bytesRead < 0)
                    break;
                out.write(ab, 0, bytesRead);
            }
            gzip.close();

        } catch (IOException e) {
            e.printStackTrace();
            // The finally block still runs and sets result, but that doesn't change the null
            // already being returned.
            return null;
        } finally {
            result = out.toByteArray();
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 解压缩一个压缩后的byte[](使用这个接口，做out.close和in.close动作)
     * 
     * @return
     */
    public static String uncompressToString(byte[] compressBytes) {
        String result = null;
        if (compressBytes == null || compressBytes.length == 0) {
            return result;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(compressBytes);

        try {
            GZIPInputStream gzip = new GZIPInputStream(in);
            byte[] ab = new byte[256];
            while (true) {
                int bytesRead = gzip.read(ab);
                if (bytesRead < 0)
                    break;
                out.write(ab, 0, bytesRead);
            }

            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Uses the platform default charset, unlike the overload that takes an encoding.
            result = out.toString();
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 解压缩一个压缩后的byte[](不需要调用out.close和in.close动作)
     * 
     * @param compressBytes
     * @param encoding
     *            字符串的转码
     * @return
     */
    public static String uncompressToString(byte[] compressBytes, String encoding) {
        String result = null;
        if (compressBytes == null || compressBytes.length == 0) {
            return result;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(compressBytes);
        try {
            GZIPInputStream gzip = new GZIPInputStream(in);
            byte[] ab = new byte[256];
            while (true) {
                int bytesRead = gzip.read(ab);
                if (bytesRead < 0)
                    break;
                out.write(ab, 0, bytesRead);
            }
            result = out.toString(encoding);
            gzip.close();
            // Streams are closed only on success; closing a byte-array stream frees nothing, so
            // the error path loses nothing.
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Reads the static field, which is shared by every instance and by the one-argument
     * compressToByte.
     */
    public String getEncode() {
        return this.encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

}
