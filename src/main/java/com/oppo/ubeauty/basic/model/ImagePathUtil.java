/*
 * Converts image paths to and from a low-resolution variant marked by a _low suffix placed before
 * the extension.
 */
package com.oppo.ubeauty.basic.model;

public final class ImagePathUtil {

    /**
     * 生成低分辨路径
     */
    public static String toLowResPath(String path) {
        // path must not be null. Example: "a/pic_nor.jpg" splits at the last dot into "a/pic_nor"
        // and ".jpg", loses "_nor" and gains "_low", giving "a/pic_low.jpg". A path with no dot
        // returns null.
        int len = path.length();
        int index = path.lastIndexOf(".");
        if (-1 == index) {
            return null;
        }
        String first = path.substring(0, index);
        String last = path.substring(index, len);
        String res = first.replaceAll("_low", "");
        res = res.replaceAll("_nor", "");
        res = res + "_low";
        res = res + last;
        return res;
    }

    /**
     * 生成去掉低分辨路径
     */
    public static String toNormalPath(String path) {
        if (path == null) {
            return null;
        }
        String result = null;
        int len = path.length();
        int index = path.lastIndexOf(".");
        if (-1 == index) {
            return null;
        }
        String first = path.substring(0, index);
        String last = path.substring(index, len);
        // Strips only one trailing "_low" (4 characters): "pic_low.jpg" becomes "pic.jpg", while
        // "pic.jpg" comes back unchanged.
        if (first.endsWith("_low")) {
            first = first.substring(0, first.length() - 4);
        }
        result = first + last;
        return result;
    }

}
