/*
 * Handles the desktop icon reminder switch in SettingsActivity. Each change stores the new state
 * in preferences and, as 1 for on or 0 for off, through MessageDao. It then sends the matching on
 * or off statistics event.
 */
package com.oppo.ubeauty.basic.component;

import android.widget.CompoundButton;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.db.dao.MessageDao;
import com.oppo.ubeauty.basic.model.ConstantPrefs;

final class DeskIconRemindListener implements CompoundButton.OnCheckedChangeListener {
    
    final SettingsActivity activity;

    DeskIconRemindListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        ConstantPrefs.putBoolean(activity, "key_whether_desk_icon_update_remind", isChecked);
        MessageDao dao = new MessageDao(activity);
        dao.updateMessageToggle(isChecked ? 1 : 0);
        if (isChecked) {
            StatisticsUtil.sendEvent(activity, "setting_desktop_red_dot_on");
        } else {
            StatisticsUtil.sendEvent(activity, "setting_desktop_red_dot_off");
        }
    }
}
