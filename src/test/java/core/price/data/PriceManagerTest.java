/*
 * Asks the PriceManager singleton for a quote from StandInServer and checks what its listener
 * hears. request registers the listener and sends the currency pair with an appversion header. It
 * then polls up to 250 times with 20 ms sleeps while idling the main looper. Finally it removes
 * the listener and requires exactly one delivery. Because the manager is shared, removing the
 * listener keeps later requests from adding to heard.
 */
package core.price.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velreria.price.entity.response.OnePriceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PriceManagerTest {

    private final List<OnePriceData> heard = new ArrayList<>();
    /**
     * heard::add acts as the listener, so every delivered quote, null included, is appended in
     * arrival order.
     */
    private final PriceManager.PriceListener<OnePriceData> listener = heard::add;

    private void request(String sell, String buy) throws InterruptedException {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("appversion", "1");
        PriceManager.getInstance().addListener(listener);
        PriceManager.getInstance().requestPrice(StandInServer.start().url(), headers, sell, buy, "");
        // The loop stops as soon as anything arrives; the size check afterwards still catches a
        // second delivery that landed in the same idle.
        for (int i = 0; i < 250 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PriceManager.getInstance().removeListener(listener);
        assertEquals(1, heard.size());
    }

    @Test
    public void listenerGetsTheServersQuoteForThePair() throws Exception {
        request("USD", "CNY");
        OnePriceData quote = heard.get(0);
        assertEquals("USD/CNY", quote.getRate().getName());
        assertEquals(7.0645, quote.getRate(0), 1e-9);
        assertEquals(5.0, quote.getFeeFixed(), 0);
        assertEquals(0.003, quote.getFeeRatio(), 0);

        // Cleared so the second request's single quote sits at index zero.
        heard.clear();
        request("CNY", "JPY");
        assertEquals(21.0211, heard.get(0).getRate(0), 1e-9);
        assertEquals(35.5, heard.get(0).getFeeFixed(), 0);
    }

    @Test
    public void aRefusedQuoteReachesTheListenerAsNull() throws Exception {
        request("USD", "XYZ");
        // A pair the server refuses still produces one callback, carrying null instead of a quote.
        assertNull(heard.get(0));
    }
}
