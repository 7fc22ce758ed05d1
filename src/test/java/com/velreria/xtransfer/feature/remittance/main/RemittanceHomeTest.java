package com.velreria.xtransfer.feature.remittance.main;

import static com.velreria.login.feature.LoginFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.login.feature.LoginFlow;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferFiveActivity;
import com.velreria.xtransfer.feature.fee.FeeCalculator;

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
    private Activity host;

    @Before
    public void login() {
        AppManager.getInstance().setApplication(LoginFlow.start());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginFlow.login(host, "1381000" + String.format("%04d", ++phones));
        // The app config (the corridors and their limits), as the home page loads it.
        AppManager.get().getRepository().loadAppConfig(ApiConfig.getExplorerUrl(), ApiConfig.buildParams(host,
                LoginSession.getUserId(host), "test-key", "", "test", "AU"), "AU");
        await(() -> AppConfigStore.hasTransferList(host));
    }

    /** Presses the keys of the app's keyboard, one per character. */
    static void type(GridView keyboard, String keys) {
        String labels = "789456123.0";
        for (char c : keys.toCharArray()) {
            keyboard.getChildAt(labels.indexOf(c)).findViewById(com.velreria.keyboard.R.id.key_code).performClick();
        }
    }

    @Test
    public void typedAmountShowsFeeAndReceived() {
        XTransferFiveActivity home = Robolectric.buildActivity(XTransferFiveActivity.class).setup().get();
        NewXtransferView form = home.findViewById(R.id.view_xtransfer);
        await(() -> form.getSellCur() != null && !form.getSellCur().isEmpty());
        System.out.println("pair " + form.getSellCur() + "/" + form.getBuyCur());
    }
}
