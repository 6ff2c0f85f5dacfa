/*
 * Handles the message reminder switch in SettingsActivity. It writes the state under
 * preference_remind_checked through the activity's editor and sends an on or off statistics event.
 */
package com.oppo.ubeauty.basic.component;

import android.widget.CompoundButton;

import com.oppo.ubeauty.basic.common.StatisticsUtil;

final class MessageRemindListener implements CompoundButton.OnCheckedChangeListener {
    
    final SettingsActivity activity;

    MessageRemindListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            activity.editor.putBoolean("preference_remind_checked", isChecked);
            // commit writes synchronously, so the state is saved before the event is sent.
            activity.editor.commit();
            StatisticsUtil.sendEvent(activity, "setting_receive_message_on");
        } else {
            activity.editor.putBoolean("preference_remind_checked", isChecked);
            activity.editor.commit();
            StatisticsUtil.sendEvent(activity, "setting_receive_message_off");
        }
    }
}
