/*
 * Robolectric tests that feed MyFirebaseMessagingService an FCM-style intent, read back the
 * notification it posts, then fire the notification's content intent and check where the tap
 * leads. PushApp sets the app up the way its real start does: the StandInServer runs before
 * BaseApplication.onCreate, and a push listener hands opened messages to PushRouter. PushApp's
 * createIntent maps the OrderActivity name to its class. After every test, ApplicationReset.forget
 * resets the application state.
 */
package com.velreria.push.helper.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.velreria.push.helper.PushManager;
import com.velreria.xtransfer.BuglyBaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

import server.StandInServer;
import velreria.base.feature.AppManager;
import velreria.base.feature.ApplicationReset;
import velreria.base.feature.BaseApplication;
import velreria.base.feature.network.NetworkListener;
import velreria.base.feature.util.PushRouter;

/** A push as FCM delivers it: shown as a notification, and a tap routes to what it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyFirebaseMessagingServiceTest.PushApp.class)
public class MyFirebaseMessagingServiceTest {

    /** Starts like com.velreria.xtransfer.BaseApplication: its init, its push listener, its name for the order screen. */
    public static class PushApp extends BaseApplication {
        @Override
        public void onCreate() {
            // The server is started before super.onCreate, so it is already up when the base start
            // runs.
            StandInServer.start();
            super.onCreate();
            init(this, "com.velreria.xtransfer", "af", "key", "channel", "token", "wx", "wb", "xremit", "XTransfer",
                    new NetworkListener() {
                        @Override public void onConnected() { }
                        @Override public void onDisconnected() { }
                    }, false, "umeng", false);
            PushManager.getInstance().setListener(new PushManager.PushListener() {
                @Override public void onToken(String token) { }
                @Override public void onMessageArrived(Map<String, String> data) { }
                // Only opened messages are routed; arrived messages and tokens are ignored.
                @Override public void onMessageOpened(Map<String, String> data) {
                    PushRouter.INSTANCE.handlePushData(data);
                }
            });
        }

        @Override
        public Intent createIntent(Context context, String activityName) {
            // Only the OrderActivity name resolves; any other name gives null, which is all the
            // order test needs.
            return "OrderActivity".equals(activityName) ? new Intent().setClassName(context,
                    "com.velreria.xtransfer.feature.remittance.order.OrderActivity") : null;
        }
    }

    @After
    public void forgetApplication() throws Exception {
        ApplicationReset.forget();
    }

    private final Context app = ApplicationProvider.getApplicationContext();

    /** Delivers a message to the service as FCM does, and returns the notification it shows. */
    private Notification receive(String... pairs) {
        // Uses the action that FCM delivers with. Each key/value pair becomes a string extra, the
        // way data fields and gcm.notification fields arrive.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        // pairs must come as key, value, key, value; an odd count throws on pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            message.putExtra(pairs[i], pairs[i + 1]);
        }
        // create and then startCommand hand the intent to the service the way the system would.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the first posted notification; get(0) throws if the service showed none.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void orderPushIsShownAndItsTapOpensTheOrder() throws Exception {
        // A resumed activity from which the routing starts the order screen.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Notification shown = receive("gcm.notification.title", "Transfer sent",
                "gcm.notification.body", "Your order is on its way", "orderid", "T1001", "log", "c1");
        assertEquals("Transfer sent", shadowOf(shown).getContentTitle().toString());

        // Sending the PendingIntent stands for the user's tap, and idling runs the routing it
        // triggers.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.velreria.xtransfer.feature.remittance.order.OrderActivity", order.getComponent().getClassName());
        // The push's orderid field arrives as ORDERID, with IS_MODIFY set to true.
        assertEquals("T1001", order.getStringExtra("ORDERID"));
        assertTrue(order.getBooleanExtra("IS_MODIFY", false));
    }

    /** A page link closes the screens over home and hands home the page to open. */
    @Test
    public void linkPushHandsThePageToTheHomeScreen() throws Exception {
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Leaves only home and other in AppManager's activity list, so routing sees just these two
        // screens.
        AppManager.getInstance().getApplicationData().getActivityLinkedList().retainAll(Arrays.asList(home, other));
        receive("gcm.notification.title", "Offer", "gcm.notification.body", "New rates",
                "URL", "https://transfer.example/promotions?utm_term=spring").contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        // The screen over home is finished, and home's current intent carries the page to open.
        assertTrue(other.isFinishing());
        Intent page = home.getIntent();
        assertEquals(4099, page.getIntExtra("OPEN_ITEM_POSITION_TYPE", 0));
        assertEquals("/promotions", page.getStringExtra("path"));
        assertEquals("spring", page.getStringExtra("utm_term"));
        assertEquals("push", page.getStringExtra("source"));
    }

    /** The app's start (its own Application) gives push notifications a drawable as their icon. */
    @Test
    @Config(application = BuglyBaseApplication.class)
    public void notificationCarriesTheAppsIcon() {
        Notification shown = receive("gcm.notification.title", "Rates", "gcm.notification.body", "USD is up");
        // The small icon's resource id must resolve to a drawable in the app's resources;
        // getDrawable throws if it does not.
        assertNotNull(app.getResources().getDrawable(shown.getSmallIcon().getResId(), null));
    }

    /** Stands for the app's home screen, which PushRouter knows by name. */
    public static class HomePageActivity extends Activity {
    }
}
