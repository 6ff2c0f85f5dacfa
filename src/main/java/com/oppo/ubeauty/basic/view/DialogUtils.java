/*
 * Static helpers that build and show dialogs: a warning dialog with OK and cancel buttons, a list
 * dialog, a fixed-message alert, a progress dialog and a loading dialog. The warning and list
 * dialogs are shown first, then their window content is replaced with a custom layout. Their
 * buttons or list rows are wired to listener classes that call the caller's callback and then
 * dismiss the dialog.
 */
package com.oppo.ubeauty.basic.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oppo.ubeauty.R;

public final class DialogUtils
{


    /**
     * Both buttons report to the same callback, which receives the clicked view and can check its
     * id; either button dismisses the dialog afterwards. The returned dialog is already showing.
     */
    public static Dialog showWarningDialog(Context context, int warningResId, ViewClickCallback callback)
    {
        String warning = context.getResources().getString(warningResId);
        
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        
        // content layout is set on the window after the dialog is shown
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.basic_dialog_warning_layout);
        
        TextView tvExitDialogMsg = (TextView)window.findViewById(R.id.tv_exit_dialog_msg);
        tvExitDialogMsg.setText(warning);
        
        Button btnOK = (Button)window.findViewById(R.id.ok);
        btnOK.setOnClickListener(new ConfirmClickListener(callback, dialog));
        Button btnCancel = (Button)window.findViewById(R.id.cancel);
        btnCancel.setOnClickListener(new CancelClickListener(callback, dialog));
        
        return dialog;
    }
    
    /**
     * Touching outside cancels the dialog without calling the callback; tapping a row calls it
     * with the row position and then dismisses.
     */
    public static Dialog showListDialog(Context context, ListAdapter adapter, ListItemCallback callback)
    {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        
        Window window = dialog.getWindow();
        window.setContentView(R.layout.basic_dialog_list_layout);
        ListView listView = (ListView)window.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(callback, dialog));
        
        return dialog;
    }
    
    /**
     * Does nothing for a null context. The single positive button has no listener, so it only
     * closes the dialog.
     */
    public static void showImeiForbiddenDialog(Context context)
    {
        if (context != null)
        {
            new AlertDialog.Builder(context).setTitle(R.string.share_imei_forbiden_dialog_title)
                .setMessage(R.string.share_imei_forbiden_dialog_content).setPositiveButton(R.string.share_error_dialog_button_text, null).create().show();
        }
    }
    
    public static ProgressDialog showProgressDialog(Context context)
    {
        // The message is always the publishing string, and the dialog can be cancelled with back.
        String message = context.getResources().getString(R.string.is_publishing);
        ProgressDialog dialog = new ProgressDialog(context);
        
        dialog.show();
        dialog.setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        View progressLayout = inflater.inflate(R.layout.upgrade_progress_dialog_text, null);
        TextView tvAlertDialogMsg = (TextView)progressLayout.findViewById(R.id.tv_alert_dialog_msg);
        tvAlertDialogMsg.setText(message);
        dialog.setContentView(progressLayout);
        
        return dialog;
    }
    
    public static Dialog createLoadingDialog(Context context)
    {
        return new MessageLoadingDialog(context);
    }
    
    public interface ListItemCallback
    {
        void onItemSelected(int position);
    }
    
    public interface ViewClickCallback
    {
        void onViewClicked(View view);
    }
    
}
