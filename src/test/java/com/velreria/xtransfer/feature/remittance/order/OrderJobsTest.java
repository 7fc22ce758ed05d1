/*
 * Runs the order screens end to end under Robolectric against a local server whose per-user order
 * store, OrderEndpoints, the tests read and edit directly. Each test logs in as a new user. It
 * then either places an order through ConfirmOrderTask and opens OrderActivity on its id, or walks
 * the whole confirm flow from the app config and a live quote. UI steps are clicks on found views
 * followed by await on a visible change. Outcomes are checked both on screen and in the server's
 * JSON for that user's orders.
 */
package com.velreria.xtransfer.feature.remittance.order;

import static com.velreria.login.feature.LoginFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velreria.account.AccountQueryService;
import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.exchangerate.data.RateDataManager;
import com.velreria.login.feature.LoginFlow;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.price.entity.response.OnePriceData;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.fee.FeeCalculator;
import com.velreria.xtransfer.feature.order.PoliPayActivity;
import com.velreria.xtransfer.feature.remittance.account.AccountActivity;
import com.velreria.xtransfer.feature.remittance.account.FirstAccountActivity;
import com.velreria.xtransfer.feature.remittance.entity.ConfirmOrderRequestData;
import com.velreria.xtransfer.feature.remittance.entity.Order;
import com.velreria.xtransfer.feature.remittance.order.entity.confirm_order.ConfirmOrderRequest;
import com.velreria.xtransfer.feature.remittance.order.entity.confirm_order.ConfirmOrderResponse;
import com.velreria.xtransfer.feature.remittance.order.source.ConfirmOrderTask;
import com.velreria.xtransfer.feature.remittance.order.ui.status.OrderStatusView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import core.price.data.PriceManager;
import server.OrderEndpoints;
import velreria.base.feature.AppManager;
import velreria.base.feature.ApplicationReset;
import velreria.base.feature.BaseApplication;
import velreria.base.feature.util.OrderKeys;

