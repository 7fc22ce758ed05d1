/*
 * Google implementation of the PushPlatform contract. Binding an activity makes Google Play
 * services available and turns on FCM auto-init. It then asks Firebase for the instance ID and
 * hands the resulting token to the PushManager singleton. The token arrives through an
 * asynchronous completion listener, so bindActivity returns before any token exists.
 */
package com.velreria.push.helper.google;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velreria.push.helper.PushManager;
import com.velreria.push.helper.PushPlatform;

public class GooglePushHelper implements PushPlatform {

    @Override
    public void bindActivity(final Activity activity) {
        try {
            // Asks Play services to prompt the user when they are missing or outdated. This call
            // and the Firebase calls share one try block, so an exception thrown while setting up
            // is printed instead of reaching the activity.
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity);
            com.google.firebase.messaging.FirebaseMessaging.getInstance().setAutoInitEnabled(true);

            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.iid.InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<com.google.firebase.iid.InstanceIdResult> task) {
                    // A failed lookup sends nothing to PushManager; the messaging service's
                    // onNewToken is the other route a token can take.
                    if (!task.isSuccessful()) {
                        task.getException();
                        return;
                    }
                    // Get new FCM registration token
                    String token = task.getResult().getToken();

                    PushManager.getInstance().onTokenReceived(token);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Tokens arrive via PushManager.onTokenReceived instead, so this stays empty.
     */
    @Override
    public void onToken(String token) {

    }

    public void unregister() {

    }
}
