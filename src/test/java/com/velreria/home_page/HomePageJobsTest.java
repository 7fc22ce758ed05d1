/*
 * Drives the app's start under Robolectric, with BuglyBaseApplication as the application and a
 * test server started before each test. The tests cover the privacy dialog, what agreeing starts,
 * the hub's cards and the screens they open, the splash pop and the upgrade prompt. They also
 * cover the router's name-to-screen map. After each test the pop config, Beta's activity list and
 * the process-wide app state are cleared, so tests do not leak into one another. Helpers drain
 * Robolectric's queue of started intents and gather visible texts so whole screens can be
 * compared.
 */
package com.velreria.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.base.feature.analytics.ImageUrlResolver;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.base.feature.ui.dialog.UpgradeAppDialog;
import com.tencent.bugly.beta.Beta;
import com.velreria.home_page.feature.HomePageActivity;
import com.velreria.home_page.feature.R;
import com.velreria.xtransfer.BuglyBaseApplication;
import com.velreria.xtransfer.feature.XTransferSplashActivity;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velreria.login.feature.LoginActivity;
import com.velreria.login.feature.LoginFlow;
import com.velreria.xtransfer.feature.XTransferWebActivity;
import com.velreria.xtransfer.feature.edu.ETransferActivity;
import com.velreria.xtransfer.feature.remittance.kyc.RealKycFiveActivity;
import com.velreria.xtransfer.feature.xremit.XRemitActivity;
import velreria.base.feature.BaseApplication;
import velreria.personal.message.feature.PersonalMessageActivity;
import velreria.setting.feature.ui.MoreSettingActivity;
import velreria.base.feature.h5.BaseH5Activity;
import velreria.base.feature.theme.ThemeHelper;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ConfigEndpoints;
import server.StandInServer;
import velreria.setting.feature.currency.CurrencySettings;

