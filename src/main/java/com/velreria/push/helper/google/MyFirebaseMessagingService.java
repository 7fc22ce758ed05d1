/*
 * Firebase messaging entry point. A message with a data map schedules a dispatcher job. A
 * notification message with a body is shown through NotificationHelper using PushManager's icon,
 * and every notification message is also passed to PushManager as an arrival. Refreshed tokens go
 * to PushManager.onTokenReceived, the same sink GooglePushHelper uses.
 */
package com.velreria.push.helper.google;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velreria.push.helper.PushManager;
import com.velreria.push.util.NotificationHelper;

/**
 * Receives FCM callbacks and forwards tokens and notification messages to PushManager.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Builds a new FirebaseJobDispatcher on each call. The job carries only the service class and
     * the tag; no trigger, constraints or extras are set here.
     */
    private void scheduleJob() {
        // Schedules MyJobService under a fixed tag
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job.Builder builder = dispatcher.newJobBuilder();
        builder.setService(MyJobService.class);
        builder.setTag("my-job-tag");
        dispatcher.schedule(builder.build());
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String messageLog = "From: " + remoteMessage.getFrom();

        // Only a non-empty data map schedules the job, and the payload itself is not handed to it.
        if (remoteMessage.getData().size() > 0) {
            String messageData = "Message data payload: " + remoteMessage.getData();
            scheduleJob();
        }

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            String messageBody = "Message Notification Body: " + remoteMessage.getNotification().getBody();

            String title = notification.getTitle();
            String body = notification.getBody();

            // A notification with a null body is not shown locally, but the handleFcmMessage call
            // below still runs for it.
            if (body != null) {
                NotificationHelper.showNotification(this, PushManager.getInstance().getNotificationIcon(), title, body, remoteMessage.toIntent());
            }

            // false marks an arrival rather than a click, the same flag the Meizu and Xiaomi
            // receivers pass when a message arrives.
            PushManager.getInstance().handleFcmMessage(remoteMessage, false);
        }
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onNewToken(String token) {
        // Every refreshed token is reported, so PushManager may get the same token again after
        // bindActivity.
        super.onNewToken(token);
        String tag = "Refreshed token: " + token;
        PushManager.getInstance().onTokenReceived(token);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }
}
