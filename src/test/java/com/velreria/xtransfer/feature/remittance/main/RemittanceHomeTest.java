package com.velreria.xtransfer.feature.remittance.main;

import static com.velreria.login.feature.LoginFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.login.feature.LoginFlow;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferFiveActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import velreria.base.feature.AppManager;

/** The remittance home, opened as the app opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemittanceHomeTest {

    private static int phones;
    private NewXtransferView form;

    @Before
    public void openHome() {
        AppManager.getInstance().setApplication(LoginFlow.start());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginFlow.login(host, "1381000" + String.format("%04d", ++phones));
        // The app config (the corridors and their limits), as the app's start loads it.
        AppManager.get().getRepository().loadAppConfig(ApiConfig.getExplorerUrl(), ApiConfig.buildParams(host,
                LoginSession.getUserId(host), "test-key", "", "test", "AU"), "AU");
        await(() -> AppConfigStore.hasTransferList(host));
        XTransferFiveActivity home = Robolectric.buildActivity(XTransferFiveActivity.class).setup().get();
        form = home.findViewById(R.id.view_xtransfer);
        // The quote is asked for when the rate's countdown runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        await(() -> !text(R.id.view_reference_rate, R.id.money_value_text).contains("0.0000"));
    }

    private String text(int row, int id) {
        return ((TextView) form.findViewById(row).findViewById(id)).getText().toString();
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
    public void typedAmountShowsRateFeeAndReceived() {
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
    public void amountsOutsideTheCorridorLimitsAreRefused() {
        GridView keyboard = form.findViewById(R.id.transfer_keyboard_view);
        type(keyboard, "50");
        assertEquals("Minimum transfer is  100 AUD", text(R.id.view_transfer_input_money, R.id.title));
        assertFalse(form.findViewById(R.id.layout_start_transfer).isEnabled());
        type(keyboard, "<60000");
        assertEquals("Maximum transfer is  50,000 AUD", text(R.id.view_transfer_input_money, R.id.title));
        assertFalse(form.findViewById(R.id.layout_start_transfer).isEnabled());
        type(keyboard, "<500");
        assertTrue(form.findViewById(R.id.layout_start_transfer).isEnabled());
    }
}
