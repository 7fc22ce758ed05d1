/*
 * Exercises velreria.base.feature under Robolectric with TestApp as the Application. It covers
 * routing screens by name through createIntent, the one-time SDK start in AppBootstrap,
 * NetworkStateMonitor's handling of callbacks, AppDataRepository's config download and
 * RateUpdater's refreshes. Tests that use the network start StandInServer and wait through await,
 * which alternates sleeps with main-looper idling. AppManager, RateUpdater and RateDataManager are
 * singletons that keep state between tests. After each test, forgetApplication clears
 * BaseApplication's stored Application so the next test's new one can be stored.
 */
package velreria.base.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.exchangerate.data.RateDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.StandInServer;
import velreria.base.feature.network.NetworkListener;
import velreria.base.feature.network.NetworkStateMonitor;
import velreria.base.feature.rates.RateUpdater;

/** The jobs of velreria.base.feature: routing by name, the privacy gate, network state, app config, rates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseFeatureJobsTest.TestApp.class)
public class BaseFeatureJobsTest {

    /** Routes "Target" to a plain activity, like the app's own createIntent does for its screens. */
    public static class TestApp extends BaseApplication {
        /**
         * Counts onReady calls, so the bootstrap test can check that SDKs start exactly once.
         */
        int readyCount;

        @Override
        public Intent createIntent(Context context, String activityName) {
            // Any other name yields null, which the router treats as nothing to start.
            return "Target".equals(activityName) ? new Intent(context, Activity.class) : null;
        }

        @Override
        public void onReady() {
            readyCount++;
        }
    }

    static class CountingListener implements NetworkListener {
        int connected;
        int disconnected;

        @Override public void onConnected() { connected++; }
        @Override public void onDisconnected() { disconnected++; }
    }

    private final TestApp app = ApplicationProvider.getApplicationContext();

    /** BaseApplication.instance is write-once; each test gets a new Application. */
    @After
    public void forgetApplication() throws Exception {
        ApplicationReset.forget();
    }

    /**
     * Gives up silently after 1000 rounds of 10 ms, leaving the caller's assertions to report a
     * timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void routerStartsTheScreenThatItsNameMapsTo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("KEY_WEB_URL", "https://learn.transfer.example");

        // The extras bundle is passed on to the started intent, as the KEY_WEB_URL check shows.
        JumpRouter.Companion.jumpToActivity(activity, activity, "Target", extras, null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://learn.transfer.example", started.getStringExtra("KEY_WEB_URL"));

        // The overload with a request code starts the activity for result with that code.
        JumpRouter.Companion.jumpToActivity(activity, activity, "Target", 4113, Bundle.EMPTY, null);
        assertEquals(4113, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // Cleared so the next getNextStartedActivity sees only the flag case.
        shadowOf(activity).clearNextStartedActivities();

        // A given flag replaces the intent's flags.
        app.jumpToActivity(activity, "Target", null, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The flags equal FLAG_ACTIVITY_CLEAR_TOP exactly, so no flags the router might set
        // survive alongside it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(activity).getNextStartedActivity().getFlags());
        shadowOf(activity).clearNextStartedActivities();

        // A name that createIntent does not know starts nothing.
        JumpRouter.Companion.jumpToActivity(activity, activity, "XCurrencySplashActivity", extras, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sdksStartOnceAfterThePrivacyStepAndNotAfterRelease() {
        AppBootstrap bootstrap = new AppBootstrap();
        // Before init nothing is ready, so a config request on its own does not call onReady.
        bootstrap.requestAppConfig();
        assertEquals(0, app.readyCount);

        bootstrap.init(app, "com.velreria.xtransfer", "af", "key", "channel", "token", "wx", "wb",
                "xremit", "XTransfer", new CountingListener(), false, "umeng");
        // Two more requests after init still produce a single onReady call.
        bootstrap.requestAppConfig();
        bootstrap.requestAppConfig();
        assertEquals(1, app.readyCount);
        assertTrue(bootstrap.isSdkInitialized());

        // After release, a new AppBootstrap's request does not start the SDKs again, so readyCount
        // stays at 1.
        bootstrap.release();
        AppBootstrap again = new AppBootstrap();
        again.requestAppConfig();
        assertEquals(1, app.readyCount);
    }

    @Test
    public void networkMonitorReportsEachChangeOnce() {
        CountingListener listener = new CountingListener();
        NetworkStateMonitor monitor = new NetworkStateMonitor();
        monitor.start(app, listener);
        // The monitor registers one network callback, which the test then drives directly with
        // shadow networks.
        ConnectivityManager.NetworkCallback callback = shadowOf((ConnectivityManager)
                app.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks().iterator().next();

        callback.onAvailable(ShadowNetwork.newInstance(1));
        // A second available network while already online does not notify again.
        callback.onAvailable(ShadowNetwork.newInstance(2));
        assertEquals(1, listener.connected);
        assertTrue(monitor.isOnline());

        // Losing one of two networks keeps the monitor online. Only losing the last one reports a
        // disconnect, so both counters end at 1.
        callback.onLost(ShadowNetwork.newInstance(1));
        assertEquals(0, listener.disconnected);
        assertTrue(monitor.isOnline());

        callback.onLost(ShadowNetwork.newInstance(2));
        assertEquals(1, listener.disconnected);
        assertFalse(monitor.isOnline());
    }

    @Test
    public void appConfigIsDownloadedAndStored() throws Exception {
        StandInServer.start();
        // Set on the shared AppManager before getRepository, since each test brings its own
        // Application.
        AppManager.getInstance().application = app;
        AppDataRepository repository = AppManager.getInstance().getRepository();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("appversion", "1.5.0");
        headers.put("countryCode", "AU");

        // A request to this loopback port fails, so the status becomes failure and no config is
        // saved.
        repository.loadAppConfig("http://127.0.0.1:1", headers, "AU");
        await(() -> repository.getStatus().getValue() != null);
        assertEquals("failure", repository.getStatus().getValue());
        assertNull(AppConfigStore.getAppConfig(app));

        // The status must be reset first, or the next await would return at once on the old
        // failure value.
        repository.resetAllLiveData();
        // With the URL from ApiConfig the download succeeds, and AppConfigStore then holds a
        // config with an xtList.
        repository.loadAppConfig(ApiConfig.getExplorerUrl(), headers, "AU");
        await(() -> repository.getStatus().getValue() != null);
        assertEquals("success", repository.getStatus().getValue());
        assertNotNull(AppConfigStore.getAppConfig(app).xtList);
    }

    @Test
    public void ratesAreFetchedAndKept() throws Exception {
        StandInServer.start();
        AtomicInteger outcome = new AtomicInteger();
        RateUpdater updater = RateUpdater.Companion.getInstance();
        updater.addListener(new RateUpdater.RateListener() {
            @Override public void onSuccess() { outcome.set(1); }
            @Override public void onFailure() { outcome.set(-1); }
        });
        updater.refreshRates(app, new HashMap<>());
        await(() -> outcome.get() != 0);

        assertEquals(1, outcome.get());
        // Success also leaves the fetched USD to CNY rate in RateDataManager.
        assertEquals(7.1, RateDataManager.getInstance().getRate("USD", "CNY", "en"), 1e-9);
    }

    /** A new refresh replaces the one still running, and a cancelled one reports nothing. */
    @Test
    public void onlyTheNewestRateRefreshReports() throws Exception {
        StandInServer.start();
        AtomicInteger reports = new AtomicInteger();
        RateUpdater updater = RateUpdater.Companion.getInstance();
        RateUpdater.RateListener listener = new RateUpdater.RateListener() {
            @Override public void onSuccess() { reports.incrementAndGet(); }
            @Override public void onFailure() { reports.incrementAndGet(); }
        };
        updater.addListener(listener);
        updater.refreshRates(app, new HashMap<>());
        // The second refresh replaces the first while it is still running, so the two together
        // give exactly one report.
        updater.refreshRates(app, new HashMap<>());
        await(() -> reports.get() > 0);
        updater.refreshRates(app, new HashMap<>());
        // A refresh cancelled at once reports nothing. The 300 ms sleep and the idle give any late
        // callback time to arrive before the count is checked.
        updater.cancelRequest();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Removed before asserting, because RateUpdater is a singleton that later tests reuse.
        updater.removeListener(listener);
        assertEquals(1, reports.get());
    }
}
