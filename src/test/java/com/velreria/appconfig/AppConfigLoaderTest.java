package com.velreria.appconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velreria.appconfig.entity.response.AppConfigResponse;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The config fetch through RequestExecutor: what is sent, what is parsed, and how errors come back. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigLoaderTest {

    /**
     * Shared by the listener and await. It holds either a response or an error string, and await
     * empties it so a second call in the same test waits for a fresh result.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    /**
     * The server receives these headers; the first test checks that appversion arrives exactly as
     * sent.
     */
    private AppConfigLoader loader(String url) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("appversion", "1.5.0");
        headers.put("countryCode", "AU");
        AppConfigLoader loader = new AppConfigLoader(url, headers);
        loader.setListener(new AppConfigLoader.Listener() {
            @Override
            public void onSuccess(AppConfigResponse response) {
                result.set(response);
            }

            @Override
            public void onError(String exception) {
                // String.valueOf turns a null message into "null", so an error always fills the
                // slot and await does not time out.
                result.set(String.valueOf(exception));
            }
        });
        return loader;
    }

    /**
     * Polls up to 1000 times at 10 ms each, about ten seconds in all, idling the main looper each
     * time so callbacks posted there can run. On timeout it returns null, and the cast or
     * assertion in the test then fails.
     */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.getAndSet(null);
    }

    private static StandInServer.Call lastCall(StandInServer server) {
        return server.received.get(server.received.size() - 1);
    }

    @Test
    public void fetchSendsHeadersToV3AndParsesTheCorridors() throws Exception {
        StandInServer server = StandInServer.start();
        loader(server.url()).fetch();
        // If onError fired instead, the slot holds a String and this cast throws
        // ClassCastException.
        AppConfigResponse config = (AppConfigResponse) await();

        StandInServer.Call call = lastCall(server);
        assertEquals("GET /api/client/v3/config", call.method + " " + call.path);
        assertEquals("1.5.0", call.header("appversion"));
        assertEquals("AU", config.countryCode);
        assertEquals("easyeuro", config.xtList.getCurrencyPairChannel("EUR", "CNY"));
        assertEquals("normal", config.xtList.getCurrencyPairChannel("USD", "CNY"));
        assertEquals("AUD", config.paymentSettingList.get(0).baseCurrency);
        // A plain fetch brings no upgrade entry, unlike the refresh in the next test.
        assertNull(config.upgrade);
    }

    @Test
    public void refreshAsksV4AndGetsTheUpgradeForAnOlderApp() throws Exception {
        StandInServer server = StandInServer.start();
        loader(server.url()).refresh();
        AppConfigResponse config = (AppConfigResponse) await();

        StandInServer.Call call = lastCall(server);
        assertEquals("/api/client/v4/config", call.path);
        // refresh also sends the query parameter upgrade=v2 on the v4 path.
        assertEquals("v2", call.query.get("upgrade"));
        assertEquals("2.0.0", config.upgrade.version);
        // The upgrade offered to this 1.5.0 client is 2.0.0, and it is not a forced one.
        assertFalse(config.upgrade.isForcedUpgrade());
    }

    @Test
    public void errorBodyAndConnectionFailureReachOnError() throws Exception {
        MockWebServer web = new MockWebServer();
        // Exactly one 503 response is queued; its body reaches onError unchanged.
        web.enqueue(new MockResponse().setResponseCode(503).setBody("{\"message\":\"maintenance\"}"));
        web.start();
        String url = web.url("/").toString();
        loader(url).fetch();
        assertEquals("{\"message\":\"maintenance\"}", await());

        // After shutdown the same URL refuses connections, so the second fetch reports a
        // connection failure instead of a body.
        web.shutdown();
        loader(url).fetch();
        assertTrue(String.valueOf(await()).startsWith("Failed to connect"));
    }

    /** The stored copy of a config keeps the switches and the text of a corridor closed to orders. */
    @Test
    public void storedConfigKeepsSwitchesAndTheClosedCorridorText() throws Exception {
        // Only the two switches and one closed corridor are set; every other field keeps its
        // default.
        AppConfigResponse config = new AppConfigResponse().deserialize("{\"isShowActivity\":true,\"eduOn\":true,"
                + "\"xtList\":[{\"sellCur\":\"CNY\",\"setting\":{\"canOrder\":false,\"title\":\"Closed\",\"text\":\"Try later\"}}]}");
        // Serializes, converts to text and parses into a new object, so each assertion below shows
        // that a field survives the stored form.
        AppConfigResponse stored = new AppConfigResponse().deserialize(config.serialize(config).toString());

        assertTrue(stored.isShowActivity);
        assertTrue(stored.eduOn);
        assertFalse(stored.xtList.list.get(0).canOrder());
        assertEquals("Closed", stored.xtList.list.get(0).notCanOrderErrorTitle());
        assertEquals("Try later", stored.xtList.list.get(0).notCanOrderErrorContent());
    }
}
