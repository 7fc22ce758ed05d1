/*
 * Opens two screens reached from the remittance home, on the app's own Application, and checks
 * where they lead or what they show. Each order-type row starts a page for its list. Customer
 * service fills its WeChat contact from the server for the currency it is given. forgetApplication
 * runs after each test here and, through RemittanceHomeTest, after each of those tests too.
 */
package com.velreria.xtransfer.feature.remittance.main;

import static com.velreria.login.feature.LoginFlow.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velreria.login.feature.LoginFlow;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferWebActivity;
import com.velreria.xtransfer.feature.remittance.custom_service.CustomServiceActivity;
import com.velreria.xtransfer.feature.remittance.order.ordertype.OrderTypeActivity;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import velreria.base.feature.ApplicationReset;
import velreria.base.feature.BaseApplication;
import velreria.base.feature.h5.BaseH5Activity;

/** The screens that the remittance home opens, on the app's own Application (it routes screens by name). */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.velreria.xtransfer.BaseApplication.class)
public class RemittanceScreensTest {

    /** BaseApplication.instance is write-once; each test gets a new Application. */
    @After
    public void forgetApplication() throws Exception {
        // Clears the write-once BaseApplication.instance so that the next test's Application can
        // set it.
        ApplicationReset.forget();
    }

    @Test
    public void eachOrderTypeOpensItsOrderList() {
        // The login flow's Application setup runs before the screen is built.
        LoginFlow.start();
        OrderTypeActivity types = Robolectric.buildActivity(OrderTypeActivity.class).setup().get();
        RecyclerView list = types.findViewById(R.id.recyclerView);
        // Idling lets the RecyclerView bind and lay out its rows, so getChildAt finds something to
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        Intent orders = shadowOf(types).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), orders.getComponent().getClassName());
        // The first row opens the order list as a web page with backType=close.
        assertEquals("/order/list?backType=close", orders.getStringExtra("path"));
        list.getChildAt(1).performClick();
        Intent eduOrders = shadowOf(types).getNextStartedActivity();
        // The second row opens XTransferWebActivity with its title bar hidden.
        assertEquals(XTransferWebActivity.class.getName(), eduOrders.getComponent().getClassName());
        assertEquals(true, eduOrders.getBooleanExtra("KEY_NO_TITLE_BAR", false));
    }

    @Test
    public void customServiceShowsTheServersContactsForTheCurrency() {
        // The host only gives the intent a context.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginFlow.start();
        Intent intent = new Intent(host, CustomServiceActivity.class).putExtra(CustomServiceActivity.currencySymbolKey, "AUD");
        Activity service = Robolectric.buildActivity(CustomServiceActivity.class, intent).setup().get();
        TextView wechat = service.findViewById(R.id.wechat_name);
        // The contacts load asynchronously, so the test waits for a non-empty name.
        await(() -> wechat.getText().length() > 0);
        // For AUD, the server answers with this WeChat name.
        assertEquals("XTransfer AUD", wechat.getText().toString());
    }
}
