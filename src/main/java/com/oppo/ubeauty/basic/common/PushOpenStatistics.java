/*
 * Reports a push-notification open: when the intent's push_msg_status_key extra is 1, 2 or 3, a
 * shop_pull_open_total event is sent with ShoppingHelper's message title.
 */
package com.oppo.ubeauty.basic.common;

import android.content.Context;
import android.content.Intent;

import com.oppo.statistics.NearMeStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送点击数据统计
 */
public final class PushOpenStatistics {

    public static void reportPushOpen(Context context, Intent intent) {
        // -1 covers a null intent or a missing extra, and like any value outside 1 to 3 it sends
        // nothing.
        int pushMsgStatus = -1;
        if (null != intent) {
            pushMsgStatus = intent.getIntExtra("push_msg_status_key", -1);
        }
        switch (pushMsgStatus) {
            case 1:
            case 2:
            case 3:
                Map<String, String> params = new HashMap<>();
                params.put("msgTitle", ShoppingHelper.getMsgTitle(context));
                NearMeStatistics.onKVEvent(context, "shop_pull_open_total", params);
                break;
        }
    }

}
