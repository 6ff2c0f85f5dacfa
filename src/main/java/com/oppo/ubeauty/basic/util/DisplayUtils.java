/*
 * Converts dip to pixels and caches screen size and font sizes in static fields. initScreenMetrics
 * fills screenWidth, screenHeight and both font sizes; the two getters call it lazily on first
 * use. Until some caller runs it, the font fields keep their defaults of 18 and 17.
 */
package com.oppo.ubeauty.basic.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 设备相关工具类：dip,屏幕大小,像素转换等辅助接口
 */
public final class DisplayUtils {
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int spacing = 5;
    public static int fontSizeLarge = 18;
    public static int fontSizeSmall = 17;
    
    /**
     * 根据手机的分辨转化他
     * @param context
     * @param dipValue
     * @return
     */
    public static int dipToPx(Context context, double dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 3 dip gives
        // 4.5 + 0.5 = 5 px.
        return (int) (dipValue * scale + 0.5);
    }
    
    public static int dipToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
    /**
     * 初始化分辩类
     * 
     * @param context
     */
    public static void initScreenMetrics(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context canot be null");
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        
        // Font sizes follow width. Below 480 px gives 12/11, 480 to 539 gives 18/17, and 540 or
        // more gives 21/20, so a 720 px wide screen gets 21/20.
        if(screenWidth<480){
            fontSizeLarge = 12;
            fontSizeSmall = 11;
        }else if(screenWidth<540){
            fontSizeLarge = 18;
            fontSizeSmall = 17;
        }else{
            fontSizeLarge = 21;
            fontSizeSmall = 20;
        }
    }

    // 返回int可以根据需要自行修改返回类型
    public static int getScreenHeight(Context context) {
        // A cached positive value is returned without reading the display again; new values appear
        // only when initScreenMetrics is called again.
        if (screenHeight > 0) {
            return screenHeight;
        }
        if (context == null) {
            throw new IllegalArgumentException("context canot be null");
        }
        initScreenMetrics(context);
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth > 0) {
            return screenWidth;
        }
        if (context == null) {
            throw new IllegalArgumentException("context canot be null");
        }
        initScreenMetrics(context);
        return screenWidth;
    }
}
