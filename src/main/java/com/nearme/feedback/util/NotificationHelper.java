/*
 * Queries for new feedback replies and shows a notification that opens FeedbackActivity.
 * enableNotify schedules a QueryTask with replyHandler. The handler reads the reply count from the
 * ReplyModel, shows a notification for a nonzero count and saves the count through NewReplyUtil.
 * The string resource id of feedback_new_reply serves as the notification id, which lets
 * hideNotification cancel the same notification.
 */
package com.nearme.feedback.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.nearme.feedback.activity.FeedbackActivity;
import com.nearme.feedback.model.ReplyModel;
import com.nearme.feedback.net.QueryTask;

import java.util.Timer;

public class NotificationHelper {
    private static final String ICON = "feedback_notify_icon";
    private static final String ICON_LARGE = "feedback_notify_icon_large";
    private String appName;
    Context mContext;
    private Intent mInvokeIntent;
    private NotificationManager mNM;
    private int iconRes;
    private int iconResSmall;
    private Bitmap iconResLarge;
    /**
     * Created without an explicit Looper, so it binds to the thread that constructs this helper,
     * which must have one, and handleMessage runs there; msg.obj must be a ReplyModel.
     */
    private Handler replyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReplyModel reply = (ReplyModel) msg.obj;
            // For info "3", a notification showing 3 appears and 3 is saved; "0" shows nothing but
            // saves 0; a non-numeric info still shows a notification with number 0 and skips the
            // save.
            if (reply.status.equals("suc") && !reply.info.equals("false")) {
                String count = reply.info;
                if (!count.equals("0")) {
                    showNotification(count);
                }
                try {
                    int counti = Integer.parseInt(count);
                    NewReplyUtil.saveCount(mContext, counti);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public NotificationHelper(Context c) {
        this.mContext = c;
        this.mInvokeIntent = new Intent(this.mContext, FeedbackActivity.class);
        this.mNM = (NotificationManager) this.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        this.appName = getAppName();
        this.iconRes = FindRes.getDrawableRes(this.mContext, ICON);
        this.iconResSmall = this.iconRes;
        try {
            // A decode failure leaves iconResLarge null, and showNotification then omits the large
            // icon.
            this.iconResLarge = BitmapFactory.decodeResource(c.getResources(), FindRes.getDrawableRes(this.mContext, ICON_LARGE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getAppName() {
        String appName = "";
        PackageManager pm = this.mContext.getPackageManager();
        try {
            return pm.getApplicationLabel(this.mContext.getApplicationInfo()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return appName;
        }
    }

    final void showNotification(String unreadCount) {
        // The format string receives the app name and the count text as its two arguments.
        String tips = this.mContext.getString(FindRes.getStringRes(this.mContext, "feedback_new_reply"), this.appName, unreadCount);
        int count = 0;
        try {
            count = Integer.parseInt(unreadCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.mContext).setContentTitle(this.appName).setContentText(tips).setSmallIcon(this.iconResSmall);
        if (this.iconResLarge != null) {
            builder.setLargeIcon(this.iconResLarge);
        }
        Notification n = builder.build();
        // The icon and number fields are set on the built Notification directly, after the
        // builder, so they take the values given here.
        n.icon = this.iconRes;
        n.number = count;
        n.flags |= 16;
        n.contentIntent = PendingIntent.getActivity(this.mContext, 0, this.mInvokeIntent, 134217728);
        this.mNM.notify(FindRes.getStringRes(this.mContext, "feedback_new_reply"), n);
    }

    public void enableNotify() {
        new Timer(true).schedule(new QueryTask(this.mContext, this.replyHandler), 0);
    }

    public void hideNotification() {
        this.mNM.cancel(FindRes.getStringRes(this.mContext, "feedback_new_reply"));
    }
}
