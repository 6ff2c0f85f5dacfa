/*
 * Takes push-message JSON from the intent's jumpTest extra and passes it to
 * KeKePushMessageReceiver.handlePushMessage, with no message entity and with any icon download
 * left to the asynchronous path.
 */
package com.oppo.ubeauty.basic.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JumpTestService extends Service {
    public static  String jumpTestExtra = "jumpTest";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if(intent != null) {
            final String text = intent.getStringExtra(jumpTestExtra);
            (new String[1])[0] = "准备处理消息";
            // A null text is accepted: handlePushMessage then parses nothing and shows no
            // notification.
            KeKePushMessageReceiver.handlePushMessage(this,text,false,null);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
