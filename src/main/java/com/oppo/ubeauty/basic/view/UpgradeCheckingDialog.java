/*
 * Full-screen dialog shown while an upgrade check runs. It takes no DialogActionListener and
 * reports a back-key cancel only through the OnCancelListener it is given.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.DisplayUtils;

/**
 * 检测版本弹框<br/>
 * 功能详细描述:继承于自定义的UpgradeBaseDialog，不使用setOnDismissListener，使用setOnCancelListener
 * <p/>
 *
 */
public final class UpgradeCheckingDialog extends UpgradeBaseDialog {

    /**
     * 检测版本弹框
     *
     * @param context          上下文
     * @param cancelListener 取消Listener
     */
    public UpgradeCheckingDialog(Context context, DialogInterface.OnCancelListener cancelListener) {
        super(context, null);

        setContentView(R.layout.upgrade_dialog_checking);
        // Unlike the other upgrade dialogs, it skips applyDialogLayout and sizes the window to the
        // full screen width and height, with no bottom gravity or animation set here.
        if (context != null) {
            // 设置宽高
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            params.height = DisplayUtils.getScreenHeight(context);
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(false);   // 点击外部不消失
        setCancelable(true);                // 可按返回键取消
        setOnCancelListener(cancelListener);
    }


}
