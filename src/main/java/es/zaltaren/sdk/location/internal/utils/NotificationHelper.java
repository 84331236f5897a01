/*
 * Builds the notification a foreground service shows, using the app's own icon. On Android O and
 * later it also registers a low-importance channel named from string resources and attaches it,
 * because notifications without a channel are not shown on those releases.
 */
package es.zaltaren.sdk.location.internal.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import es.zaltaren.sdk.R;

public final class NotificationHelper {

    /**
     * The single-argument Builder constructor is deprecated from API 26, hence the suppression. On
     * newer releases the channel is set afterwards with setChannelId.
     */
    @SuppressWarnings("deprecation")
    public static Notification createForegroundNotification(final Context applicationContext) {
        final Notification.Builder builder = new Notification.Builder(applicationContext);
        builder.setSmallIcon(applicationContext.getApplicationInfo().icon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager notificationManager = (NotificationManager)
                    applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = applicationContext.getString(R.string.zaltaren_sdk_foreground);
            String channelDescription = applicationContext.getString(R.string.app_background);
            NotificationChannel notificationChannel =
                    new NotificationChannel(channelId,
                            channelDescription, NotificationManager.IMPORTANCE_LOW);
            if (notificationManager != null) {
                // Creating a channel whose id already exists does not add a second one, so this
                // can run on every service start.
                notificationManager.createNotificationChannel(notificationChannel);
            }
            builder.setChannelId(notificationChannel.getId());
        }
        return builder.build();
    }
}
