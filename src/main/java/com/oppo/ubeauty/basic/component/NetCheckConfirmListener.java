/*
 * Handles the confirm button of the network-check dialog. It saves the "no more remind" choice and
 * the accepted flag, initializes the app components, and then shows the splash through the
 * controller.
 */
package com.oppo.ubeauty.basic.component;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.model.DefaultPrefs;

final class NetCheckConfirmListener implements DialogInterface.OnClickListener {
    final MainEnterController owner;
    final CheckBox checkBox;
    final ViewGroup container;
    final boolean checked;

    NetCheckConfirmListener(MainEnterController appModule,
                            CheckBox checkView,
                            ViewGroup container, boolean next) {
        this.owner = appModule;
        this.checkBox = checkView;
        this.container = container;
        this.checked = true;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The checkbox is read when the button is clicked, so this saves its final state rather
        // than its state at construction.
        ConstantPrefs.putBoolean(owner.activity, "key_no_more_remind", checkBox.isChecked());
        DefaultPrefs.putBoolean(owner.activity, "preference_net_checked", true);
        // This runs after the accepted flag is saved and before the splash is requested.
        MainEnterController.initAppComponents(owner.activity);
        NetCheckConfirmListener.this.owner.showSplash(checked);
    }
}
