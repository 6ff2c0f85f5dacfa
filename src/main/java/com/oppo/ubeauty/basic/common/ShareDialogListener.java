/*
 * AlertCallback for a two-choice dialog. Positive runs the optional ActionCallback, dismisses the
 * dialog and exits the app 100 ms later through DismissRunnable. Negative starts the main entry
 * flow and opens the main tab on the held activity, then runs the callback and dismisses.
 */
package com.oppo.ubeauty.basic.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import com.oppo.ubeauty.basic.common.ShoppingHelper.ActionCallback;
import com.oppo.ubeauty.basic.common.ShoppingHelper.AlertCallback;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.component.MainEnterController;

final class ShareDialogListener implements AlertCallback {

    final Activity activity;
    /**
     * Always 0, passed as the tab mode to startMainTab.
     */
    final int mode = 0;
    final ActionCallback callback;

    ShareDialogListener(ActionCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onPositive(DialogInterface dialog) {
        if (null != callback) {
            callback.onAction();
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread that delivers dialog clicks.
        Handler handler = new Handler();
        handler.postDelayed(new DismissRunnable(this), 100);
        dialog.dismiss();
    }

    @Override
    public final void onNegative(DialogInterface dialog) {
        MainEnterController.start2(activity);
        new BaseActivity.PushActivityHelper(true, false).startMainTab(activity, mode);
        if (null != callback) {
            callback.onAction();
        }
        dialog.dismiss();
    }
}
