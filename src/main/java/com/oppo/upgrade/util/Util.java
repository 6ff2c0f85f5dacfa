/*
 * Static helpers for the upgrade flow. They build download paths under PrefUtil.getAppDir, check
 * whether a patch or a full package has already been downloaded, hash files to hex MD5, and read
 * device, display and locale details. They also format byte sizes and parse numbers and XML. Most
 * helpers catch their own failures and return a default instead (null, "", 0 or false), so callers
 * must check the result. isDownloadFileExist picks its path through isDownloadPatchFile and the
 * path builders, and getMD5 depends on toHexString for its output.
 */
package com.oppo.upgrade.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Util {
    /**
     * Values returned by getMobileRom: 1 when either system feature is present, 0 when only the
     * brand matches, 2 otherwise.
     */
    public static final int ROM_OPPO_NEW = 1;
    public static final int ROM_OPPO_OLD = 0;
    public static final int ROM_OTHER = 2;

    /**
     * Lowercase digits, so getMD5 and toHexString always produce lowercase hex.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String Utf8URLencode(String text) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Any char from 0 to 255, including spaces and reserved URL characters, is appended
            // unescaped. Only chars above 255 are percent-encoded.
            if (c >= 0 && c <= 255) {
                sb.append(c);
            } else {
                byte[] b = new byte[0];
                try {
                    // If encoding throws, b stays empty and the char is dropped from the output.
                    b = Character.toString(c).getBytes("UTF-8");
                } catch (Exception ex) {
                }
                for (int j = 0; j < b.length; j++) {
                    int k = b[j];
                    // Java bytes are signed, so a byte such as -28 becomes 228 and prints as "E4".
                    // Multi-byte UTF-8 bytes are always 0x80 or above, so each escape always has
                    // two hex digits (for example '中' becomes "%E4%B8%AD").
                    if (k < 0)
                        k += 256;
                    sb.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return sb.toString();
    }

    /**
     * 转换文件大小
     *
     * @param fileSize 文件大小, 单位byte
     * @return 转换后的大小字符串
     */
    public static String formatSize(long fileSize) {
        String fileSizeString = "";
        // Each threshold is a power of 1024. The pattern prints at most two decimals and drops
        // trailing zeros: 1536 gives "1.5KB", 1500 gives "1.46KB", and 1048576 gives "1MB". The
        // decimal separator follows the default locale.
        if (fileSize < 1024) {
            fileSizeString = String.valueOf(fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = new DecimalFormat("###0.##").format((float) fileSize / (float) 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = new DecimalFormat("###0.##").format((float) fileSize / (float) 1048576) + "MB";
        } else {
            fileSizeString = new DecimalFormat("#######0.##").format((float) fileSize / (float) 1073741824) + "GB";
        }
        return fileSizeString;
    }

    public static Drawable getAppIcon(Context context) {
        Drawable drawable = null;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Returns null if the icon cannot be loaded.
            drawable = info.loadIcon(context.getPackageManager());
        } catch (Exception ex) {
        }
        return drawable;
    }

    /**
     * 获取属性值
     */
    public static String getAttributeValue(Node node, String attrName) {
        String result = null;
        try {
            // A node that is not an Element throws ClassCastException here, which is caught, so
            // the method returns null. A missing attribute on a real Element yields "" per DOM.
            Element element = (Element) node;
            result = element.getAttribute(attrName);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * 获取XML文件子节点
     */
    public static Node getChildNode(Node node, String nodeName) {
        Node result = null;
        NodeList nodeList = node.getChildNodes();
        // Checks only direct children and returns the first whose name matches ignoring case.
        // result is reset after each miss, so no match returns null.
        for (int i = 0; i < nodeList.getLength(); i++) {
            result = nodeList.item(i);
            if (result.getNodeName().equalsIgnoreCase(nodeName)) {
                break;
            }
            result = null;
        }
        return result;
    }

    public static String getDownloadDir(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(PrefUtil.getAppDir(context));
        // Every download path below shares this "/.sysdir/" directory, so the separator must stay
        // identical in each builder.
        sb.append("/.sysdir/");
        return sb.toString();
    }

    public static String getDownloadPath(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(PrefUtil.getAppDir(context));
        sb.append("/.sysdir/");
        sb.append("file");
        return sb.toString();
    }

    public static String getIMEI(Context context) {
        String result = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only SecurityException is caught and gives ""; otherwise the value from getDeviceId
            // is returned as is.
            result = tm.getDeviceId();
        } catch (SecurityException ex) {
        }
        return result;
    }

    public static String getMD5(File dataFile) {
        byte[] buffer = new byte[1024];
        int len;
        try {
            InputStream is = new FileInputStream(dataFile);
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                // read returns -1 at end of file, which stops the loop. Each chunk of up to 1024
                // bytes is fed to the digest.
                while ((len = is.read(buffer)) > 0) {
                    md5.update(buffer, 0, len);
                }
                // The stream is closed in finally even on this return. Any exception or
                // OutOfMemoryError is logged and null is returned.
                return toHexString(md5.digest());
            } finally {
                is.close();
            }
        } catch (OutOfMemoryError e) {
            LogUtil.debugMsg("getMd5OutOfMemoryError:" + e.getMessage());
        } catch (Exception ex) {
            LogUtil.debugMsg("getMd5Exception:" + ex.getMessage());
        }
        return null;
    }

    public static String getMobileBrand() {
        return Build.BRAND;
    }

    // 1:oppo新rom 0:oppo旧版本rom 2:第三方rom
    public static int getMobileRom(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean hasRom = pm.hasSystemFeature("oppo.sw.solution.rom");
        boolean hasRon = pm.hasSystemFeature("oppo.sw.solution.device");
        if (hasRom || hasRon) {
            return 1;
        } else if (getMobileBrand().equals("OPPO")) {
            return 0;
        } else {
            return 2;
        }
    }

    public static String getNewApkFilePath(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(PrefUtil.getAppDir(context));
        sb.append("/.sysdir/");
        sb.append("newApk");
        return sb.toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getPatchFileDownloadPath(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(PrefUtil.getAppDir(context));
        sb.append("/.sysdir/");
        sb.append("patchFile.patch");
        return sb.toString();
    }

    /**
     * 获得应用的产品代码
     */
    public static String getProductCode(Context context) {
        String productCode = "";
        try {
            // productCode is assigned before parsing, so a non-numeric value is returned unpadded
            // after the exception is printed.
            productCode = ManifestDataUtil.getString(context, "upgrade_product_code");
            int code = Integer.parseInt(productCode);
            // Numeric codes below 7 are left-padded with zeros to three characters: "5" has length
            // 1, so the loop runs twice and gives "005". A value such as "12" is returned
            // unchanged.
            if (code < 7) {
                int i = productCode.length();
                for (int j = 0; j < 3 - i; j++) {
                    productCode = "0" + productCode;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return productCode;
    }

    /**
     * 获取SDCard中的可用空间
     *
     * @return 可用空间
     */
    public static long getSDCardAvailable() {
        String path = Environment.getExternalStorageDirectory().getPath();
        File pathFile = new File(path);
        android.os.StatFs statFs = new android.os.StatFs(pathFile.getPath());
        long blockSize = statFs.getBlockSize();
        long blockAvailable = statFs.getAvailableBlocks();
        // Both operands are long, so the byte count does not overflow int. For example, 1000
        // blocks of 4096 bytes gives 4096000.
        return blockAvailable * blockSize;
    }

    /**
     * 获取SDCard中的块大小
     *
     * @return 块大小
     */
    public static int getSDCardBlockSize() {
        String path = Environment.getExternalStorageDirectory().getPath();
        File pathFile = new File(path);
        android.os.StatFs statFs = new android.os.StatFs(pathFile.getPath());
        long blockSize = statFs.getBlockSize();
        return (int) blockSize;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        // Always puts the longer side first, so 1080x1920 in either orientation gives "1920#1080".
        return dm.heightPixels > dm.widthPixels ? dm.heightPixels + "#" + dm.widthPixels : dm.widthPixels + "#" + dm.heightPixels;
    }

    public static String getSystemLanguage() {
        // For example "zh-CN". With an empty country the result ends in "-", such as "en-".
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    public static String getSystemLanguage2() {
        return Locale.getDefault().getLanguage() + Locale.getDefault().getCountry();
    }

    /**
     * 利用字节流组装字符串
     */
    public static String getUTF8String(byte[] data) {
        return data == null ? "" : getUTF8String(data, 0, data.length);
    }

    public static String getUTF8String(byte[] data, int start, int end) {
        try {
            // The third argument goes to the String constructor as a byte count, not an end index.
            // From the one-argument overload, start 0 and data.length coincide.
            return data == null ? "" : new String(data, start, end, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }


    /**
     * 判断SDCard是否有足够的空间用于下载Music
     *
     * @return true or false
     */
    public static boolean hasEnoughMusicSpace() {
        long fileSize = getSDCardAvailable();
        int blockSize = getSDCardBlockSize();
        // Requires more than 3000 blocks free: with 4096-byte blocks the threshold is 12,288,000
        // bytes. The product is computed in int.
        if (fileSize > blockSize * 3000) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前文件是否存在(下载的是文件的补丁还是全量的包)
     */
    public static boolean isDownloadFileExist(Context context) {
        boolean result = false;
        File downloadedFile;
        // A patch download is assumed whenever both patch URL and MD5 are stored, and then only
        // the patch file is checked.
        if (isDownloadPatchFile(context)) {
            downloadedFile = new File(Util.getPatchFileDownloadPath(context));
        } else {
            downloadedFile = new File(Util.getDownloadPath(context));
        }
        if (downloadedFile != null && downloadedFile.exists()
                && downloadedFile.length() > 0) {
            result = true;
        }
        return result;
    }

    public static boolean isDownloadPatchFile(Context context) {
        String patchFileUrl = PrefUtil.getPatchFileUrl(context);
        String patchFileMD5 = PrefUtil.getPatchFileMD5(context);
        return !TextUtils.isEmpty(patchFileUrl) && !TextUtils.isEmpty(patchFileMD5);
    }

    public static int parseInt(String data) {
        int result = 0;
        // null, empty or unparseable input all yield 0, so 0 cannot be told apart from a real
        // zero.
        if (!TextUtils.isEmpty(data)) {
            try {
                result = Integer.parseInt(data);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public static long parseLong(String data) {
        long result = 0;
        // Same rule as parseInt: null, empty or invalid input yields 0.
        if (!TextUtils.isEmpty(data)) {
            try {
                result = Long.parseLong(data);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public static Element parseXmlStr(String XmlStr) {
        Element element = null;
        try {

            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            // Coalescing merges CDATA sections into adjacent text nodes, so callers read a single
            // text value.
            factory.setCoalescing(true);
            // 拒绝DOCTYPE声明，防止外部实体注入；解析器不支持时照常解析
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
            }
            // 通过文档构建器工厂获取一个文档构建器，
            DocumentBuilder db = factory.newDocumentBuilder();

            // 通过字符串构建文档对象

            Document doc = db.parse(new ByteArrayInputStream(XmlStr.toString()
                    .getBytes("utf-8")));

            // 通过文档对象获取根元素

            element = doc.getDocumentElement();

        } catch (Exception e) {
            // Any parse or configuration failure leaves element null.
            e.printStackTrace();
        }
        return element;
    }

    public static String toHexString(byte[] digest) {
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xf0 before the unsigned shift avoids sign extension: byte 0xAB (-85)
            // becomes "ab".
            sb.append(HEX_DIGITS[(digest[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[(digest[i] & 0x0f)]);
        }
        return sb.toString();
    }

}
