/*
 * Handles one push message off the main thread: takes the message entity and the data string from
 * the intent and passes both to KeKePushMessageReceiver.handlePushMessage, with this service as
 * context and the flag true.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Intent;

import com.nearme.mcs.entity.MessageEntity;

/**
 * 功能描述: 在后台下载PUSH消息的图标，然后显示通知栏.
 *
 */
public class KeKePushMsgHelperService extends LongRunningNonStickyIntentService {
    private static final String TAG = KeKePushMsgHelperService.class.getSimpleName();

    public KeKePushMsgHelperService() {
        super(TAG);
    }

    @Override
    protected void doWork(Intent intent) {
        // A null intent does nothing.
        if(intent!=null)
        {
            MessageEntity messageEntity = (MessageEntity) intent.getParcelableExtra("kekepush.message_entity");
            KeKePushMessageReceiver.handlePushMessage(this,
                    intent.getStringExtra("KeKePushMsgHelperService.dealPushMessage.data"), true, messageEntity);
        }
    }
}
