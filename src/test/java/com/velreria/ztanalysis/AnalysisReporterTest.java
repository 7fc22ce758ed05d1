/*
 * Drives ZTAnalysisSDK against StandInServer and reads the batches that AnalyticsEndpoints
 * collects in LOGS. Each test registers the app and records an event. It then polls by idling
 * Robolectric's main looper and sleeping until a batch holding that event arrives or a stored flag
 * changes. LOGS is cleared before every test, so awaitEvent only sees batches from the current
 * test. OPENED is a static map shared by all tests, so the switch test removes its entry itself.
 */
package com.velreria.ztanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AnalyticsEndpoints;
import server.StandInServer;

/** The reporter's batches as the analytics server decrypts them. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisReporterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServer.start();
        AnalyticsEndpoints.LOGS.clear();
    }

    /** Waits for a batch holding an item with the given event and returns that batch's payload. */
    private static JSONObject awaitEvent(String event) throws Exception {
        // Polls up to 1000 rounds with a 10 ms sleep each, so the wait gives up after roughly ten
        // seconds plus looper work. Each round idles the main looper first, so posted SDK
        // callbacks run before LOGS is scanned.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (JSONObject log : AnalyticsEndpoints.LOGS) {
                // Every logged batch must carry payload.items, because org.json's getJSONObject
                // and getJSONArray throw on a missing key rather than skipping that batch.
                JSONArray items = log.getJSONObject("payload").getJSONArray("items");
                for (int j = 0; j < items.length(); j++) {
                    if (event.equals(items.getJSONObject(j).optString("event"))) {
                        return log;
                    }
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no batch with " + event);
    }

    @Test
    public void immediateEventIsSentWithTheNetworkType() throws Exception {
        // Only the app key and the language are checked below; the empty third and null fourth
        // arguments are passed through unchanged.
        ZTAnalysisSDK.registerApp(context, "test-key", "", null, "en");
        ZTAnalysisSDK.eventImmediately("pay_click");

        JSONObject log = awaitEvent("pay_click");
        assertEquals("test-key", log.getString("appkey"));
        JSONObject payload = log.getJSONObject("payload");
        // The payload's uid must equal what ZTAnalysisSDK.uuid() returns, which ties each batch to
        // the SDK's own id.
        assertEquals(ZTAnalysisSDK.uuid(), payload.getString("uid"));
        assertEquals("en", payload.getString("app_lan"));
        // Only the first item is checked, and only for the presence of an nt key, not its value.
        assertTrue(payload.getJSONArray("items").getJSONObject(0).has("nt"));
    }

    @Test
    public void cachedEventIsUploadedAtTheNextStartAndItsBatchDropped() throws Exception {
        ZTAnalysisSDK.registerApp(context, "test-key", "", null, "en");
        ZTAnalysisSDK.event("later");
        // event() does not upload at once; idling the looper lets the SDK write the event into a
        // cached batch that the next lines read back.
        shadowOf(Looper.getMainLooper()).idle();
        // The first stored key is taken as this event's batch.
        String batch = new ZTCacheData(context).getKeys().get(0);
        // The stored items are maps whose toString shows event=later, so a plain substring check
        // finds the item.
        assertTrue(new ZTCacheData(context).getDataList(batch).toString().contains("event=later"));

        // the next start uploads the batch that the last one left
        ZTAnalysisSDK.registerApp(context, "test-key", "", null, "en");
        awaitEvent("later");
        // The batch is dropped only after its upload is seen. The loop therefore waits up to 100
        // rounds of 10 ms for the key to vanish before asserting.
        for (int i = 0; i < 100 && new ZTCacheData(context).getKeys().contains(batch); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(new ZTCacheData(context).getKeys().contains(batch));
    }

    /** The server's answer for an app key is kept: a closed key stays closed, which every send checks first. */
    @Test
    public void serverSwitchClosesCollection() throws Exception {
        // Makes the server answer closed for this key.
        AnalyticsEndpoints.OPENED.put("closed-key", false);
        ZTAnalysisSDK.registerApp(context, "closed-key", "", null, "en");
        // isAppSetting starts true on fresh storage and turns false once the server's answer is
        // stored. The loop waits up to 1000 rounds of 10 ms for that flip.
        for (int i = 0; i < 1000 && new ZTCacheData(context).isAppSetting(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Removed before the assertion, so the entry does not outlive this test even when the
        // assertion fails.
        AnalyticsEndpoints.OPENED.remove("closed-key");
        assertFalse(new ZTCacheData(context).isAppSetting());
    }
}
