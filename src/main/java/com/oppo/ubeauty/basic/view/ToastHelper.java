/*
 * Shows short, centered toasts with a custom layout. It reuses one Toast and its message TextView,
 * so a new message replaces the text instead of stacking another toast. Every show method ends in
 * showText; showOnHandler posts that work to a given Handler, and cancel drops the toast so the
 * next message builds a fresh one.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.oppo.ubeauty.R;

public final class ToastHelper
{
    private Context     context    = null;
    private Toast       toast      = null;
    private TextView    messageView= null;

    public ToastHelper(Context context)
    {
        this.context = context;
    }
    
    public final void cancel()
    {
        if (toast != null)
        {
            toast.cancel();
            toast = null;
        }
    }
    
    public final void showResource(int resId)
    {
        // Negative ids are ignored; any other id must name a string resource.
        if(resId >= 0)
        {
            showText(context.getString(resId));
        }
    }
    
    public final void showOnHandler(int resId, Handler handler)
    {
        handler.post(new ShowResourceTask(this, resId));
    }
    
    public final void show(String text)
    {
        showText(text);
    }
    
    public final void showResourceNow(int resId)
    {
        if(resId >= 0)
        {
            showText(context.getString(resId));
        }
    }

    public final void showText(String text)
    {
        // Null text shows nothing.
        if (text != null)
        {
            // The first call, or the first call after cancel, inflates the layout and keeps its
            // text view for later calls.
            if (toast == null)
            {
                toast = new Toast(this.context);
                LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.message_toast_layout, null);
                messageView = (TextView)view.findViewById(R.id.tv_msg_toast);
                messageView.setText(text);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            else if(messageView != null)
            {
                messageView.setText(text);
            }

            // Gravity is set again on each call, and show is called again on the same toast
            // object.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
