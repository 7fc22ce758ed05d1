/*
 * Returns null when AppConfigStore.tryShowAdPop refuses this key. Otherwise it reports the stored
 * config's popup campaign log, if a config exists, and returns a new AdDialog built from the
 * activity.
 */
package com.velreria.base.feature.analytics;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.velreria.appconfig.entity.response.AppConfigResponse;
import com.velreria.base.feature.ui.dialog.AdDialog;

public class AdDialogs {

    @Nullable
    public static AdDialog showAdDialog(Activity activity, String KeyShowDialog) {
        if (!AppConfigStore.tryShowAdPop(activity,KeyShowDialog)) {
            return null;
        }
        AppConfigResponse body = AppConfigStore.getAppConfig(activity);
        if (null != body) {
            AnalyticsTracker.trackReceivePopupCampaign(activity, body.pop.log);
        }
        return new AdDialog(activity);
    }
}
