/*
 * Robolectric tests of PushManager. init is given the StandInServer's URL and the brand is set
 * through ShadowBuild. register is then expected to pick a push helper by brand, obtain a token
 * and post a device bind to /api/alarm/device/bind. deviceBind polls the server's received calls
 * for that bind, because the bind may arrive after the main looper has been idled. The brand is
 * global Robolectric state, so each test sets it before calling init.
 */
package com.velreria.push.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.velreria.push.entity.DevInfo;
import com.velreria.push.helper.huawei.HuaweiPushHelper;
import com.velreria.push.helper.meizu.MeizuPushHelper;
import com.velreria.push.helper.xiaomi.XiaomiPushHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    /**
     * The Robolectric application, passed to PushManager.init as its context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void init(String url) {
        // These ids and keys come back in the bind body, for example mi-id as the appid on a
        // Xiaomi phone.
        PushManager.getInstance().init(url, new HashMap<String, String>(), app,
                "mz-id", "mz-key", "mi-id", "mi-key", "fcm-id", 0);
    }

    /** Register on a Xiaomi phone: the push SDK's token is bound to the device on the server. */
    @Test
    public void registerBindsTheDeviceTokenOnTheServer() throws Exception {
        StandInServer server = StandInServer.start();
        // The Xiaomi brand sends register through the Xiaomi helper, whose app id mi-id appears in
        // the bind.
        ShadowBuild.setBrand("Xiaomi");
        init(server.url());
        // A one-slot array lets the anonymous listener hand the token back to the test.
        final String[] token = new String[1];
        PushManager.getInstance().setListener(new PushManager.PushListener() {
            @Override
            public void onToken(String t) {
                token[0] = t;
            }

            @Override
            public void onMessageOpened(Map<String, String> data) {
            }

            @Override
            public void onMessageArrived(Map<String, String> data) {
            }
        });
        DevInfo devInfo = new DevInfo();
        devInfo.setDeviceid("device-1");
        devInfo.setAccount("user-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PushManager.getInstance().register(activity, devInfo);
        // Runs the main-looper tasks that register posted; the bind itself is waited for in
        // deviceBind.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(token[0]);
        JSONObject body = deviceBind(server, "device-1");
        assertEquals("user-1", body.getString("account"));
        // The bound token must be the same one that was handed to onToken.
        assertEquals(token[0], body.getString("token"));
        assertEquals("mi-id", body.getString("appid"));
    }

    /** On a Huawei phone, HMS hands the token to the app's receiver, which binds it with the manifest's Huawei app id. */
    @Test
    public void huaweiTokenIsBoundOnTheServer() throws Exception {
        StandInServer server = StandInServer.start();
        // HUAWEI selects the Huawei helper. Its app id comes from the manifest, not from init.
        ShadowBuild.setBrand("HUAWEI");
        init(server.url());
        DevInfo devInfo = new DevInfo();
        devInfo.setDeviceid("device-2");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PushManager.getInstance().register(activity, devInfo);
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject body = deviceBind(server, "device-2");
        // The exact token is unknown to the test; it only checks that one was bound.
        assertFalse(body.getString("token").isEmpty());
        assertEquals("YOUR_HUAWEI_APP_ID", body.getString("appid"));
    }

    /** The body of the device's bind that the server received. */
    private static JSONObject deviceBind(StandInServer server, String deviceId) throws Exception {
        // Makes up to 50 passes, 100ms apart, about five seconds in all, before failing.
        for (int i = 0; i < 50; i++) {
            for (StandInServer.Call call : server.received) {
                // Each body is parsed as JSON. The first bind whose deviceid matches is returned,
                // so binds for other devices are skipped.
                if (call.path.equals("/api/alarm/device/bind") && deviceId.equals(new JSONObject(call.body).optString("deviceid"))) {
                    return new JSONObject(call.body);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no device bind for " + deviceId);
    }

    /** Huawei and Meizu phones get their own service; any other without Google services gets Xiaomi's. */
    @Test
    public void platformFollowsTheDeviceBrand() {
        ShadowBuild.setBrand("HUAWEI");
        // init is repeated after each brand change before selectPlatform is asked to choose.
        init("http://127.0.0.1/");
        assertTrue(PushManager.getInstance().selectPlatform(app) instanceof HuaweiPushHelper);

        ShadowBuild.setBrand("Meizu");
        init("http://127.0.0.1/");
        assertTrue(PushManager.getInstance().selectPlatform(app) instanceof MeizuPushHelper);

        // samsung is neither Huawei nor Meizu, and the test expects the Xiaomi helper for it here.
        ShadowBuild.setBrand("samsung");
        init("http://127.0.0.1/");
        assertTrue(PushManager.getInstance().selectPlatform(app) instanceof XiaomiPushHelper);
    }
}
