/*
 * Shows the adhan notification and starts adhan playback together; remove ends both. show needs
 * the post-notification permission and builds a custom layout with the prayer's image, name and
 * time; its close button and swipe-away both broadcast STOP_ADHAN to AdhanAlarmReceiver. Playback
 * runs in AdhanPlayer, whose callback calls remove.
 */
package com.garrotor.habib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class MakeNotification {
    /**
     * Fixed ID, so a new show replaces an adhan notification still on screen and remove cancels
     * it.
     */
    public static final int AZAN_NOTIFICATION_ID = 3130;

    public static void show(Context context, int adhanCode, String time) {
        if (!Helper.hasPostNotificationPermission(context))
            return;

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The old channel id is deleted before the new one is made; the new channel is silent
            // because the audio comes from AdhanPlayer, not from the notification.
            if (notificationManager.getNotificationChannel("azan_channel_id") != null) {
                notificationManager.deleteNotificationChannel("azan_channel_id");
            }

            NotificationChannel channel = new NotificationChannel(
                    "new_azan_channel",
                    "Azan control notification",
                    NotificationManager.IMPORTANCE_HIGH);

            channel.setSound(null, null);

            notificationManager.createNotificationChannel(channel);
        }

        RemoteViews notificationView = new RemoteViews(context.getPackageName(), R.layout.mynotification);
        notificationView.setImageViewResource(R.id.notification_image, Helper.adhanCodeToResId(adhanCode));
        notificationView.setTextViewText(R.id.appName, Helper.adhanCodeToName(adhanCode));
        notificationView.setTextViewText(R.id.time, time);

        Intent stopAdhanIntent = new Intent(context, AdhanAlarmReceiver.class);
        stopAdhanIntent.putExtra("action", AdhanAlarmReceiver.STOP_ADHAN);
        // Request code 1120 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent,
        // used both by the close button and as the delete intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1120, stopAdhanIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationView.setImageViewResource(R.id.notification_image, Helper.adhanCodeToResId(adhanCode));

        notificationView.setOnClickPendingIntent(R.id.closeOnFlash, pendingIntent);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "new_azan_channel")
                .setSmallIcon(R.drawable.ic_notification_logo)
                .setContentTitle("Azan")
                .setContentText("Azan")
                .setContent(notificationView)
                .setCustomBigContentView(notificationView)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setDeleteIntent(pendingIntent)
                .setSound(null)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        // Playback starts only after the notification is posted, and never when the permission
        // check returned early.
        notificationManager.notify(AZAN_NOTIFICATION_ID, builder.build());
        AdhanPlayer.start(context, adhanCode, () -> {
            MakeNotification.remove(context);
        });
    }

    /**
     * Playback is stopped before the notification is cancelled, so either caller ends both.
     */
    public static void remove(Context context) {
        AdhanPlayer.stop();
        NotificationManagerCompat.from(context).cancel(AZAN_NOTIFICATION_ID);
    }
}
