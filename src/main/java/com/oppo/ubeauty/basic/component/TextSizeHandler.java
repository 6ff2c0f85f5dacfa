/*
 * Handler for the text size choice in SettingsActivity. Message what 0, 1 or 2 stores the small,
 * default or big label under msg_text_size. It then reads the label back from the default
 * SharedPreferences, turns it into a size value and sets that as the activity result with code 1.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.oppo.ubeauty.R;

final class TextSizeHandler extends Handler {
    
    final SettingsActivity activity;

    TextSizeHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                activity.editor.putString("msg_text_size",
                        activity.getResources().getString(R.string.str_dialog_text_size_small));
                break;
            case 1:
                activity.editor.putString("msg_text_size",
                        activity.getResources().getString(R.string.str_dialog_text_size_default));
                break;
            case 2:
                activity.editor.putString("msg_text_size",
                        activity.getResources().getString(R.string.str_dialog_text_size_big));
                break;
            // Other values write nothing, but the result is still built from whatever label is
            // stored.
            default:
                break;
        }
        activity.editor.commit();
        Intent intent = new Intent();
        Context context = activity;
        // 默认字号
        int o = 21;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        if (settings != null) {
            String strTextSize = settings.getString("msg_text_size", "");
            if (strTextSize.equals(context.getResources().getString(
                    R.string.str_dialog_text_size_small))) {
                o = 17;
            } else if (strTextSize.equals(context.getResources().getString(
                    R.string.str_dialog_text_size_big))) {
                o = 25;
            }
            
        }
        intent.putExtra("msg_text_size", o);
        activity.setResult(1, intent);
        super.handleMessage(msg);
    }
}
