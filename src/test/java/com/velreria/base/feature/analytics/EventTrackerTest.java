package com.velreria.base.feature.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.velreria.ztanalysis.ZTAnalysisSDK;
import com.velreria.ztanalysis.ZTCacheData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import server.AnalyticsEndpoints;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** An app event left from a start without network is reported when the network comes back. */
    @Test
    public void eventIsReportedWhenTheNetworkComesBack() throws Exception {
        StandInServer.start();
        AnalyticsEndpoints.LOGS.clear();
        ZTAnalysisSDK.registerApp(context, "app-key", "", null, "en");
        EventTracker.logLanguageChange("en", "zh");
        // Runs the work that the log call posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowConnectivityManager network = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The current network is saved so it can be put back later.
        NetworkInfo mobile = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        // This second registration runs with no active network. The test expects the event to stay
        // in the cache under the first batch key, with a non-empty data list.
        ZTAnalysisSDK.registerApp(context, "app-key", "", null, "en");
        String batch = new ZTCacheData(context).getKeys().get(0);
        assertFalse(new ZTCacheData(context).getDataList(batch).isEmpty());

        network.setActiveNetworkInfo(mobile);
        // The connectivity change is broadcast by hand, so that receivers waiting for connectivity
        // see it.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs up to 1000 rounds of 10 ms, idling the looper each round. Each round scans every
        // item of every uploaded payload for a Setting_Language entry; the first match ends the
        // test, and if none appears the AssertionError below is thrown.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (JSONObject log : AnalyticsEndpoints.LOGS) {
                JSONArray items = log.getJSONObject("payload").getJSONArray("items");
                for (int j = 0; j < items.length(); j++) {
                    JSONObject change = items.getJSONObject(j).optJSONObject("Setting_Language");
                    if (change != null) {
                        // replace_old and replace_new carry the old and new languages passed to
                        // logLanguageChange.
                        assertEquals("en", change.getString("replace_old"));
                        assertEquals("zh", change.getString("replace_new"));
                        return;
                    }
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the event was not reported");
    }
}
