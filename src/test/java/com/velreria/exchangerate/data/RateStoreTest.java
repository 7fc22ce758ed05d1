/*
 * Checks that quotes written through RateStore into RateSQLiteHelper's database are read back by
 * RateDataManager after the database is closed and reopened. It also checks that rates saved
 * straight to the manager against another base replace what it had loaded. A pair rate is the
 * ratio of two quotes on the same base, and an unknown symbol gives 0.0.
 */
package com.velreria.exchangerate.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateStoreTest {

    /**
     * Builds quotes on the USD base from alternating symbol and price arguments, each price kept
     * as a string with ts "1". The arguments must come in pairs, since an odd count reads past the
     * end at i + 1.
     */
    private static JSONArray rates(String... symbolAndPrice) throws Exception {
        JSONArray array = new JSONArray();
        for (int i = 0; i < symbolAndPrice.length; i += 2) {
            array.put(new org.json.JSONObject().put("name", "USD/" + symbolAndPrice[i])
                    .put("symbol", symbolAndPrice[i]).put("price", symbolAndPrice[i + 1]).put("ts", "1"));
        }
        return array;
    }

    @Test
    public void storedRatesSurviveReopeningAndGivePairRates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RateSQLiteHelper helper = new RateSQLiteHelper(context);
        helper.initialize();
        RateStore store = new RateStore();
        store.setDatabase(helper.openDatabase());
        store.updateRates(rates("CNY", "7.1", "GBP", "0.8"));
        // a second update replaces the rows: GBP is gone
        store.updateRates(rates("CNY", "7.2", "JPY", "144"));
        helper.close();

        // A fresh helper over the same context shows that the rows were stored in the database and
        // not only held by the closed helper.
        SQLiteDatabase reopened = new RateSQLiteHelper(context).openDatabase();
        RateDataManager manager = new RateDataManager();
        manager.init(context, reopened);
        assertEquals(7.2, manager.getRate("USD", "CNY", "en"), 1e-9);
        // CNY to JPY is the ratio of their USD quotes: 144 / 7.2 = 20.0.
        assertEquals(20.0, manager.getRate("CNY", "JPY", "en"), 1e-9);
        assertEquals(0.0, manager.getRate("USD", "GBP", "en"), 0);
        reopened.close();
    }

    @Test
    public void savedRatesReplaceTheLoadedOnesAgainstTheirOwnBase() throws Exception {
        RateDataManager manager = new RateDataManager();
        // With no database the manager starts empty, so any pair gives 0.0.
        manager.init(RuntimeEnvironment.getApplication(), null);
        assertEquals(0.0, manager.getRate("USD", "CNY", "en"), 0);

        manager.saveRates(new JSONArray("[{\"name\":\"EUR/USD\",\"symbol\":\"USD\",\"price\":\"1.25\",\"ts\":\"1\"},"
                + "{\"name\":\"EUR/CNY\",\"symbol\":\"CNY\",\"price\":\"8\",\"ts\":\"1\"},{\"symbol\":\"BAD\"}]"), "EUR");
        // Against base EUR, USD is 1.25, so one USD is 1 / 1.25 = 0.8 EUR, and CNY per USD is 8 /
        // 1.25 = 6.4. The entry holding only a symbol gives no rate.
        assertEquals(0.8, manager.getRate("USD", "EUR", "en"), 1e-9);
        assertEquals(6.4, manager.getRate("USD", "CNY", "en"), 1e-9);
        assertEquals(0.0, manager.getRate("USD", "BAD", "en"), 0);
    }
}
