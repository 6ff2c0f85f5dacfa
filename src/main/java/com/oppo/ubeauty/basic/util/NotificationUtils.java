/*
 * Posts a notification that opens an activity when tapped and can start a service when dismissed.
 * Both showNotification variants delegate to buildNotification. The variant that takes a delete
 * intent also sends a show event and stores the show time in preferences. buildNotification
 * cancels any notification with the same id first, then takes the large icon from the given image
 * file or the app icon. Any exception raised while building or posting is swallowed.
 */
package com.oppo.ubeauty.basic.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import color.support.v4.app.NotificationCompat;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.model.ConstantPrefs;

/**
 * Provide the Notification
 */
public final class NotificationUtils {
    /**
     * Unlike the delete-intent variant, this one sends no statistics event and stores no show
     * time.
     */
    public static void showNotification(Context context, Intent intent, String title, String contentText,String iconPath,
            int id, int flag) {
        buildNotification(context, intent, title, contentText,iconPath, id, flag,null);
    }
    public static void showNotification(Context context, Intent intent, String title, String contentText,String iconPath,
            int id, int flag, Intent delIntent) {
        StatisticsUtil.sendEvent(context, "keke_push_stat_show");
        buildNotification(context, intent, title, contentText,iconPath, id, flag,delIntent);
        // Stored even when posting failed inside buildNotification, because those exceptions are
        // swallowed there.
        ConstantPrefs.putLong(context, "last_push_notification_show_time", System.currentTimeMillis());
    }
    private static void buildNotification(Context context, Intent intent, String title, String contentText, String iconPath, int id, int flag, Intent delIntent){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes any notification already shown under this id before the new one is posted.
        notificationManager.cancel(id);

        // flag is the request code. With FLAG_UPDATE_CURRENT, an existing PendingIntent with the
        // same request code and an equivalent intent keeps its identity and takes the new extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, flag, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent delPendingIntent = null;
        if (delIntent != null) {
            delPendingIntent = PendingIntent.getService(context, flag, delIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        try{
            Notification notification;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentIntent(pendingIntent);
            Bitmap currentImage = null;
            // A missing or undecodable file leaves currentImage null. The large icon then falls
            // back to the app icon, and to the launcher resource when that icon is not a
            // BitmapDrawable.
            if (iconPath != null){
                currentImage = BitmapFactory.decodeFile(iconPath);
            }
            if (currentImage != null) {
                builder.setSmallIcon(R.drawable.upgrade_notif_update);
                builder.setLargeIcon(currentImage);
            } else {
                builder.setSmallIcon(R.drawable.upgrade_notif_update);
                Drawable drawable = ShoppingHelper.getAppIcon(context);
                if (drawable instanceof BitmapDrawable){
                    builder.setLargeIcon(((BitmapDrawable) drawable).getBitmap());
                } else {
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.ic_launcher_nearme_ulikebeauty));
                }
            }
            
            builder.setTicker(contentText);
            builder.setWhen(System.currentTimeMillis());
            // DEFAULT_ALL turns on the default sound, vibration and lights, and auto-cancel
            // removes the notification once it is tapped.
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setAutoCancel(true);
            
            builder.setContentTitle(title);
            builder.setContentText(contentText);
            
            if (delPendingIntent != null) {
                builder.setDeleteIntent(delPendingIntent);
            }
            // Big text style, which shows the full text when expanded, is applied only from API
            // 16.
            if (Build.VERSION.SDK_INT >= 16L) {
                NotificationCompat.BigTextStyle bts = new NotificationCompat.BigTextStyle();
                bts.bigText(contentText);
                builder.setStyle(bts);
            }

            notification = builder.build();
            
            notificationManager.notify(id, notification);
            
        }catch (Exception ex){
            
        }
      
    }
}
