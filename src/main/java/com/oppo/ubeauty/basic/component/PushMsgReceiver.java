/*
 * Handles a push broadcast by fetching the user's notification counts and turning them into
 * status-bar notifications. onReceive stores the context, starts UserNotifyCountThread with this
 * receiver, and has the alarm scheduler set up the next alarm. loadNotifyCount stores the fetched
 * counts on the receiver's fields and then signals the handler made in the constructor. The static
 * show methods read those same fields to build the message, express and order notifications.
 * Counts pass between threads through these plain fields.
 */
package com.oppo.ubeauty.basic.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.NotifyCountManager;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.util.NotificationUtils;
import com.oppo.ubeauty.usercenter.component.MyRewardListActivity;
import com.oppo.ubeauty.usercenter.component.UserMsgActivity;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeUserService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.UlikeUserServiceImpl;
import com.oppo.ulike.v2.model.BeautyNotify;
import com.oppo.ulike.v2.model.UlikeUser;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 * PushMsgReceiver.java Function: 推送消息的 receiver，查询消息数并弹出通知
 */

public class PushMsgReceiver extends BroadcastReceiver {

    private final String tag = "PushMsgReceiver";
    /**
     * Set in onReceive before the worker thread starts, because loadNotifyCount reads it to get
     * the server config.
     */
    Context context;

    /**
     * Receives empty message 0 from loadNotifyCount, and only after all the counts have been
     * stored.
     */
    Handler handler;
    int logisticsCount;
    int orderCount;
    /**
     * Total minus flower, heart, logistics and order counts; for example 10 - 2 - 1 - 3 - 1 gives
     * 3.
     */
    long otherNotifyCount = 0;
    int notifyCount = 0;

    public PushMsgReceiver() {
        handler = new PushMsgHandler(this);
    }

    /**
     * Returns null when notifyCount is zero or less. Otherwise it targets UserMsgActivity at index
     * 1 with CLEAR_TOP, and adds the marker extra that isFromPush reads.
     */
    private Intent buildIntent(Context context) {
        Intent intent = new Intent(context, UserMsgActivity.class);
        if (hasNotify()) {
            intent.putExtra("extra_locate_index", 1);
            // 将当前 activity 的前面的 activity 全部清除
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("intent.from.PushMsgReceiver", true);
        } else {
            intent = null;
        }
        return intent;
    }

    /**
     * Nothing is posted when notifyCount is zero or less. Otherwise the text is str_push_notify
     * formatted with notifyCount.
     */
    static void showMessageNotification(PushMsgReceiver receiver, Context context) {
        if (receiver.buildIntent(context) != null) {
            NotificationUtils.showNotification(context, receiver.buildIntent(context),
                    context.getString(R.string.basic_notify_name),
                    receiver.hasNotify()
                            ? context.getString(R.string.str_push_notify, Integer.valueOf(receiver.notifyCount))
                            : "",
                    null, 1, R.string.app_name);
        }
    }

    // 从服务器获取各类消息数，再交给 handler 处理
    static void loadNotifyCount(PushMsgReceiver receiver, UlikeUser user) {
        // With a null user nothing is fetched and the handler is not signalled.
        if (user != null) {
            UlikeUserService service = new UlikeUserServiceImpl(NetworkUtils.getServerConfig(receiver.context));
            try {
                // On a null result or any caught exception, the counts keep their earlier values
                // and no message is sent.
                BeautyNotify notify = service.viewNotifyCount_V510(user.getId(), user.getSerNo());
                if (notify != null) {
                    receiver.otherNotifyCount = notify.getCountTotal() - notify.getCountFlower()
                            - notify.getCountHeart() - notify.getCountLogistics() - notify.getCountOrder();
                    receiver.notifyCount = notify.getCountNotify();
                    receiver.logisticsCount = notify.getCountLogistics();
                    receiver.orderCount = notify.getCountOrder();
                    // Zero delay posts at once to the handler's thread, after every count field
                    // has been written.
                    receiver.handler.sendEmptyMessageDelayed(0, 0L);
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    final boolean hasNotify() {
        return notifyCount > 0;
    }

    /**
     * Null-safe; this is true only for intents carrying the marker that buildIntent adds.
     */
    public static boolean isFromPush(Intent intent) {
        if (intent == null) {
            return false;
        }
        return intent.getBooleanExtra("intent.from.PushMsgReceiver", false);
    }

    /**
     * Opens MyRewardListActivity with reward type 11, and the title is formatted with
     * logisticsCount.
     */
    static void showExpressNotification(PushMsgReceiver receiver, Context context) {
        Intent intent = new Intent(context, MyRewardListActivity.class);
        intent.putExtra("reward_type", 11);
        NotificationUtils.showNotification(context, intent,
                context.getString(R.string.basic_notify_express_title, Integer.valueOf(receiver.logisticsCount)),
                context.getString(R.string.basic_notify_summary), null, 2, 2);
    }

    /**
     * Same as the express notification but with reward type 12, orderCount and notification
     * arguments 3.
     */
    static void showOrderNotification(PushMsgReceiver receiver, Context context) {
        Intent intent = new Intent(context, MyRewardListActivity.class);
        intent.putExtra("reward_type", 12);
        NotificationUtils.showNotification(context, intent,
                context.getString(R.string.basic_notify_order_title, Integer.valueOf(receiver.orderCount)),
                context.getString(R.string.basic_notify_summary), null, 3, 3);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context is stored first because the worker thread reads it. onReceive returns
        // without waiting for the fetch to finish.
        this.context = context;
        new UserNotifyCountThread(this, context).start();
        NotifyCountManager.getInstance().getAlarmScheduler().scheduleNext(context);

    }
}
