// Stand-in for the push SDK's com.nearme.mcs.MCSManager. There is no push service here: register
// and the acknowledgements reach nobody; the message times come from the message itself (0 without
// one, as for JumpTestService's messages).
package com.nearme.mcs;

import android.content.Context;
import android.text.format.DateUtils;

import com.nearme.mcs.entity.MessageEntity;

import java.util.Random;

public class MCSManager {

    private static final MCSManager INSTANCE = new MCSManager();

    private final Random random = new Random();

    public static MCSManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
    }

    public void readMsgACK(Context context, MessageEntity entity) {
    }

    public void clearMsgACK(Context context, MessageEntity entity) {
    }

    public long getMsgStartTime(MessageEntity entity) {
        return entity != null ? entity.getStartTime() : 0;
    }

    public long getMsgEndTime(MessageEntity entity) {
        return entity != null ? entity.getEndTime() : 0;
    }

    /**
     * A random delay within maxHashHours, so that a message is not shown on every phone at once.
     */
    public long getHashTime(Context context, int maxHashHours) {
        return (long) (random.nextDouble() * maxHashHours * DateUtils.HOUR_IN_MILLIS);
    }
}
