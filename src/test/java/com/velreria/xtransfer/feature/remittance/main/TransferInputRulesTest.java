/*
 * Drives RemittancePresenter through a dynamic proxy of TransferView that records what the
 * presenter shows. Each amount string goes to a list, each refused key adds to a counter, and
 * every other view call is kept by method name with its first argument. The keypad tests are
 * synchronous and read the last shown string after each key. The network tests log in first, then
 * poll the recorded calls with await until the expected callback has arrived.
 */
package com.velreria.xtransfer.feature.remittance.main;

import static com.velreria.login.feature.LoginFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.login.feature.LoginFlow;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferActivityStatusResponse;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import velreria.base.feature.AppManager;

/** RemittancePresenter on a stand-in view: what each key does to the typed amount; the server's status answers. */
@RunWith(RobolectricTestRunner.class)
public class TransferInputRulesTest {

    /**
     * Every string the presenter passes to setInputValue, in order; last() reads the newest.
     */
    private final List<String> shown = new ArrayList<>();
    /**
     * Count of onInvalidInput calls, that is, keys the presenter rejected.
     */
    private int refused;
    /** The first argument of each other call on the view, by method name. */
    private final Map<String, Object> calls = new ConcurrentHashMap<>();

    /**
     * Each call builds a fresh presenter on a new proxy, but all presenters in one test write into
     * the same fields. Methods returning int get 0 because a null from the handler cannot be
     * unboxed to int. Calls without arguments are stored as the empty string because
     * ConcurrentHashMap rejects null values.
     */
    private TransferPricing presenter() {
        Context context = ApplicationProvider.getApplicationContext();
        TransferView view = (TransferView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{TransferView.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getOwnContext": return context;
                        case "setInputValue": shown.add((String) args[0]); return null;
                        case "onInvalidInput": refused++; return null;
                        default:
                            calls.put(method.getName(), args == null ? "" : args[0]);
                            return method.getReturnType() == int.class ? 0 : null;
                    }
                });
        return new RemittancePresenter(view);
    }

    /**
     * Throws if nothing has been shown yet, so call it only after a key press or setInputValue.
     */
    private String last() {
        return shown.get(shown.size() - 1);
    }

    @Test
    public void keysBuildAGroupedAmountWithTwoDecimals() {
        TransferPricing presenter = presenter();
        // The leading '0' gives way to '1', the digits up to '4' show as '1,234', and then '.',
        // '5' and '0' append the fraction unchanged.
        for (String key : new String[]{"0", "1", "2", "3", "4", ".", "5", "0"}) {
            presenter.pressKey(key);
        }
        // The leading zero is replaced; the integer part is grouped, the fraction kept as typed.
        assertEquals("1,234.50", last());
        // A third decimal and a second point are both refused, so refused reaches 2 and the
        // display does not change.
        presenter.pressKey("7");
        presenter.pressKey(".");
        assertEquals(2, refused);
        assertEquals("1,234.50", last());
        // One delete drops only the trailing 0; the long press clears the whole amount.
        presenter.pressKey("del");
        assertEquals("1,234.5", last());
        presenter.longPressKey("del");
        assertEquals("", last());
        // A point typed on an empty amount gets a leading zero.
        presenter.pressKey(".");
        assertEquals("0.", last());
    }

    @Test
    public void aValueSetFromTheOtherSideIsEditedFromItsEnd() {
        TransferPricing presenter = presenter();
        // The value is set as if from the other currency's side, and the next key appends to it
        // instead of starting over.
        presenter.setInputValue("88.1");
        presenter.pressKey("2");
        assertEquals("88.12", last());
        // The three deletes remove '2', '1' and then the point, leaving '88'.
        presenter.pressKey("del");
        presenter.pressKey("del");
        presenter.pressKey("del");
        assertEquals("88", last());
    }

    @Test
    public void theActivityStatusAndTheSharedFeeResultReachTheView() {
        // The status request needs a logged-in user, so the application is started and a new phone
        // number is logged in first.
        AppManager.getInstance().setApplication(LoginFlow.start());
        LoginFlow.login(Robolectric.buildActivity(Activity.class).setup().get(), "13820000001");
        TransferPricing presenter = presenter();
        // The reply arrives asynchronously; its response object is the first argument recorded
        // under onActivityStatus.
        presenter.requestActivityStatus("AUD", "CNY", "normal", "omipay_second_act");
        await(() -> calls.containsKey("onActivityStatus"));
        XTransferActivityStatusResponse status = (XTransferActivityStatusResponse) calls.get("onActivityStatus");
        // The activity is on; a user with no order yet is a new user who has not taken part.
        assertEquals("1", status.status);
        assertFalse(status.already || status.oldUser);
        // The share is synced: the view starts the rate countdown again to fetch the shared fee.
        presenter.requestShareFeeResult("AUD", "CNY", "normal");
        await(() -> calls.containsKey("onShareFeeSynced"));
        // No network error may have been recorded by the time the sync callback lands.
        assertFalse(calls.containsKey("onNetworkError"));
    }

    /** After an amount below the minimum left no coupon chosen, an amount in range picks one of its own accord. */
    @Test
    public void anAmountInRangePicksACouponAfterOneOutOfRange() {
        // Coupons also depend on the transfer list from the app config, so the config load is
        // awaited before the presenter is built.
        AppManager.getInstance().setApplication(LoginFlow.start());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginFlow.login(host, "13820000002");
        AppManager.getInstance().getRepository().loadAppConfig(ApiConfig.getExplorerUrl(), ApiConfig.buildParams(host,
                LoginSession.getUserId(host), "test-key", "", "test", "AU"), "AU");
        await(() -> AppConfigStore.hasTransferList(host));
        TransferPricing presenter = presenter();
        // 50 is the amount below the minimum; either of the two callbacks shows that this first
        // request has settled.
        presenter.requestCoupons(null, "AUD", "CNY", 50, 0, 4.6477, 10.6, false, true);
        await(() -> calls.containsKey("onCouponsAvailable") || calls.containsKey("hideExplorer"));
        // There is no await here, so updateCoupons must reach one of the selection callbacks
        // before it returns for the assertion to hold.
        presenter.updateCoupons(null, "AUD", "CNY", 1000, 4.6477, 10.6, false, true);
        assertTrue(calls.containsKey("onFeeCouponSelected") || calls.containsKey("onMoreCouponSelected"));
    }
}
