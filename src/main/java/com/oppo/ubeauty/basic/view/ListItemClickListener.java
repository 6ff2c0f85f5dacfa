/*
 * Row-click handler for the list dialog: it passes only the tapped position to the caller's
 * callback and then dismisses the dialog, so each selection closes it.
 */
package com.oppo.ubeauty.basic.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener
{
    final DialogUtils.ListItemCallback callback;
    final AlertDialog dialog;
    
    ListItemClickListener(DialogUtils.ListItemCallback callback, AlertDialog dialog)
    {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id)
    {
        this.callback.onItemSelected(pos);
        
        this.dialog.dismiss();
    }
}
