/*
 * Two static helpers: one asks NotificationManagerCompat whether this app may post notifications,
 * and the other starts the system settings screen where the user can change that. Neither keeps
 * state, and both take an Activity.
 */
package com.velreria.base.feature.analytics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class NotificationHelper {

    public static boolean isNotificationEnabled(Activity activity) {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    /**
     * Opens the system page of this app's notification settings (the app details page before O).
     */
    public static void openNotificationSettings(Activity activity) {
        Intent intent;
        // ACTION_APP_NOTIFICATION_SETTINGS exists from API 26. Older devices get the app details
        // page, addressed by a package: URI instead of an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
