/*
 * Loading dialog with its own style and either a default or a black-background layout. It catches
 * errors from dismissing and closes on the first press of any key.
 */
package com.oppo.ubeauty.basic.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.oppo.ubeauty.R;

public final class MessageLoadingDialog extends Dialog {

    private LoadingDialogCallback callback;

    public MessageLoadingDialog(Context context) {
        super(context, R.style.msg_content_loading_dialog_style);
        this.setContentView(R.layout.message_navigation_loading);
    }

    /**
     * The byte argument is not read; it only selects this overload and its black layout.
     */
    public MessageLoadingDialog(Context context, byte b) {
        super(context, R.style.msg_content_loading_dialog_style);
        // 使用黑色背景的加载布局
        this.setContentView(R.layout.message_navigation_loading_black);
    }

    @Override
    public void dismiss() {
        // Exceptions from the base dismiss are caught and not rethrown.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed by returning true. Only a press with repeat count 0 dismisses, so
        // held-down repeats do nothing.
        if (event.getRepeatCount() == 0) {
            if (KeyEvent.KEYCODE_BACK == keyCode && callback != null) {
                LoadingDialogCallback tmpCallback = callback;
            }
            try {
                super.dismiss();
            } catch (Exception e) {
            }
            return true;
        }
        return true;
    }

    /**
     * 加载弹框回调
     */
    public static interface LoadingDialogCallback {
    }

}
