package com.velreria.xtransfer.feature.remittance.main;

import static com.velreria.login.feature.LoginFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import com.velreria.base.feature.xtransfer_explorer.CurrencyRegionHelper;
import com.velreria.login.feature.LoginActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import server.OAuthEndpoints;
import server.OrderEndpoints;
import velreria.base.feature.h5.BaseH5Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import com.velreria.base.feature.ui.popup.CategoryOption;
import android.widget.TextView;

import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.login.feature.LoginFlow;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferActivity;
import com.velreria.xtransfer.feature.XTransferFiveActivity;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.kyc.KycActivity;
import com.velreria.account.entity.account.Account;
import com.velreria.xtransfer.feature.remittance.account.AccountActivity;
import com.velreria.xtransfer.feature.remittance.order.OrderActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import velreria.base.feature.AppManager;

/** The remittance home, opened as the app opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemittanceHomeTest {

    private static int phones;
    private ActivityController<XTransferFiveActivity> controller;
    private XTransferFiveActivity home;
    private NewXtransferView form;

    /** Opens the home as the app does after its start, for a new user logged in first or not at all. */
    private void openHome(boolean loggedIn, String kycStatus) throws Exception {
        AppManager.getInstance().setApplication(LoginFlow.start());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (loggedIn) {
            LoginFlow.login(host, phone());
        }
        if (kycStatus != null) {
            setKyc(kycStatus);
        }
        // The app config (the corridors and their limits), as the app's start loads it.
        AppManager.get().getRepository().loadAppConfig(ApiConfig.getExplorerUrl(), ApiConfig.buildParams(host,
                LoginSession.getUserId(host), "test-key", "", "test", "AU"), "AU");
        await(() -> AppConfigStore.hasTransferList(host));
        controller = Robolectric.buildActivity(XTransferFiveActivity.class).setup();
        home = controller.get();
        form = home.findViewById(R.id.view_xtransfer);
        // The quote is asked for when the rate's countdown runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        await(() -> !text(R.id.view_reference_rate, R.id.money_value_text).contains("0.0000"));
    }

    /** The user's identity check, as the server's KYC review leaves it. */
    private static void setKyc(String status) throws Exception {
        for (JSONObject user : OAuthEndpoints.USERS.values()) {
            user.put("kycExist", true).put("kycStatus", status);
        }
    }

    private static String phone() {
        return "1381000" + String.format("%04d", ++phones);
    }

    private String text(int row, int id) {
        return ((TextView) form.findViewById(row).findViewById(id)).getText().toString();
    }

    /** Picks the send currency in the home's currency list. */
    private void pickSendCurrency(String code) {
        form.findViewById(R.id.view_transfer_input_money).findViewById(R.id.symbol_layout).performClick();
        ListView currencies = home.findViewById(R.id.view_xtransfer_currency).findViewById(R.id.list);
        for (int i = 0; i < currencies.getCount(); i++) {
            if (((CategoryOption) currencies.getItemAtPosition(i)).getName().contains(code)) {
                shadowOf(currencies).performItemClick(i);
            }
        }
    }

    /** Presses the keys of the app's keyboard, one per character; '<' is a long press on delete. */
    static void type(GridView keyboard, String keys) {
        String labels = "789456123.0<";
        for (char c : keys.toCharArray()) {
            View key = keyboard.getChildAt(labels.indexOf(c)).findViewById(com.velreria.keyboard.R.id.key_code);
            if (c == '<') {
                key.performLongClick();
            } else {
                key.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedAmountShowsRateFeeAndReceived() throws Exception {
        openHome(true, null);
        assertEquals("AUD/CNY", form.getSellCur() + "/" + form.getBuyCur());
        // The server's rate: 7.1 CNY / 1.52 AUD per dollar, less its 0.5% spread.
        assertEquals("1 AUD = 4.6477 CNY", text(R.id.view_reference_rate, R.id.money_value_text).trim());
        type(form.findViewById(R.id.transfer_keyboard_view), "1000");
        await(() -> text(R.id.view_receive_input_money, R.id.input).length() > 1);
        assertEquals("1,000", text(R.id.view_transfer_input_money, R.id.input));
        // The fee is 5 US dollars in AUD plus 0.3% of the amount, struck through: the user's
        // first-order coupon (20) covers it, so the whole amount is exchanged.
        assertEquals("10.60 AUD 0.00 AUD", text(R.id.view_transfer_fee, R.id.money_value_text).trim());
        assertEquals("4,647.70", text(R.id.view_receive_input_money, R.id.input));
        assertTrue(form.findViewById(R.id.layout_start_transfer).isEnabled());
    }

    @Test
    public void amountsOutsideTheCorridorLimitsAreRefused() throws Exception {
        openHome(true, null);
        GridView keyboard = form.findViewById(R.id.transfer_keyboard_view);
        type(keyboard, "50");
        assertEquals("Minimum transfer is 100 AUD", text(R.id.view_transfer_input_money, R.id.title));
        assertFalse(form.findViewById(R.id.layout_start_transfer).isEnabled());
        type(keyboard, "<60000");
        assertEquals("Maximum transfer is 50,000 AUD", text(R.id.view_transfer_input_money, R.id.title));
        assertFalse(form.findViewById(R.id.layout_start_transfer).isEnabled());
        type(keyboard, "<500");
        assertTrue(form.findViewById(R.id.layout_start_transfer).isEnabled());
    }

    @Test
    public void theAmountToReceiveGivesTheAmountToSend() throws Exception {
        openHome(true, null);
        form.findViewById(R.id.view_receive_input_money).findViewById(R.id.layout_input).performClick();
        type(form.findViewById(R.id.transfer_keyboard_view), "2000");
        await(() -> text(R.id.view_transfer_input_money, R.id.input).length() > 1);
        assertEquals("2,000", text(R.id.view_receive_input_money, R.id.input));
        // 2000 CNY at 4.6477; the fee (5 US dollars + 0.3% of 430.32) is covered by the coupon.
        assertEquals("430.32", text(R.id.view_transfer_input_money, R.id.input));
        assertEquals("8.89 AUD 0.00 AUD", text(R.id.view_transfer_fee, R.id.money_value_text).trim());
    }

    /** A test on the app's own Application leaves BaseApplication.instance (write-once) set. */
    @After
    public void forgetApplication() throws Exception {
        new RemittanceScreensTest().forgetApplication();
    }

    @Test
    @Config(application = com.velreria.xtransfer.BaseApplication.class) // its start watches the network that KYC asks about
    public void goingOnToTheOrderAsksLoginThenTheIdentityCheckThenOpensTheOrder() throws Exception {
        openHome(false, null);
        type(form.findViewById(R.id.transfer_keyboard_view), "1000");
        View start = form.findViewById(R.id.layout_start_transfer);
        start.performClick();
        LoginActivity login = LoginFlow.next(home, LoginActivity.class);
        String phone = phone();
        LoginFlow.sendCode(login, phone);
        LoginFlow.typeCode(login, LoginFlow.code("+86 " + phone));
        await(login::isFinishing);

        // Logged in: the cross-border terms come first, then the server's transfer and KYC status.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        start.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.velreria.base.feature.R.id.ok_buttton).performClick();
        XtransferGuideView guide = home.findViewById(R.id.view_guide);
        await(() -> guide.getVisibility() == View.VISIBLE);
        // A user without KYC is guided to verify first; the guide's transfer stays off till then.
        assertTrue(guide.findViewById(R.id.tab_one).isEnabled());
        assertFalse(guide.findViewById(R.id.start_transfer).isEnabled());
        guide.findViewById(R.id.tab_one).performClick();
        Intent kyc = shadowOf(home).getNextStartedActivity();
        assertEquals(KycActivity.class.getName(), kyc.getComponent().getClassName());
        assertEquals("/kyc/home", kyc.getStringExtra("path"));

        setKyc("passed");
        guide.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        start.performClick();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), order.getComponent().getClassName());
        assertEquals("/account/home", order.getStringExtra("path"));
        assertTrue(order.getStringExtra("webview_options"), order.getStringExtra("webview_options").contains("sellCur=AUD&buyCur=CNY"));
        assertTrue(order.getStringExtra("webview_options"), order.getStringExtra("webview_options").endsWith("amount=1000.00"));
    }

    @Test
    public void anActivityPairFillsItsPresetAmountAndConfirmsTheShareOfItsLink() throws Exception {
        openHome(true, null);
        // The fee rows are swapped out while they load: keep the views.
        View share = form.findViewById(R.id.view_transfer_fee).findViewById(R.id.share_img);
        TextView received = form.findViewById(R.id.view_receive_input_money).findViewById(R.id.input);
        pickSendCurrency("EUR");
        // The EUR quote runs the new users' activity: 1 EUR buys 100 CNY, under the 100 EUR minimum.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        await(() -> received.getText().toString().equals("100"));
        assertEquals("1", ((TextView) form.findViewById(R.id.view_transfer_input_money).findViewById(R.id.input)).getText().toString());
        assertTrue(form.findViewById(R.id.layout_start_transfer).isEnabled());

        // Another amount pays the fee, and the activity's link is offered to share.
        type(form.findViewById(R.id.transfer_keyboard_view), "<500");
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("/activity/easyeuro_first_act"));
        // Back from the share sheet, the server is told and the new quote confirms the share.
        controller.pause().resume();
        await(() -> LoginFlow.toastText().equals(home.getString(R.string.xtransfer_share_success_prompt)));
    }

    @Test
    public void anIdentityCheckUnderReviewIsToldInTheTip() throws Exception {
        openHome(true, "processing");
        TipPopView tip = home.findViewById(R.id.tipPopView);
        await(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(String.format(home.getString(R.string.xtransfer_kyc_reviewing), CurrencyRegionHelper.getRegionName(home, "AUD")),
                ((TextView) tip.findViewById(R.id.tipContent)).getText().toString());
    }

    @Test
    public void theRedPointCountsTheOrdersNotYetSeen() throws Exception {
        openHome(true, null);
        View badge = home.findViewById(R.id.more_red_point);
        assertEquals(View.GONE, badge.getVisibility());
        OrderEndpoints.ORDERS.put(LoginSession.getUserId(home), new ArrayList<>(List.of(new JSONObject().put("id", "1"))));
        // An order push brings the home back with updateRedPoint.
        controller.newIntent(new Intent(home, XTransferFiveActivity.class).putExtra("updateRedPoint", true));
        await(() -> badge.getVisibility() == View.VISIBLE);
        // The other home's badge asks for the count itself once it is inflated (with the context
        // that BaseApplication hands XTransferManager).
        XTransferManager.getInstance().attachContext(home.getApplication());
        ActivityController<XTransferActivity> other = Robolectric.buildActivity(XTransferActivity.class).setup();
        View ownBadge = other.get().findViewById(R.id.xtransfer_main_view).findViewById(R.id.red_point);
        await(() -> ownBadge.getVisibility() == View.VISIBLE);
        other.destroy();
    }

    @Test
    @Config(application = com.velreria.xtransfer.BaseApplication.class) // it keeps the stack of screens the config refresh tells
    public void switchingTheSendCurrencyRefreshesTheConfigAndQuotesTheNewPair() throws Exception {
        openHome(true, null);
        assertFalse(AppManager.getInstance().getApplicationData().isSdkInitialized());
        pickSendCurrency("EUR");
        // 400 ms after the switch the home asks for the app config: the SDKs that wait for it start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(AppManager.getInstance().getApplicationData().isSdkInitialized());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        await(() -> text(R.id.view_reference_rate, R.id.money_value_text).trim().startsWith("1 EUR = "));
        assertEquals("EUR/CNY", form.getSellCur() + "/" + form.getBuyCur());
    }

    @Test
    @Config(application = com.velreria.xtransfer.BaseApplication.class)
    public void thePayeeThatThePayeePageHandsBackGoesToTheOrder() throws Exception {
        openHome(true, "passed");
        type(form.findViewById(R.id.transfer_keyboard_view), "1000");
        form.findViewById(R.id.layout_start_transfer).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.velreria.base.feature.R.id.ok_buttton).performClick();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent payees = shadowOf(home).getNextStartedActivity();
        assertEquals("/account/home", payees.getStringExtra("path"));
        // The page answers as the bridge's xc_receive_account does: result 1001 with the account.
        Account payee = new Account().deserialize("{\"name\":\"Wang Fang\",\"bank\":\"ICBC\",\"category\":\"bank\",\"account\":\"6222020000000000001\"}");
        shadowOf(home).receiveResult(payees, AccountActivity.RESULT_ACCOUNT, new Intent().putExtra(AccountActivity.resultAccountKey, payee));
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        OrderActivity page = Robolectric.buildActivity(OrderActivity.class, order).setup().get();
        View account = page.findViewById(R.id.confirm_order_view).findViewById(R.id.view_receive_account_message).findViewById(R.id.table_account);
        assertTrue(((TextView) account.findViewById(R.id.value)).getText().toString().replace(" ", "").contains("6222020000000000001"));
    }

    @Test
    @Config(application = com.velreria.xtransfer.BaseApplication.class)
    public void loggingInFromGoingOnLoadsTheUsersCoupons() throws Exception {
        openHome(false, null);
        type(form.findViewById(R.id.transfer_keyboard_view), "1000");
        assertEquals("10.60 AUD", text(R.id.view_transfer_fee, R.id.money_value_text).trim());
        form.findViewById(R.id.layout_start_transfer).performClick();
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        String phone = phone();
        LoginFlow.sendCode(login, phone);
        LoginFlow.typeCode(login, LoginFlow.code("+86 " + phone));
        await(login::isFinishing);
        shadowOf(home).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // The new user's first-order coupon covers the fee (the fee row is swapped out while it loads).
        await(() -> form.findViewById(R.id.view_transfer_fee) != null
                && text(R.id.view_transfer_fee, R.id.money_value_text).trim().equals("10.60 AUD 0.00 AUD"));
    }
}