/** The order jobs, from the order page opened with the intents that the app builds. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Static so it outlives the per-test instances; each login takes the next number, so the first
     * logs in as 13700000001 and every test's server-side orders sit under a user of its own.
     */
    private static int phones;
    /**
     * The logged-in activity; serverOrders looks up orders by its user id.
     */
    private Activity host;

    @Before
    public void login() {
        // the order page reads the app's switches from the application (BaseAppConfigActivity)
        AppManager.getInstance().setApplication(LoginFlow.start());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginFlow.login(host, "1370000" + String.format("%04d", ++phones));
    }

    /** The app's Application, for the screens that need it (POLi's view model). */
    public static class App extends BaseApplication {
        @Override
        public Intent createIntent(android.content.Context context, String activityName) {
            return null;
        }
    }

    /** BaseApplication.instance is write-once: forget it after each test. */
    @After
    public void forgetApplication() throws Exception {
        ApplicationReset.forget();
    }

    /**
     * The user's orders in the order they were placed, so get(0) is the first order this test
     * created.
     */
    private List<JSONObject> serverOrders() {
        return OrderEndpoints.ORDERS.get(LoginSession.getUserId(host));
    }

    /**
     * Every payee shares this account number unless a caller overrides it, and several assertions
     * compare against it.
     */
    private static Account payee(String category) {
        Account account = new Account();
        account.setCategory(category);
        account.setName("Wang Fang");
        account.setBank("ICBC");
        account.setAccount("6222020000000000001");
        return account;
    }

    /** The order as the remittance page builds it from the live quote. */
    private static ConfirmOrderRequestData orderData(String sell, String buy, double amount, OnePriceData quote) {
        // Without a quote, the rate 0.0475 and the fee 500 are fixed: 100,000 JPY gives cost
        // (100,000 − 500) × 0.0475 = 4,726.25 CNY. With a quote, the rate is the quote's rate for
        // the current rate, cut to the sell currency, and the fee is the quote's fee with no
        // coupon.
        Order order = new Order();
        order.sellCur = sell;
        order.buyCur = buy;
        order.amount = amount;
        order.amountStr = FeeCalculator.formatAmount(sell, amount, true);
        double rate = quote == null ? 0.0475 : RateDataManager.getInstance().getRate(sell, buy, LanguageUtil.getCurrentLanguage(host()));
        order.rate = quote == null ? rate : FeeCalculator.truncateAmount(quote.getRate(rate), sell);
        order.rateStr = FeeCalculator.formatUnitAmount(order.rate, sell);
        order.fee = quote == null ? 500 : FeeCalculator.calcFeeWithCoupon(quote, amount, sell, null);
        order.feeStr = FeeCalculator.formatAmount(sell, order.fee, true);
        // Formatting and then parsing rounds the cost to what the buy currency displays, so cost
        // and costStr agree.
        order.cost = FeeCalculator.parseAmount(FeeCalculator.formatAmount(buy, (amount - order.fee) * order.rate, true));
        order.costStr = FeeCalculator.formatAmount(buy, order.cost, true);
        order.rateType = "fixed";
        ConfirmOrderRequestData data = new ConfirmOrderRequestData();
        data.order = order;
        data.account = payee("bank");
        data.channel = "easypay";
        data.outChannel = "bank";
        data.couponMoneyValue = "nocoupon";
        return data;
    }

    /**
     * The application context; static helpers such as orderData use this because the host field
     * belongs to the instance.
     */
    private static android.content.Context host() {
        return androidx.test.core.app.ApplicationProvider.getApplicationContext();
    }

    /** Places an order through the app's own request; returns its id. */
    private String placeOrder(String sell, String buy, double amount) {
        // The callback stores either the response or the failure message; a stored String makes
        // the cast below throw, so a failed order stops the test there.
        ConfirmOrderRequest request = new ConfirmOrderRequest(host);
        request.data = orderData(sell, buy, amount, null);
        AtomicReference<Object> result = new AtomicReference<>();
        new ConfirmOrderTask(request, new ResponseCallback() {
            @Override public void onSuccess(Object o) { result.set(o); }
            @Override public void onFailure(String s) { result.set(s); }
        }, new ConfirmOrderResponse()).execute();
        await(() -> result.get() != null);
        return ((ConfirmOrderResponse) result.get()).orderId;
    }

    private OrderActivity openOrder(String orderId) {
        // Waiting for a non-empty action label ensures the order's status has been fetched and
        // drawn, not just laid out.
        Intent intent = new Intent(host, OrderActivity.class);
        intent.putExtra(OrderKeys.orderIdKey, orderId);
        OrderActivity page = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        await(() -> page.findViewById(R.id.order_status_view).getVisibility() == View.VISIBLE
                && ((TextView) page.findViewById(R.id.one_submit)).length() > 0);
        return page;
    }

    /** Opens a selector and picks its first option. */
    private static void pickFirst(View row) {
        // The selector opens a popup, and the application shadow returns the latest one, so this
        // must run right after the click that opened it.
        row.findViewById(R.id.value).performClick();
        PopupWindow popup = shadowOf((android.app.Application) host()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.category_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /**
     * Opens the order page as the remittance home does once the payee is chosen: the pair's channels
     * from the app config as the app's start loads it, the live quote. Fills in what the channel's
     * sources ask for, submits, and goes on from the result to the order's status.
     */
    private OrderActivity confirmToStatus(String sell, String buy, double amount, String payeeAccount) {
        // The pair's channel and out channel come from the app config, which must be loaded before
        // they are read.
        AppManager.get().getRepository().loadAppConfig(ApiConfig.getExplorerUrl(), ApiConfig.buildParams(host,
                LoginSession.getUserId(host), "test-key", "", "test", "AU"), "AU");
        await(() -> AppConfigStore.hasTransferList(host));
        String channel = AppConfigStore.getCurrencyPairChannel(host, sell, buy);
        AtomicReference<OnePriceData> quote = new AtomicReference<>();
        // The listener is removed once the first quote arrives, so later price pushes cannot
        // overwrite it.
        PriceManager.PriceListener<OnePriceData> listener = quote::set;
        PriceManager.getInstance().addListener(listener);
        PriceManager.getInstance().requestPrice(System.getProperty("velreria.server.url"), new java.util.HashMap<>(), sell, buy, channel);
        await(() -> quote.get() != null);
        PriceManager.getInstance().removeListener(listener);
        ConfirmOrderRequestData data = orderData(sell, buy, amount, quote.get());
        // The config's channels replace the defaults from orderData, so the order matches what the
        // home page would submit.
        data.channel = channel;
        data.outChannel = AppConfigStore.getCurrencyPairOutChannel(host, sell, buy);
        data.account.setAccount(payeeAccount);

        Intent intent = new Intent(host, OrderActivity.class);
        // These extras open the page in its confirm state instead of on an existing order id.
        intent.putExtra("CONFIRM_ORDER_REQUEST_DATA", data);
        intent.putExtra("IS_XTRANSFER_CURSOR", true);
        OrderActivity page = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        View confirm = page.findViewById(R.id.confirm_order_view);
        await(() -> page.findViewById(R.id.submit_order).getVisibility() == View.VISIBLE);
        pickFirst(confirm.findViewById(R.id.table_transfer_cause));
        pickFirst(confirm.findViewById(R.id.table_transfer_funds));
        // only the CNY payee rows ask for the relationship
        if (confirm.findViewById(R.id.table_relationship) != null) {
            pickFirst(confirm.findViewById(R.id.table_relationship));
        }
        // Submitting shows the completion view, and its status button opens the order's status;
        // the final wait matches openOrder's.
        confirm.findViewById(R.id.layout_submit_order).performClick();
        await(() -> page.findViewById(R.id.confirm_order_complete_view).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.bt_one_status).performClick();
        await(() -> page.findViewById(R.id.order_status_view).getVisibility() == View.VISIBLE
                && ((TextView) page.findViewById(R.id.one_submit)).length() > 0);
        return page;
    }

    /** The status names the order by the number that the server gave it. */
    private void assertShowsOrderNumber(OrderActivity page, JSONObject order) {
        // The sub-title ends with the server's orderno, not the id that intents carry.
        String tips = text(page.findViewById(R.id.view_order_title_message), R.id.sub_title);
        assertTrue(tips, tips.endsWith("Order number: " + order.optString("orderno") + "."));
    }

    @Test
    public void jpyAndAudOrdersAreConfirmedThroughToTheirStatus() throws Exception {
        // both pairs run on the channel that the config names for them
        OrderActivity jpy = confirmToStatus("JPY", "CNY", 100000, "6222020000000000001");
        OrderActivity aud = confirmToStatus("AUD", "CNY", 1000, "6222020000000000002");
        JSONObject jpyOrder = serverOrders().get(0);
        JSONObject audOrder = serverOrders().get(1);
        assertEquals(100000, jpyOrder.getJSONObject("order").optDouble("amount"), 0);
        assertEquals("6222020000000000001", jpyOrder.getJSONObject("payment").optString("account"));
        assertEquals("family", jpyOrder.optString("remark"));
        assertEquals("AUD", audOrder.getJSONObject("order").optString("sellCur"));
        // process_x_transferring is the state before the user pays; the paying tests move it on to
        // process_x_confirming.
        assertEquals("process_x_transferring", audOrder.optString("globalStatus"));
        assertShowsOrderNumber(jpy, jpyOrder);
        assertShowsOrderNumber(aud, audOrder);
    }

    @Test
    public void payingUploadsTheProofAndMovesTheOrderOn() throws Exception {
        OrderActivity page = openOrder(placeOrder("JPY", "CNY", 100000));
        // onPayClick is called directly rather than through a click.
        OrderStatusView status = page.findViewById(R.id.order_status_view);
        status.onPayClick();
        View transfer = page.findViewById(R.id.transfer_xcurrency_view);
        // The transfer view is ready once its account rows have been added.
        await(() -> transfer.getVisibility() == View.VISIBLE
                && ((android.view.ViewGroup) transfer.findViewById(R.id.layout_xcurrency_account)).getChildCount() > 0);

        // A 40 x 30 JPEG is written to the cache and handed back as the picked image, as the
        // picker's result would be.
        File photo = new File(page.getCacheDir(), "proof.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        page.onActivityResult(1004, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        page.findViewById(R.id.layout_submit_credentials).performClick();
        // the upload runs on Qiniu's threads
        for (int i = 0; i < 300 && page.findViewById(R.id.confirm_order_complete_view).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        await(() -> page.findViewById(R.id.confirm_order_complete_view).getVisibility() == View.VISIBLE);

        JSONObject order = serverOrders().get(0);
        assertEquals("process_x_confirming", order.optString("globalStatus"));
        // Exactly one attachment is stored, and it is the uploaded image.
        assertEquals(1, order.getJSONArray("attachment").length());
        assertTrue(order.getJSONArray("attachment").getJSONObject(0).getString("image").startsWith("https://public.uploads.example/android/transfer/"));
    }

    @Test
    public void aCnyOrderIsPaidByKuBaoWithTheRightCodeAndNotAWrongOne() throws Exception {
        // A CNY sell order pays through the dedicated CNY payment view rather than the generic
        // transfer page.
        OrderActivity page = confirmToStatus("CNY", "HKD", 10000, "6222020000000000001");
        assertShowsOrderNumber(page, serverOrders().get(0));
        String id = serverOrders().get(0).optString("id");
        // pay now: the user picks the card that pays (the account page hands it back)
        page.findViewById(R.id.one_submit_layout).performClick();
        assertTrue(page.findViewById(R.id.transfer_kubao_view).getVisibility() == View.VISIBLE);
        Account card = payee("bank");
        card.setName("Li Lei");
        // The paying card comes back as an activity result that carries the account.
        page.onActivityResult(1001, AccountActivity.RESULT_ACCOUNT, new Intent().putExtra(AccountActivity.resultAccountKey, card));
        View footer = page.findViewById(R.id.view_transfer_kubao_footer);
        EditText phone = footer.findViewById(R.id.bank_phone).findViewById(R.id.input);
        EditText code = footer.findViewById(R.id.phone_verification).findViewById(R.id.input);
        phone.setText("13800000000");
        // the code request goes out from the code link of the verification row
        footer.findViewById(R.id.phone_verification).findViewById(R.id.txt_flag).performClick();
        // The server records the code it issued under the order id, so its presence means the
        // request has gone out.
        await(() -> OrderEndpoints.SMS_CODES.containsKey(id));

        // Chosen so it can never equal the issued code: 111111 if that code is 000000, else
        // 000000.
        code.setText("000000".equals(OrderEndpoints.SMS_CODES.get(id)) ? "111111" : "000000");
        page.findViewById(R.id.layout_immediate_transfer).performClick();
        // The refusal shows as a toast and leaves the order waiting for payment.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("process_x_transferring", serverOrders().get(0).optString("globalStatus"));

        // With the issued code the payment goes through and the order moves to confirming.
        code.setText(OrderEndpoints.SMS_CODES.get(id));
        page.findViewById(R.id.layout_immediate_transfer).performClick();
        await(() -> page.findViewById(R.id.confirm_order_complete_view).getVisibility() == View.VISIBLE);
        assertEquals("process_x_confirming", serverOrders().get(0).optString("globalStatus"));
    }

    @Test
    public void aCancelledTransferShowsAsCancelled() {
        OrderActivity page = openOrder(placeOrder("JPY", "CNY", 50000));
        page.findViewById(R.id.order_cancel).performClick();
        ListView reasons = page.findViewById(R.id.resonlist);
        // populateItems lays out the adapter's rows so that getChildAt(0) returns a view to click.
        shadowOf(reasons).populateItems();
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        page.findViewById(R.id.cancel_button_layout).performClick();
        // the dialog's second button cancels the transfer
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel_buttton).performClick();
        // The server state and the redrawn status view are awaited together, then the action label
        // separately, since it may update later.
        await(() -> "process_cancel".equals(serverOrders().get(0).optString("globalStatus"))
                && page.findViewById(R.id.order_status_view).getVisibility() == View.VISIBLE);
        await(() -> page.getString(R.string.xtransfer_reorder).equals(((TextView) page.findViewById(R.id.one_submit)).getText().toString()));
        // Once the order is cancelled, the cancel link is hidden.
        assertFalse(page.findViewById(R.id.order_cancel).getVisibility() == View.VISIBLE);
    }

    @Test
    public void historyLoadsTheSecondPageOnScrolling() throws Exception {
        // Twelve orders, each set to cancelled in the server store at once; that is more than the
        // ten awaited on the first load, so a second page must be fetched.
        for (int i = 0; i < 12; i++) {
            placeOrder("JPY", "CNY", 1000 + i);
            serverOrders().get(i).put("globalStatus", "process_cancel");
        }
        HistoryOrderActivity page = Robolectric.buildActivity(HistoryOrderActivity.class,
                new Intent(host, HistoryOrderActivity.class)).setup().visible().get();
        await(() -> findList(page).getAdapter().getItemCount() >= 10);
        RecyclerView recycler = findList(page);
        // Scrolling to the last item triggers the load of the next page.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        await(() -> recycler.getAdapter().getItemCount() >= 12);
        assertTrue(OrderEndpoints.ORDERS.size() > 0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsTheOrderAndItsPayee() {
        OrderActivity page = openOrder(placeOrder("JPY", "CNY", 100000));
        page.findViewById(R.id.order_detail).performClick();
        View detail = page.findViewById(R.id.order_detail_view);
        await(() -> ((android.view.ViewGroup) detail.findViewById(R.id.view_receive_account_message)).getChildCount() > 0);
        assertEquals(View.VISIBLE, detail.getVisibility());
        // The amount is shown grouped, and spaces are stripped from the account text before
        // matching so that display spacing does not matter.
        assertEquals("100,000", text(detail.findViewById(R.id.view_currency_pair_money_message), R.id.transfer_money_number));
        assertTrue(text(detail.findViewById(R.id.table_account), R.id.value).replace(" ", "").contains("6222020000000000001"));
        // Back closes the detail and returns to the status view.
        page.onBackPressed();
        assertEquals(View.VISIBLE, page.findViewById(R.id.order_status_view).getVisibility());
    }

    @Test
    public void supplementingThePayeeEditsTheOrdersReceivingAccount() throws Exception {
        String id = placeOrder("JPY", "CNY", 100000);
        // Moves the order straight into the state that asks for the payee's details, as if the
        // system had done it.
        OrderEndpoints.move(serverOrders().get(0), "transfer", "process_x_payment_adding", "system");
        OrderActivity page = openOrder(id);
        assertEquals(page.getString(R.string.xtransfer_supplement_receive_identity_information), text(page.getWindow().getDecorView(), R.id.one_submit));
        page.findViewById(R.id.one_submit_layout).performClick();
        // The action opens the first-account page; the test then returns an account as that page's
        // result.
        assertEquals(FirstAccountActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        Account payee = payee("bank");
        payee.setAccount("6222020000000000002");
        page.onActivityResult(111, AccountActivity.RESULT_ACCOUNT, new Intent().putExtra(AccountActivity.resultAccountKey, payee));
        await(() -> "process_x_confirming".equals(serverOrders().get(0).optString("globalStatus")));
        // The server's order now holds the new account number.
        assertEquals("6222020000000000002", serverOrders().get(0).getJSONObject("payment").optString("account"));
        await(() -> page.getString(R.string.xt_remit_share_free).equals(text(page.getWindow().getDecorView(), R.id.one_submit)));
    }

    @Test
    public void theRefundAccountAddedToTheOrderShowsOnItsStatus() throws Exception {
        String id = placeOrder("JPY", "CNY", 100000);
        // This state asks for a refund account instead of payee details.
        OrderEndpoints.move(serverOrders().get(0), "transfer", "process_x_native_payment_adding", "system");
        OrderActivity page = openOrder(id);
        page.findViewById(R.id.one_submit_layout).performClick();
        Intent refundPage = shadowOf(page).getNextStartedActivity();
        // The started intent is the refund page; the test performs that page's submit itself, with
        // the order id the intent carries.
        assertTrue(refundPage.getBooleanExtra("KEY_IS_REFUND", false));
        // what the refund page does with the account that the user fills in
        Account refund = payee("bank");
        refund.setBaseCurrency("JPY");
        refund.setAccount("7654321");
        AtomicReference<String> added = new AtomicReference<>();
        new AccountQueryService(ApiConfig.getExplorerUrl(), ApiConfig.buildParams(page, LoginSession.getUserId(page),
                XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(), "CN")).submitAccount(refund,
                refundPage.getStringExtra("KEY_ORDER_ID"), new AccountQueryService.AccountQueryCallback<String>() {
                    @Override public void onSuccess(String s) { added.set("ok"); }
                    @Override public void onFailure(String s) { added.set(s); }
                });
        await(() -> added.get() != null);
        assertEquals("ok", added.get());
        // The refund page's result is then delivered back to the order page.
        page.onActivityResult(1002, 1002, new Intent().putExtra(AccountActivity.resultAccountKey, refund));
        View refundView = page.findViewById(R.id.view_refund_account);
        await(() -> refundView.getVisibility() == View.VISIBLE);
        assertEquals("7654321", text(refundView, R.id.account_tv));
        // The refund account is kept apart, so the order's payment account stays the original one.
        assertEquals("6222020000000000001", serverOrders().get(0).getJSONObject("payment").optString("account"));
        assertTrue(text(page.findViewById(R.id.status_one_step), R.id.status_title).length() > 0);
    }

    @Test
    @Config(application = App.class)
    public void poliOpensTheOrdersPaymentPageAndClosesOnceThePaymentIsDone() {
        String id = placeOrder("AUD", "CNY", 1000);
        // as the web page's xc_open_polipay opens it
        Intent intent = new Intent(host, PoliPayActivity.class).putExtra("KEY_NEED_CALLBACK", true)
                .putExtra("KEY_IS_DELAY_LOAD_WEB", true).putExtra("orderId", id);
        org.robolectric.android.controller.ActivityController<PoliPayActivity> controller =
                Robolectric.buildActivity(PoliPayActivity.class, intent).setup();
        PoliPayActivity page = controller.get();
        com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.webView);
        // The page loads its URL once the order is fetched, and the URL ends with the server's
        // orderno.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.endsWith("/omipay/" + serverOrders().get(0).optString("orderno")));
        ((com.tencent.smtt.sdk.WebViewClient) shadowOf(web).getWebViewClient()).onPageFinished(web, url);
        // the user pays in the browser, comes back and says that the payment is done
        ((velreria.base.feature.ui.toolbar.CommonToolBar) page.findViewById(R.id.toolbar)).getMoreView().performClick();
        // The toolbar's more button hands the same URL to an external browser.
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
        // Pausing and resuming mimics returning from the browser and brings up the dialog; its OK
        // ends the page with result code 789.
        controller.pause().resume();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok_buttton).performClick();
        assertTrue(page.isFinishing());
        assertEquals(789, shadowOf(page).getResultCode());
    }

    /**
     * The list sits somewhere inside the refresh layout, so find searches for it.
     */
    private static RecyclerView findList(Activity page) {
        return find(page.findViewById(R.id.layout_refresh));
    }

    /**
     * Depth-first, returning the first RecyclerView found, the view itself included; null when
     * there is none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
