// Stand-in for the Android support library's android.support.v4.app.NotificationCompat: delegates to
// the color.support.v4.app.NotificationCompat stand-in (the framework Notification.Builder).
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {

    public static class Builder {

        private final color.support.v4.app.NotificationCompat.Builder mBuilder;

        public Builder(Context context) {
            // From Android O this makes and uses a "default" channel; the support library's
            // Builder(Context) sets no channel.
            mBuilder = new color.support.v4.app.NotificationCompat.Builder(context);
        }

        public Builder setContentTitle(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mBuilder.setContentText(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            mBuilder.setLargeIcon(icon);
            return this;
        }

        public Notification build() {
            return mBuilder.build();
        }
    }
}
