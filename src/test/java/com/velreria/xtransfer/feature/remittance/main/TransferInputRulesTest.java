package com.velreria.xtransfer.feature.remittance.main;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The keyboard input rules of RemittancePresenter: what each key does to the typed amount. */
@RunWith(RobolectricTestRunner.class)
public class TransferInputRulesTest {

    private final List<String> shown = new ArrayList<>();
    private int refused;

    private TransferPricing presenter() {
        Context context = ApplicationProvider.getApplicationContext();
        TransferView view = (TransferView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{TransferView.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getOwnContext": return context;
                        case "setInputValue": shown.add((String) args[0]); return null;
                        case "onInvalidInput": refused++; return null;
                        default: return method.getReturnType() == int.class ? 0 : null;
                    }
                });
        return new RemittancePresenter(view);
    }

    private String last() {
        return shown.get(shown.size() - 1);
    }

    @Test
    public void keysBuildAGroupedAmountWithTwoDecimals() {
        TransferPricing presenter = presenter();
        for (String key : new String[]{"0", "1", "2", "3", "4", ".", "5", "0"}) {
            presenter.pressKey(key);
        }
        // The leading zero is replaced; the integer part is grouped, the fraction kept as typed.
        assertEquals("1,234.50", last());
        presenter.pressKey("7");
        presenter.pressKey(".");
        assertEquals(2, refused);
        assertEquals("1,234.50", last());
        presenter.pressKey("del");
        assertEquals("1,234.5", last());
        presenter.longPressKey("del");
        assertEquals("", last());
        presenter.pressKey(".");
        assertEquals("0.", last());
    }

    @Test
    public void aValueSetFromTheOtherSideIsEditedFromItsEnd() {
        TransferPricing presenter = presenter();
        presenter.setInputValue("88.1");
        presenter.pressKey("2");
        assertEquals("88.12", last());
        presenter.pressKey("del");
        presenter.pressKey("del");
        presenter.pressKey("del");
        assertEquals("88", last());
    }
}
