/*
 * Loads the application's icon and formats byte counts as short size strings.
 */
package com.oppo.ubeauty.basic.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.text.DecimalFormat;

public final class FileUtils {
    
    /**
     * 获取应用程序的图标
     * 
     * @param context
     * @return
     */
    public static Drawable getAppIcon(Context context) {
        Drawable icon = null;
        try {
            // Any exception leaves the icon null, so callers must handle a null result.
            icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        } catch (Exception e) {

        }
        return icon;
    }
    
    /**
     * 方法描述：根据文件的大小字节长度返回相应的大小字符串
     * 后缀为B,KB,MB,GB
     */
    public static String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("###0.##");
        String xSize;
        // The thresholds are powers of 1024, and up to two decimals are kept: 5 gives 5B, 1536
        // gives 1.5KB, 1048576 gives 1MB.
        if (fileS <1024)
            xSize = String.valueOf(fileS) + "B";
            else if (fileS < 1048576)
                xSize = df.format(fileS / 1024f) + "KB";//kb 的
                else if (fileS < 1073741824)
                    xSize = df.format(fileS / 1048576f) + "MB";
                    else xSize = new DecimalFormat("#######0.##")
                            .format(fileS / 1073741824f) + "GB";
        return xSize;
    }
}
