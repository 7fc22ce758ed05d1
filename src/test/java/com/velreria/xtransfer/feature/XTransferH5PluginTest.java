/*
 * Drives the app's H5 JS bridge plugin under Robolectric by opening an H5 screen and calling
 * bridge actions the way a page would. Each test boots the application with the offline package
 * config, then starts the quinoxless H5 framework and waits for the bundle. The helpers page(),
 * call() and answer() all work on the container's topmost H5 page, so a call always targets the
 * page opened last. Each action answers in one of three ways, and tests check whichever one
 * applies: script evaluated on that page, a result code on the hosting screen, or an Intent that
 * the screen starts.
 */
package com.velreria.xtransfer.feature;

import static com.velreria.login.feature.LoginFlow.await;
import static com.velreria.login.feature.LoginFlow.awaitUpload;
import static com.velreria.login.feature.LoginFlow.uploads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5AppProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mpaas.framework.adapter.api.MPFramework;
import com.velreria.login.feature.LoginActivity;
import com.velreria.login.feature.LoginFlow;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.XTransferH5Config;
import com.velreria.xtransfer.feature.kyc.KycPhotoActivity;
import com.velreria.xtransfer.feature.order.PoliPayActivity;
import com.velreria.xtransfer.feature.order.TransferXCurrencyAccountActivity;
import com.velreria.xtransfer.feature.remittance.kyc.KycPhotoUpdateActivity;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusData;
import com.velreria.xtransfer.feature.remittance.order.ui.status.OrderStatusView;
import com.velreria.xtransfer.feature.xremit.XRemitActivity;
import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.xtransfer.feature.remittance.account.AccountActivity;
import velreria.base.feature.ApplicationReset;
import velreria.setting.feature.currency.CurrencySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

import velreria.base.feature.AppManager;
import velreria.base.feature.BaseApplication;
import velreria.base.feature.h5.BaseH5Activity;
import velreria.base.feature.network.NetworkListener;


