/*
 * Acknowledges push messages off the main thread by handing each queued intent's MessageEntity,
 * stored under the kekepush.message_entity key that KeKePushMessageReceiver also writes, to
 * MCSManager.clearMsgACK.
 */
package com.oppo.ubeauty.basic.component;

import android.app.IntentService;
import android.content.Intent;

import com.nearme.mcs.MCSManager;
import com.nearme.mcs.entity.MessageEntity;

/**
 * 功能描述: 在IntentService中调用 {@link com.nearme.mcs.MCSManager#clearMsgACK(android.content.Context, com.nearme.mcs.entity.MessageEntity)} 方法回包.
 *
 */
public class KeKeClearMsgACKService extends IntentService {
    private static final String TAG = KeKeClearMsgACKService.class.getSimpleName();

    public KeKeClearMsgACKService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent!=null)
        {
            MessageEntity messageEntity = (MessageEntity) intent.getParcelableExtra("kekepush.message_entity");
            // Intents without an entity are ignored, so nothing is acknowledged for them and the
            // worker moves on to the next queued intent.
            if(null != messageEntity)
            {
                MCSManager.getInstance().clearMsgACK(this,messageEntity);
            }
        }

    }
}
