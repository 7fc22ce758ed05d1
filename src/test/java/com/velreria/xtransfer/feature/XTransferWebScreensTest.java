/*
 * Opens the app's standalone web screens from the Intents the app itself builds and checks what
 * each one loads. It shares the WebApp application and the reset routine with
 * XTransferH5PluginTest. A plain host activity starts the screens, and each started Intent is then
 * built into the real screen.
 */
package com.velreria.xtransfer.feature;

import static com.velreria.login.feature.LoginFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velreria.login.feature.LoginFlow;
import com.velreria.xtransfer.feature.edu.ETransferActivity;
import com.velreria.xtransfer.feature.fee.OrderStatusTexts;
import com.velreria.xtransfer.feature.remittance.kyc.RealKycFiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import velreria.base.feature.ui.toolbar.CommonToolBar;

/** The web screens, each opened by the Intent that the app builds for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTransferH5PluginTest.WebApp.class)
public class XTransferWebScreensTest {

    /**
     * This plain activity only serves to start the screens and record the Intents they launch.
     */
    private Activity host;

    @Before
    public void start() {
        LoginFlow.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void forgetApplication() throws Exception {
        // Runs the same reset as the H5 plugin tests, so both classes leave the application in the
        // same state.
        new XTransferH5PluginTest().forgetApplication();
    }

    private static WebView page(Activity screen) {
        // These screens use the com.tencent.smtt SDK WebView, found by the shared webView id, not
        // android.webkit.WebView.
        return screen.findViewById(com.velreria.base.feature.R.id.webView);
    }

    /** A guide opens with its title; its links lead to KYC (with the pair) or close the screen. */
    @Test
    public void guideShowsItsPageAndItsLinksStartKycOrClose() {
        OrderStatusTexts.openEurTransferGuide(host);
        XTransferWebActivity web = Robolectric.buildActivity(XTransferWebActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The guide loads its EUR address and shows the transfer-guide title in the toolbar.
        assertEquals("https://guide.transfer-app.example/remark_detail/eur", shadowOf(page(web)).getLastLoadedUrl());
        CommonToolBar toolbar = web.findViewById(com.velreria.base.feature.R.id.toolbar);
        assertEquals(web.getString(R.string.xtransfer_transfer_guide), toolbar.getTitleContent());

        WebViewClient client = (WebViewClient) page(web).getWebViewClient();
        // A return value of true means the client handled the link itself. Here that means
        // starting RealKycFiveActivity with the JPY to CNY pair as extras.
        assertTrue(client.shouldOverrideUrlLoading(page(web), "https://guide.transfer-app.example/kyc"));
        Intent kyc = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(RealKycFiveActivity.class.getName(), kyc.getComponent().getClassName());
        assertEquals("JPY", kyc.getStringExtra("transfer_symbol"));
        assertEquals("CNY", kyc.getStringExtra("receive_symbol"));
        assertTrue(client.shouldOverrideUrlLoading(page(web), "https://guide.transfer-app.example/webview_close"));
        // The close link finishes the screen instead of loading anything.
        assertTrue(web.isFinishing());
    }

    /** eTransfer waits for the app config: with edu switched off there it shows the closed page. */
    @Test
    public void eTransferLoadsItsPageOnceTheConfigIsIn() {
        Intent intent = new Intent(host, ETransferActivity.class)
                .putExtra("KEY_NO_TITLE_BAR", true).putExtra("KEY_IS_DELAY_LOAD_WEB", true);
        ETransferActivity edu = Robolectric.buildActivity(ETransferActivity.class, intent).setup().get();
        await(() -> shadowOf(page(edu)).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page(edu)).getLastLoadedUrl().startsWith("https://edu.app-site.example/closed?from=xcurrencyapp"));
    }
}
