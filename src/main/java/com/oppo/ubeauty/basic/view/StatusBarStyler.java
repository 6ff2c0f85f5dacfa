/*
 * Styles the status bar of an activity, and does nothing unless StatisticsUtil.isOppoV3() is true
 * or when the activity is null. MainShoppingActivity gets a translucent status bar, with the light
 * navigation bar flag added to its existing system UI flags. Any other activity gets a solid
 * status bar color from the theme; when the theme integer is 1, its system UI flags are replaced
 * by the light navigation bar flag alone.
 */
package com.oppo.ubeauty.basic.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;

/**
 * 沉浸式状态栏设置工具
 *
 */
public final class StatusBarStyler {

    /**
     * 应用沉浸式效果
     *
     * @param activity 目标Activity
     */
    @SuppressLint("NewApi")
    public static void applyStatusBarStyle(Activity activity) {
        if (!StatisticsUtil.isOppoV3() || activity == null) {
            return;
        }

        boolean isMainShopping = activity instanceof MainShoppingActivity;

        Window window = activity.getWindow();
        if (isMainShopping) {
            // 设置状态栏背景透明，并追加系统UI标志0x10
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (StatisticsUtil.isOppoV3() && activity != null) {
                // 获取当前的Window
                Window activityWindow = activity.getWindow();
                // 获取DecorView
                View decorView = activityWindow.getDecorView();
                // 旧systemUiVisibility
                int oldSystemUiVisibility = decorView.getSystemUiVisibility();
                // newSystemUiVisibility
                int newSystemUiVisibility = oldSystemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                // 设置systemUiVisibility
                decorView.setSystemUiVisibility(newSystemUiVisibility);
            }
        } else {
            // Drawing system bar backgrounds has to be enabled for the status bar color set next
            // to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.theme_statusbar_background_color));
            if (activity.getResources().getInteger(R.integer.theme_statusbar_icon_tint_boolean) == 1) {
                // This sets the flag instead of ORing it in, so any system UI flags set earlier
                // are cleared.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
    }

}
