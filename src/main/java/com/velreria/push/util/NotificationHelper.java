/*
 * Posts a notification whose tap broadcasts the caller's intent to NotificationClickReceiver. It
 * keys a broadcast PendingIntent by a random id, builds a big-text notification with the default
 * sound, creates the channel on API 26 and later, then notifies under that id.
 */
package com.velreria.push.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.velreria.push.helper.NotificationClickReceiver;

import java.util.Random;

public class NotificationHelper {

    public static void showNotification(Context context, int icon, String title, String body, Intent data) {
        // Changes the caller's Intent in place so the broadcast is aimed explicitly at the
        // receiver, and any extras already on the intent travel with the click.
        data.setClass(context, NotificationClickReceiver.class);
        // The request code matches the notification id, so each shown notification keeps its own
        // PendingIntent and extras.
        int notificationId = new Random().nextInt(100);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId,
                data, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(body);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "");
        builder.setStyle(bigTextStyle).setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(uri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel id matches the one given to the builder. Creating the channel before
            // notify means a post on API 26 and later has a channel to go to.
            NotificationChannel adminChannel = new NotificationChannel("", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(adminChannel);
            }
        }

        if (notificationManager != null) {
            notificationManager.notify(notificationId, builder.build());
        }
    }
}
