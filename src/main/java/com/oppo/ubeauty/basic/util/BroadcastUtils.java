/*
 * Sends a broadcast whose intent carries only the given action, with no extras or target
 * component.
 */
package com.oppo.ubeauty.basic.util;

import android.content.Context;
import android.content.Intent;

/**
 * 发送广播工具类
 * 
 */
public final class BroadcastUtils {
    public static void sendBroadcastAction(Context context,String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }
}