/** The start: privacy agreement, the home hub and its services, the account entry, the splash and the upgrade prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BuglyBaseApplication.class)
public class HomePageJobsTest {
    /**
     * The application Robolectric builds from the Config annotation.
     * theRouterMapsEachNameToItsDeclaredScreen casts it to BaseApplication.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void startServer() {
        // Runs before any activity is built, so the first read of the GL version sees 2.
        StandInServer.start();
        AppReset.glesTwoDevice();
    }

    @After
    public void forget() throws Exception {
        // The pop and Beta's list are static. Clearing them keeps the next test from seeing this
        // test's splash or registered activities.
        ConfigEndpoints.pop = null;
        Beta.canShowUpgradeActs.clear();
        AppReset.forget();
    }

    @Test
    public void privacyAgreementRunsOnReadyAndTheHubShowsItsServices() {
        // Choosing the main hub as the home page keeps it from opening another screen on its own.
        // configuredHomePageOpensOnItsOwn shows that it does by default.
        CurrencySettings.INSTANCE.setHomePageValue(app, "KEY_SETTING_HOME_PAGE_MAIN");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The first start shows the privacy dialog, and nothing is registered with Beta until the
        // user agrees.
        TextDialog privacy = (TextDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertTrue(Beta.canShowUpgradeActs.isEmpty());

        agree(privacy);
        // onReady started the upgrade module with the home page that the settings name.
        assertEquals(List.of(HomePageActivity.class), new ArrayList<>(Beta.canShowUpgradeActs));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_page_content).getVisibility());
        List<String> cards = texts(home.findViewById(R.id.financial_services_data));
        // texts walks children depth-first, so the HOT label sits between the two card titles.
        assertEquals(List.of("Remit money", "HOT", "Tuition payment"), cards);
        // the theme that the personal-setting event reports comes from the app's theme data
        assertTrue(new ThemeHelper(home).getCurrentTheme().isSimple());

        // The account entry opens the personal centre.
        home.findViewById(R.id.accountSettingLayout).performClick();
        assertEquals("velreria.personal.message.feature.PersonalMessageActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void configuredHomePageOpensOnItsOwn() {
        // The XTransfer app's default home page is the remittance card.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Idling runs the posted opening of the configured home page. Request code 999 tells it
        // apart from the permission request, which also starts an activity for result.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next = startedForResult(home, 999);
        assertEquals("com.velreria.xtransfer.feature.xremit.XRemitActivity", next.intent.getComponent().getClassName());
        assertEquals("/order/home", next.intent.getStringExtra("path"));
    }

    @Test
    public void splashShowsThePopImageAndItsLinkOpensTheRemittance() throws Exception {
        CurrencySettings.INSTANCE.setHomePageValue(app, "KEY_SETTING_HOME_PAGE_MAIN");
        // The pop's size of 300 by 500 is what the thumbnail URL below is built from.
        ConfigEndpoints.pop = new JSONObject("{\"id\":\"p1\",\"category\":\"splash\",\"image\":\"https://img.example/pop.png\","
                + "\"link\":\"https://promo.example/link?utm_term=AUD\",\"size\":{\"width\":300,\"height\":500}}");
        // The first start downloads the config that names the pop; its image is cached by then.
        Dialog privacy = openHome(null);
        // Waits for the downloaded config to be stored before agreeing, so the config that names
        // the pop is in place.
        await(() -> AppConfigStore.getAppConfig(app) != null);
        agree((TextDialog) privacy);
        String url = ImageUrlResolver.buildThumbnailUrl("https://img.example/pop.png", 300, 500, app);
        // The cache file name is the thumbnail URL with each of . : / , % ? & = turned into + and
        // runs of + collapsed into one. The splash is expected to look for this name.
        File cached = new File(app.getCacheDir(), "web_image_cache/" + url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+"));
        cached.getParentFile().mkdirs();
        // A 30 by 50 PNG written there lets the splash show a bitmap without downloading it.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The second start of the hub opens the splash for result with request code 4113.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ShadowActivity.IntentForResult splashStart = startedForResult(home, 4113);
        XTransferSplashActivity splash = Robolectric.buildActivity(XTransferSplashActivity.class, splashStart.intent).setup().get();
        ImageView image = splash.findViewById(com.velreria.xtransfer.feature.R.id.splash_image);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals("p1", AppConfigStore.getSplashId(app));

        image.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
        Intent link = shadowOf(splash).getResultIntent();
        assertEquals("https://promo.example/link?utm_term=AUD", link.getStringExtra("link"));
        // Handing the splash's result back makes the hub open the remittance, with the link's
        // utm_term appended to the default path /order/home.
        shadowOf(home).receiveResult(splashStart.intent, Activity.RESULT_OK, link);
        shadowOf(Looper.getMainLooper()).idle();
        Intent remit = shadowOf(home).getNextStartedActivity();
        assertEquals("com.velreria.xtransfer.feature.xremit.XRemitActivity", remit.getComponent().getClassName());
        assertEquals("/order/home?utm_term=AUD", remit.getStringExtra("path"));
    }

    @Test
    public void olderVersionIsOfferedTheUpgrade() throws Exception {
        CurrencySettings.INSTANCE.setHomePageValue(app, "KEY_SETTING_HOME_PAGE_MAIN");
        Dialog privacy = openHome(null);
        await(() -> AppConfigStore.getAppConfig(app) != null);
        agree((TextDialog) privacy);
        // Advancing the main looper by a second runs what agreeing scheduled, which shows the
        // upgrade dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        UpgradeAppDialog upgrade = (UpgradeAppDialog) ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        // The app reports 1.0.0; the server offers 2.0.0 and does not force it.
        assertEquals(List.of("New version 2.0.0", "V2.0.0", "Version 2.0.0 is available (you have 1.0.0).", "Upgrade", "Cancel"),
                texts(upgrade.getWindow().getDecorView()));
    }

    @Test
    public void eachAreaOpensFromTheHubByClicks() {
        CurrencySettings.INSTANCE.setHomePageValue(app, "KEY_SETTING_HOME_PAGE_MAIN");
        // Runs before the hub is built, so that LoginFlow.login works later in this test.
        LoginFlow.start();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        agree((TextDialog) ShadowDialog.getLatestDialog());

        card(home, "Tuition payment").performClick();
        opened(home, ETransferActivity.class);
        card(home, "Remit money").performClick();
        assertEquals("/order/home", opened(home, XRemitActivity.class).getStringExtra("path"));

        home.findViewById(R.id.accountSettingLayout).performClick();
        PersonalMessageActivity me = LoginFlow.next(home, PersonalMessageActivity.class);
        me.findViewById(velreria.personal.message.feature.R.id.headCl).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        LoginFlow.login(me, "13800138000");
        // A new personal centre is built after login, so its rows are set up with the user logged
        // in.
        me = Robolectric.buildActivity(PersonalMessageActivity.class).setup().get();

        me.findViewById(velreria.personal.message.feature.R.id.orderIv).performClick();
        assertEquals("/order/list?backType=close", opened(me, BaseH5Activity.class).getStringExtra("path"));
        me.findViewById(velreria.personal.message.feature.R.id.cardIv).performClick();
        assertEquals("/account/home", opened(me, BaseH5Activity.class).getStringExtra("path"));
        me.findViewById(velreria.personal.message.feature.R.id.moreSetIv).performClick();
        opened(me, MoreSettingActivity.class);
        me.findViewById(velreria.personal.message.feature.R.id.aboutIv).performClick();
        // The about page is built from the intent that opened it, so its web view has a last
        // loaded URL to extend.
        XTransferWebActivity web = Robolectric.buildActivity(XTransferWebActivity.class, opened(me, XTransferWebActivity.class)).setup().get();
        WebView page = web.findViewById(com.velreria.base.feature.R.id.webView);
        // The about page's link to the identity check.
        ((WebViewClient) page.getWebViewClient()).shouldOverrideUrlLoading(page, shadowOf(page).getLastLoadedUrl() + "/kyc");
        // The client is called directly with that URL plus /kyc, and it should start the identity
        // check for result with request code 9.
        assertEquals(RealKycFiveActivity.class.getName(), startedForResult(web, 9).intent.getComponent().getClassName());
    }

    @Test
    public void theRouterMapsEachNameToItsDeclaredScreen() throws Exception {
        BaseApplication router = (BaseApplication) app;
        String[] names = {"XTransferSplashActivity", "XCurrencySplashActivity", "HomePageActivity", "XTransferFiveActivity",
                "HistoryOrderActivity", "UserInfoActivity", "FeedbackActivity", "VersionTermsActivity", "AccountActivity",
                "OrderActivity", "MoreSettingActivity", "LanguageActivity", "CustomHomePageActivity", "PersonalMessageActivity",
                "BaseWebActivity", "XTransferWebActivity", "XTransferWebActivityForActivities", "OrderTypeActivity",
                "ETransferActivity", "XRemitActivity", "NewBaseH5Activity", "CurrencyDefaultValueActivity",
                "CurrencyDefaultSettingForRealRateActivity", "RealTimeDecimalSettingActivity", "CalculatorDecimalSettingActivity",
                "DecimalValueActivity", "PreciousMetalActivity", "MarketDisplayColorActivity"};
        // The names whose screen has another name.
        Map<String, String> aliases = Map.of("XCurrencySplashActivity", "XTransferSplashActivity",
                "BaseWebActivity", "BaseWebAnimationActivity", "XTransferWebActivityForActivities", "XTransferWebActivity",
                "NewBaseH5Activity", "BaseH5Activity", "CurrencyDefaultSettingForRealRateActivity", "RealRateCurrencyDefaultSettingActivity");
        for (String name : names) {
            // Each name must give an intent whose class has the name itself or its alias as simple
            // name. The package manager must resolve that intent, so the screen is declared.
            Intent intent = router.createIntent(app, name);
            assertEquals(aliases.getOrDefault(name, name), Class.forName(intent.getComponent().getClassName()).getSimpleName());
            assertNotNull(name, app.getPackageManager().resolveActivity(intent, 0));
        }
        // Names with no screen give a null intent instead of throwing.
        for (String absent : new String[]{"CalculatorActivity", "RealTimeRatesActivity", "ThemeActivity"}) {
            assertEquals(null, router.createIntent(app, absent));
        }
    }

    /**
     * On a first start the latest dialog is the privacy dialog.
     */
    private Dialog openHome(Intent intent) {
        Robolectric.buildActivity(HomePageActivity.class, intent).setup();
        return ShadowDialog.getLatestDialog();
    }

    /** The screen that the activity started for this request code (the location permission request comes first). */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult next;
        // Reading consumes each started intent, so other request codes are dropped and a later
        // call sees only what came after the match. If nothing matches, next ends as null and the
        // assertion fails.
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next != null && next.requestCode != requestCode);
        assertNotNull(next);
        return next;
    }

    /** The hub's card that shows this title. */
    private static View card(HomePageActivity home, String title) {
        // A card matches when any visible text inside it equals the title. If none matches, an
        // AssertionError naming the title is thrown.
        ViewGroup cards = home.findViewById(R.id.financial_services_data);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (texts(cards.getChildAt(i)).contains(title)) return cards.getChildAt(i);
        }
        throw new AssertionError(title);
    }

    /** The intent of the screen that the activity started last (not the permission request), checked to be of this type. */
    private static Intent opened(Activity from, Class<? extends Activity> type) {
        Intent intent = null;
        // Drains every started intent and keeps the last one that has a component; intents without
        // one are skipped.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) intent = next;
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void agree(TextDialog privacy) {
        // Idling after the click lets what agreeing posts, such as onReady, run before the caller
        // checks.
        privacy.findViewById(com.velreria.base.feature.R.id.ok_buttton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times at 10 ms, idling the main looper each round. On timeout it
        // returns silently, so the caller's assertions report the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts that the view shows, its children's included. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only visible, non-empty TextViews count. Visibility is checked on each view alone, so a
        // hidden group's children are still walked.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
