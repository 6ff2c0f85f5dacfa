/*
 * Upgrade error dialog with a title, a message, and retry and cancel buttons. Their handlers call
 * the DialogActionListener's onConfirm or onCancel and then dismiss. A back-key cancel also
 * reaches onCancel, through this class's own OnCancelListener.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.oppo.ubeauty.R;

/**
 * 升级错误弹框<br/>
 * 功能详细描述:显示错误信息，提供【重试】和【取消】
 * <p/>
 *
 */
public final class UpgradeErrorDialog extends UpgradeBaseDialog implements DialogInterface.OnCancelListener {

    /**
     * 构造函数，升级提示弹框
     *
     * @param context      上下文
     * @param title        错误提示标题
     * @param errorMessage 错误提示信息
     * @param listener 升级弹框事件回调
     */
    public UpgradeErrorDialog(Context context, String title, String errorMessage, DialogActionListener listener) {
        super(context, listener);

        setContentView(R.layout.upgrade_dialog_error);
        applyDialogLayout(context);
        // Outside touches are ignored, so the only ways out are the two buttons and the back key.
        setCanceledOnTouchOutside(false);   // 点击外部不消失
        setCancelable(true);                // 可按返回键取消
        setOnCancelListener(this);

        // 设置标题
        if (!TextUtils.isEmpty(title)) {
            ((TextView) this.findViewById(R.id.upgrade_dialog_error_title)).setText(title);
        }
        //提示信息
        ((TextView) this.findViewById(R.id.upgrade_dialog_error_tv_hint)).setText(errorMessage);
        // 点击【重试】
        findViewById(R.id.upgrade_dialog_error_tv_try_again).setOnClickListener(
                new TryAgainClickListener(this));
        // 点击【取消】
        findViewById(R.id.upgrade_dialog_error_tv_cancel).setOnClickListener(
                new ErrorCancelClickListener(this));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // 点击返回键
        if (callback != null) {
            // The back key calls onCancel without an explicit dismiss, since cancelling already
            // closes the dialog.
            callback.onCancel();
        }
    }

}
