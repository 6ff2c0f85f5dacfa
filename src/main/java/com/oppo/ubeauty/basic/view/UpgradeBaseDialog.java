/*
 * Base for the upgrade dialogs: it applies the shared upgrade style and holds the
 * DialogActionListener that subclasses and their click handlers call. The error, info and download
 * dialogs call applyDialogLayout after setting their content, which pins the window full-width at
 * the bottom with the shared animation.
 */
package com.oppo.ubeauty.basic.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.DisplayUtils;

/**
 * 升级SDK提示弹框的基类<br/>
 * 功能详细描述:该类提供通用的样式设置，后续可以根据升级弹框的不同功能进行样式的扩展或修改
 */
public class UpgradeBaseDialog extends Dialog{

    /**
     * 处理升级弹框点击事件
     */
    protected DialogActionListener callback = null;

    /**
     * 构造函数，设置升级弹框样式、点击事件监听
     *
     * @param context      上下文
     * @param listener 点击事件监听
     */
    public UpgradeBaseDialog(Context context, DialogActionListener listener) {
        super(context, R.style.UpgradeDialogStyle);
        callback = listener;
    }

    /**
     * 设置升级弹框样式
     *
     * @param context      上下文
     */
    protected final void applyDialogLayout(Context context) {
        // A null context leaves the window's size, position and animation unchanged.
        if (context != null) {
            Window window = getWindow();
            window.setWindowAnimations(R.style.ColorDialogAnimation);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is set to the screen width in pixels rather than to a match-parent value.
            params.width = DisplayUtils.getScreenWidth(context);             // 宽度为全屏
            params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;      // 位于底部，水平填充
            window.setAttributes(params);
        }

    }

    /**
     * 升级弹框点击事件处理Listener接口
     *
     */
    public interface DialogActionListener {

        /**
         * 用户点击【升级】
         */
        void onConfirm();

        /**
         * 用户点击【放弃升级】
         */
        void onCancel();

    }

}
