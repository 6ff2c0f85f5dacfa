/*
 * Click handler for a dialog's cancel button: it passes the clicked view to the caller's callback
 * first and then dismisses the dialog, so the callback runs while the dialog is still up.
 */
package com.oppo.ubeauty.basic.view;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
    final DialogUtils.ViewClickCallback callback;
    final AlertDialog dialog;
    
    CancelClickListener(DialogUtils.ViewClickCallback callback, AlertDialog dialog)
    {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {   
        this.callback.onViewClicked(view);
        this.dialog.dismiss();
    }
}