/** The XTransfer JS bridge: the container's stand-in plays the page, the app's plugin answers it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTransferH5PluginTest.WebApp.class)
public class XTransferH5PluginTest {

    /** Starts as com.velreria.xtransfer.BaseApplication does: the offline package config, then init. */
    public static class WebApp extends BaseApplication {
        @Override
        protected void attachBaseContext(Context base) {
            // The offline package is set in attachBaseContext, which Android runs before onCreate.
            // The package is therefore in place when init runs and when the framework is set up
            // later.
            super.attachBaseContext(base);
            AppManager.getInstance().setOfflinePackage(new XTransferH5Config());
        }

        @Override
        public void onCreate() {
            super.onCreate();
            // The listener's callbacks are empty, so connectivity changes have no effect in these
            // tests.
            init(this, "com.velreria.xtransfer", "af", "key", "channel", "token", "wx", "wb", "xremit", "XTransfer",
                    new NetworkListener() {
                        @Override public void onConnected() { }
                        @Override public void onDisconnected() { }
                    }, false, "umeng", false);
        }

        @Override
        public Intent createIntent(Context context, String activityName) {
            // This returns no Intent for any activity name. Tests build every Intent they need
            // themselves or read the one a screen started.
            return null;
        }
    }

    /**
     * Holds the Application that LoginFlow.start returns. Tests use it to grant permissions, find
     * the popup, reach system services and read the login session.
     */
    private Application app;

    /** After the privacy step the app starts the H5 framework, which loads the offline apps and the plugin. */
    @Before
    public void startContainer() {
        app = LoginFlow.start();
        // Clears the activity stack kept on AppManager, so screens from an earlier step are not
        // counted as open.
        AppManager.getInstance().applicationData.getActivityStack().clear();
        QuinoxlessFramework.setup(app, null);
        // The framework must be set up before onFrameworkInit is called, because the helper loads
        // the offline apps and the plugin into that framework.
        AppManager.getInstance().getQuinoxlessHelper().onFrameworkInit();
        // Polls until the offline package reports the version these tests expect. No test opens a
        // page before the bundle is ready.
        await(() -> "2.2.4.0".equals(AppManager.getInstance().getOfflinePackage().getVersion()));
    }

    @After
    public void forgetApplication() throws Exception {
        // XTransferWebScreensTest reuses this method through a new instance, so both classes reset
        // the application the same way after every test.
        ApplicationReset.forget();
    }

    static WebView page() {
        // Looks up H5Service in the mPaaS micro-application context and takes the content view of
        // its top page. This only works once an H5 screen is open.
        H5Service service = (H5Service) MPFramework.getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
        return (WebView) service.getTopH5Page().getContentView();
    }

    /** The page calls AlipayJSBridge.call(action, params, callback); the callback's answer goes back as script. */
    static void call(String action, String params) throws Exception {
        Object bridge = shadowOf(page()).getJavascriptInterface("__nebulaBridge");
        // getMethod finds the public call(String, String, String). setAccessible is still needed
        // in case the bridge's class itself is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        // The third argument is the callback id, passed as given.
        call.invoke(bridge, action, params, "7");
        // The plugin may post its answer to the main looper. Idling the looper here makes that
        // answer appear before call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String answer() {
        // This is null until the page has evaluated any script, so polling tests check for null
        // first.
        return shadowOf(page()).getLastEvaluatedJavascript();
    }

    static BaseH5Activity h5(String path, String options) {
        Intent intent = new Intent().putExtra("path", path).putExtra("webview_options", options);
        // setup() takes the screen through create, start and resume, so the page is loaded and
        // becomes the top H5 page.
        return Robolectric.buildActivity(BaseH5Activity.class, intent).setup().get();
    }

    /** The shipped bundle names the release apps; the page's update request downloads the app and closes the screen. */
    @Test
    public void offlineAppsComeFromTheBundleAndAnUpdateClosesThePage() throws Exception {
        H5AppProvider apps = H5Utils.getProvider(H5AppProvider.class.getName());
        // Only apps listed in the shipped bundle have a version; an id missing from the bundle
        // yields null.
        assertEquals("0.0.0.8", apps.getVersion("88888888"));
        assertNull(apps.getVersion("77777777"));

        Intent intent = new Intent().putExtra("path", "/order/home").putExtra("webview_options", "https://x?a=1");
        XRemitActivity xremit = Robolectric.buildActivity(XRemitActivity.class, intent).setup().get();
        // XRemit is the home page of this app: the privacy agreement comes first, then the page.
        ShadowDialog.getLatestDialog().findViewById(com.velreria.base.feature.R.id.ok_buttton).performClick();
        // Moves the main looper's clock forward 500 ms, so the page load that follows the
        // dismissed dialog gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The path extra becomes the hash route of the local index page, for example /order/home
        // becomes index.html#/order/home.
        assertTrue(shadowOf(page()).getLastLoadedUrl().endsWith("00000001.h5app.local/index.html#/order/home"));
        call("xc_mpaasUpdate", "{}");
        await(xremit::isFinishing);
        // The result code stays readable after the screen finishes, because the shadow records it.
        assertEquals(4115, shadowOf(xremit).getResultCode());
    }

    /** xc_user_login opens login; once the user is in, the page hears xc_user_login_callback with the user id. */
    @Test
    public void loginFromThePageIsAnsweredWithTheUser() throws Exception {
        BaseH5Activity h5 = h5("/rate", "https://x?a=1");
        call("xc_user_login", "{}");
        Intent login = shadowOf(h5).getNextStartedActivityForResult().intent;
        // The started Intent carries login_enter_type 10; the test reads it with a default of 0,
        // so it fails if the extra is absent.
        assertEquals(10, login.getIntExtra("login_enter_type", 0));

        // Robolectric does not launch started activities. The recorded Intent is built into a real
        // LoginActivity here, and its result is handed back by hand afterwards.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        LoginFlow.sendCode(screen, "13900000303");
        LoginFlow.typeCode(screen, LoginFlow.code("+86 13900000303"));
        await(screen::isFinishing);
        shadowOf(h5).receiveResult(login, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer().contains("\"xc_user_login_callback\""));
        assertTrue(answer().contains("https://x?a=1&userID=" + LoginSession.getUserId(app)));
    }

    /** xc_share shows the share popup; its last item hands the link to the system share sheet. */
    @Test
    public void shareShowsThePopupAndSharesTheLink() throws Exception {
        BaseH5Activity h5 = h5("/invite", null);
        call("xc_share", "{\"title\":\"Invite\",\"description\":\"Fee-free\",\"url\":\"https://invite.test/7\"}");
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(com.velreria.base.feature.R.id.list);
        // The list is measured and laid out by hand because RecyclerView creates no view holders
        // without a layout. Without these two lines, findViewHolderForAdapterPosition(2) would
        // return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 300);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 2 is the last of the three items, the one that hands off to the system share
        // sheet.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent chooser = shadowOf(h5).getNextStartedActivity();
        // The screen starts a chooser, and the real ACTION_SEND Intent travels inside it under
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is title, description and url joined by newlines, in that order.
        assertEquals("Invite\nFee-free\nhttps://invite.test/7", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(!popup.isShowing());
    }

    /** The page shows and hides its title bar and loading, and colours the status bar, on the XRemit screen. */
    @Test
    public void titleBarLoadingAndColourFollowThePage() throws Exception {
        // The home-page setting is written before XRemitActivity is built, so the screen reads the
        // new value during setup.
        CurrencySettings.instance.setHomePageValue(app, "KEY_SETTING_HOME_PAGE_MAIN");
        XRemitActivity xremit = Robolectric.buildActivity(XRemitActivity.class, new Intent().putExtra("path", "/order/home")).setup().get();
        View toolbar = xremit.findViewById(com.velreria.base.feature.R.id.toolbar);
        View loading = xremit.findViewById(com.velreria.base.feature.R.id.layoutRefresh);
        call("showTitlebar", "{}");
        assertEquals(View.GONE, toolbar.getVisibility());
        call("hideTitlebar", "{}");
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        call("xc_show_page_loading", "{}");
        assertEquals(View.VISIBLE, loading.getVisibility());
        call("xc_hide_page_loading", "{}");
        assertEquals(View.GONE, loading.getVisibility());
        call("xc_change_bg_color", "{\"bg_color\":\"#FF112233\"}");
        View statusBar = toolbar.findViewById(com.velreria.base.feature.R.id.common_status_bar);
        // The colour string #FF112233 is parsed into the ARGB int 0xFF112233, which is set as a
        // ColorDrawable on the status bar view inside the toolbar.
        assertEquals(0xFF112233, ((ColorDrawable) statusBar.getBackground()).getColor());
    }

    /** KYC status, a receiving account and eTransfer close the H5 screen with the result that its opener reads. */
    @Test
    public void kycStatusAccountAndEtransferCloseTheScreenWithTheirResult() throws Exception {
        BaseH5Activity kyc = h5("/kyc", null);
        call("xc_kyc_status_change", "{}");
        assertTrue(kyc.isFinishing());
        // The result code is recorded even though the screen is finishing. The opening screen
        // reads the code when its onActivityResult runs.
        assertEquals(1001, shadowOf(kyc).getResultCode());

        BaseH5Activity payee = h5("/account", null);
        call("xc_receive_account", "{\"account\":\"6222001\",\"firstName\":\"Lei\"}");
        assertEquals(1001, shadowOf(payee).getResultCode());
        // The Account is read back from the result Intent as a Serializable under
        // AccountActivity.resultAccountKey. Its first name comes from the firstName field in the
        // call's params.
        Account account = (Account) shadowOf(payee).getResultIntent().getSerializableExtra(AccountActivity.resultAccountKey);
        assertEquals("Lei", account.getFirstName());

        BaseH5Activity edu = h5("/edu", null);
        call("xc_open_eTransfer", "{}");
        assertEquals(4116, shadowOf(edu).getResultCode());
    }

    /** The page asks whether notifications are on and opens their settings when off, opens the store or a link, and reports a web logout. */
    @Test
    public void noticeStoreAndLogoutActions() throws Exception {
        BaseH5Activity h5 = h5("/me", null);
        call("xc_notice_check", "{}");
        // Notifications start enabled under Robolectric, so the first check answers opened 1;
        // after they are disabled, it answers 0.
        assertTrue(answer().contains("\"opened\":1"));
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        call("xc_notice_check", "{}");
        assertTrue(answer().contains("\"opened\":0"));
        call("xc_notice_open", "{}");
        Intent settings = shadowOf(h5).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // The settings Intent names this app's package, so the system opens this app's
        // notification page rather than a general one.
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // A link that is a URL is opened as-is with ACTION_VIEW.
        call("xc_open_appstore", "{\"link\":\"https://promo.test/app\"}");
        Intent view = shadowOf(h5).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://promo.test/app", view.getDataString());
        call("xc_open_appstore", "{\"link\":\"xremit\"}");
        // The word xremit does not open as a link; it becomes a market details URI for the
        // com.velreria.xtransfer package.
        assertEquals("market://details?id=com.velreria.xtransfer", shadowOf(h5).getNextStartedActivity().getDataString());

        // A logged-in state is saved first, so the check that follows proves the logout callback
        // cleared it.
        LoginSession.saveLoginState(app, true, "{\"userId\":\"9\"}");
        call("xc_web_user_logout_callback", "{}");
        assertTrue(!LoginSession.isXTransferLogin(app));
    }

    /** On a photo screen that the page opened: the shutter, then the confirm that uploads the shot; its result goes back. */
    private static void shoot(Activity h5, Intent intent, Class<? extends Activity> type) {
        // visible() attaches the window. The decor view then gets a real size, which the Bitmap
        // and draw call below need.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup().visible();
        Activity screen = controller.get();
        // The first child of view_content is the photo view that holds the shutter and confirm
        // controls.
        View photo = ((ViewGroup) screen.findViewById(R.id.view_content)).getChildAt(0);
        photo.findViewById(R.id.oval_layout).performClick();
        // confirm only becomes visible once the shot is taken, so waiting for it orders the click
        // that follows.
        await(() -> photo.findViewById(R.id.confirm).getVisibility() == View.VISIBLE);
        // The screen is drawn, which lays out the frame that the crop follows.
        View decor = screen.getWindow().getDecorView();
        // The Bitmap is sized from the decor view, so the screen must already be laid out; a zero
        // width or height would make createBitmap fail.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        photo.findViewById(R.id.confirm).performClick();
        // awaitUpload is used because the screen only finishes after the upload has completed.
        awaitUpload(screen::isFinishing);
        controller.pause().stop().destroy();
        // The result code and Intent are read from the shadow after the photo screen is destroyed;
        // the shadow still holds them.
        shadowOf(h5).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cut photo and the photo group: each screen opens with the page's texts, and the page hears the uploaded photos. */
    @Test
    public void cameraScreensAnswerThePageWithTheUploadedPhotos() throws Exception {
        // Camera and storage permissions are granted first, so the photo screen can take and save
        // a shot without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseH5Activity h5 = h5("/kyc/home", null);
        call("xc_camera_with_cutting", "{\"index\":3,\"title\":\"Bank card\",\"context\":\"Front\",\"desc\":\"In the frame\",\"croppedRatio\":0.63}");
        Intent cutting = shadowOf(h5).getNextStartedActivityForResult().intent;
        assertEquals("Bank card", cutting.getStringExtra("title"));
        shoot(h5, cutting, KycPhotoUpdateActivity.class);
        // The answer echoes the index the page sent, the uploaded path and a base64 data-URL
        // preview of the shot.
        assertTrue(answer().contains("\"index\":3"));
        assertTrue(answer().contains("/android/kyc/"));
        assertTrue(answer().contains("\"previewUrl\":\"data:image/jpg;base64,/9j/"));

        call("xc_camera_with_group", "{\"group\":[{\"index\":5,\"title\":\"Passport\",\"desc\":\"Photo page\"}]}");
        Intent group = shadowOf(h5).getNextStartedActivityForResult().intent;
        // The group request opens KycPhotoActivity, a different screen from the one the cutting
        // request opens.
        assertEquals(KycPhotoActivity.class.getName(), group.getComponent().getClassName());
        shoot(h5, group, KycPhotoActivity.class);
        // The group request is answered as a group array that carries each item's index.
        assertTrue(answer().contains("\"group\":[{"));
        assertTrue(answer().contains("\"index\":5"));
        assertTrue(answer().contains("/android/kyc/"));
    }

    /** The order's payment page asks for a photo: one from the album goes up through the Qiniu token path to the page. */
    @Test
    public void paymentPageUploadsAnAlbumPhoto() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        // openPaymentPage starts the payment screen for this order with the POLi channel. The JSON
        // gives it the order id, number and currencies.
        new OrderStatusView(order).openPaymentPage(new OrderStatusData().deserialize("{\"id\":\"7\",\"orderno\":\"X7\","
                + "\"channel\":\"poli\",\"outChannel\":\"bank\",\"order\":{\"sellCur\":\"AUD\",\"buyCur\":\"CNY\",\"amountStr\":\"1,250.00\"}}"));
        Intent intent = shadowOf(order).getNextStartedActivityForResult().intent;
        TransferXCurrencyAccountActivity payment = Robolectric.buildActivity(TransferXCurrencyAccountActivity.class, intent).setup().get();
        assertTrue(shadowOf(page()).getLastLoadedUrl().endsWith("#/payment/home"));

        call("xc_upload_photo", "{}");
        ShadowDialog.getLatestDialog().findViewById(com.velreria.base.feature.R.id.albumlayout).performClick();
        Intent pick = shadowOf(payment).getNextStartedActivityForResult().intent;
        // The album option from the dialog starts an ACTION_PICK Intent, answered below with a
        // file URI.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(app.getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 60x40 JPEG is written to the cache, so the upload has an actual image file to
            // read.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Records the upload count before the pick is answered. The final assertion can then tell
        // that at least one new upload happened.
        int uploaded = uploads();
        shadowOf(payment).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Polls until the page has evaluated an answer that carries an uploadUrl, which only
        // arrives after the upload completes.
        awaitUpload(() -> answer() != null && answer().contains("uploadUrl"));
        assertTrue(answer().contains("/android/kyc/"));
        assertTrue(answer().contains("\"previewUrl\":\"data:image/jpg;base64,"));
        assertTrue(uploads() > uploaded);
    }

    /** POLi opens with the page's order; once it closes, the page is routed to where it asked. */
    @Test
    public void poliPayOpensWithTheOrderAndReturnsThePageToItsPath() throws Exception {
        // A logged-in state is saved before the page opens the POLi screen.
        LoginSession.saveLoginState(app, true, "{\"userId\":\"9\"}");
        BaseH5Activity h5 = h5("/payment/home", null);
        call("xc_open_polipay", "{\"orderID\":\"X7\",\"backTo\":{\"type\":\"order\",\"path\":\"/order/detail?id=7\"}}");
        Intent intent = shadowOf(h5).getNextStartedActivityForResult().intent;
        // The page's orderID reaches the POLi screen as the orderId extra.
        assertEquals("X7", intent.getStringExtra("orderId"));
        PoliPayActivity poli = Robolectric.buildActivity(PoliPayActivity.class, intent).setup().get();
        // The user confirms that the payment is done, which closes POLi.
        poli.finish();
        shadowOf(h5).receiveResult(intent, shadowOf(poli).getResultCode(), shadowOf(poli).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer().contains("\"xc_h5_router\""));
        // The backTo path from the original call is sent back to the page as an xc_h5_router
        // event.
        assertTrue(answer().contains("\"path\":\"/order/detail?id=7\""));
    }

    /** A link opens the coupon list over the remittance home: the page asks what a coupon saves, then picks it and closes. */
    @Test
    public void couponPageOnTheRemittanceHomeComputesAndPicksACoupon() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginFlow.login(host, "13900000404");
        // Loads the app config for the logged-in user with region AU. The remittance home needs
        // its transfer list before it can show the coupon view.
        AppManager.get().getRepository().loadAppConfig(ApiConfig.getExplorerUrl(), ApiConfig.buildParams(host,
                LoginSession.getUserId(host), "test-key", "", "test", "AU"), "AU");
        await(() -> AppConfigStore.hasTransferList(host));
        XTransferFiveActivity home = Robolectric.buildActivity(XTransferFiveActivity.class, new Intent().putExtra("path", "/ticket")).setup().get();
        View coupons = home.findViewById(R.id.couponView);
        // Moves the main looper's clock forward 11 seconds, so work the home screen scheduled with
        // a delay gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        await(() -> coupons.getVisibility() == View.VISIBLE);
        assertTrue(shadowOf(page()).getLastLoadedUrl().endsWith("00000001.h5app.local/index.html#/ticket"));

        call("xc_coupon_computed", "{\"assignId\":\"C1\"}");
        // The expected answer is a JSON object whose only field is couponAmount: a string of
        // digits, dots and commas, such as "1,250.00".
        await(() -> answer() != null && answer().matches(".*\\{\"couponAmount\":\"[0-9.,]+\"}.*"));
        call("xc_coupon_update", "{\"assignId\":\"C1\",\"isUseCoupon\":true}");
        // Moves the main looper's clock forward one more second, so the close posted after the
        // pick can hide the coupon view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, coupons.getVisibility());
    }
}
