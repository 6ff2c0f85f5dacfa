/*
 * Boot-time receiver that schedules the corner-mark and loop alarms on boot completion. For any
 * non-null intent it also starts MensesNotifySetService with the intent's action as the "action"
 * extra, unless that service's static flag says it is running.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oppo.ubeauty.basic.component.BasicLoopService;
import com.oppo.ubeauty.basic.component.DeskCornerMarkService;

/**
 * 姨妈姨父提醒，开机广播处理
 */
public class MensesNotifyReceiver extends BroadcastReceiver {
    // On boot, schedules the alarms; always hands the action to MensesNotifySetService unless it is running.
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (intent != null && Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                DeskCornerMarkService.scheduleAlarm(context);
                BasicLoopService.scheduleNormalAlarm(context);
            }
            // The flag is set in the service's onStart and cleared in its onDestroy, so broadcasts
            // during the service's life start nothing.
            if (!MensesNotifySetService.running) {
                Intent stintent = new Intent(context, MensesNotifySetService.class);
                stintent.putExtra("action", action);
                context.startService(stintent);
            }
        }
    }

}
