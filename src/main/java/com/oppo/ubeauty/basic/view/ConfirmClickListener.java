/*
 * OK-button handler for the warning dialog: it calls the caller's callback with the clicked view
 * and then dismisses the dialog. The cancel button uses the same callback, so the callback has to
 * tell the buttons apart by the view.
 */
package com.oppo.ubeauty.basic.view;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener
{
    final DialogUtils.ViewClickCallback callback;
    final AlertDialog dialog;
    
    ConfirmClickListener(DialogUtils.ViewClickCallback callback, AlertDialog dialog)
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
