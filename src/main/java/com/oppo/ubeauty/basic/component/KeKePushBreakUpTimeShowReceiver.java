/*
 * Receives the alarm broadcast that KeKePushMessageReceiver.scheduleOrShowNotification sets for
 * delayed pushes, reads back the stored message data, entity and icon path, and shows the
 * notification through dispatchPushAction.
 */
package com.oppo.ubeauty.basic.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nearme.mcs.entity.MessageEntity;
import com.oppo.ulike.share.model.PushMessageData;

public class KeKePushBreakUpTimeShowReceiver extends BroadcastReceiver{


    @Override
    public void onReceive(Context context, Intent intent) {
        // The action must match the string set on the alarm intent in scheduleOrShowNotification;
        // any other broadcast is ignored.
        if(intent == null
                || !"com.oppo.ubeauty.basic.breakup.push.notification".equals(intent.getAction()))
        {
            return;
        }
        (new String[1])[0] = "时间到了，可以显示通知栏了";
        PushMessageData extra;
        MessageEntity messageEntity = null;
        // If unpacking or casting throws, extra ends up null and no notification is shown; a null
        // icon path is still passed on unchanged.
        try {
            messageEntity = (MessageEntity) intent.getParcelableExtra("KeKePushBreakUpTimeShowService.break_up_message_entity");
            extra = (PushMessageData)intent.getSerializableExtra("KeKePushBreakUpTimeShowService.break_up_message_data");
        } catch (Exception e) {
            e.printStackTrace();
            extra = null;
        }
        if(null != extra
                && null != messageEntity)
        {
            KeKePushMessageReceiver.dispatchPushAction(context, extra,
                    intent.getStringExtra("KeKePushBreakUpTimeShowService.icon_path"), messageEntity);
        }
    }


}
