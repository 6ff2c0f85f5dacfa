// Stand-in for the push SDK's com.nearme.mcs.reciever.MCSMessageReceiver: a broadcast receiver that
// hands the MessageEntity of a push broadcast (extra "message_entity") to onReceiveMessage.
package com.nearme.mcs.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nearme.mcs.entity.MessageEntity;

public abstract class MCSMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final MessageEntity entity = intent.getParcelableExtra("message_entity");
        if (entity != null) {
            onReceiveMessage(context, entity);
        }
    }

    protected abstract void onReceiveMessage(Context context, MessageEntity messageEntity);
}
