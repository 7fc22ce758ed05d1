/*
 * Holds one shared map from currency code to price, which is replaced as a whole and never edited
 * in place. init fills it from RateStore once the database is set, and saveRates rebuilds it from
 * a response. Every method is synchronized on the instance, so getRate never sees a half-built
 * map. Until init or saveRates runs, getRate answers 0.
 */
package com.velreria.exchangerate.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velreria.price.entity.response.Rate;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * The rates the app converts with, kept in memory: loaded from the rates database at start and
 * replaced by each rate response that RateUpdater saves. Prices are per unit of one base currency,
 * so any pair is the ratio of two prices.
 */
public class RateDataManager {

    private static volatile RateDataManager instance;

    private final RateStore store = new RateStore();
    private Map<String, Double> prices = new HashMap<>();

    public static RateDataManager getInstance() {
        if (instance == null) {
            synchronized (RateDataManager.class) {
                if (instance == null) {
                    instance = new RateDataManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context, SQLiteDatabase database) {
        // The store needs its database before loadPrices, which returns an empty map without one.
        store.setDatabase(database);
        prices = store.loadPrices();
    }

    /**
     * Takes the "resources" of a rate response, whose prices are against base; an entry that does
     * not parse is skipped.
     */
    public synchronized void saveRates(JSONArray resources, String base) {
        // Built in a fresh map and assigned only after the loop, so a failing entry leaves out
        // only itself and readers keep the old prices until the swap.
        Map<String, Double> saved = new HashMap<>();
        // The base gets price 1 so that it works like any other code, e.g. base USD with CNY at
        // 7.1 gives getRate("USD", "CNY") = 7.1 / 1.
        saved.put(base, 1.0);
        for (int i = 0; i < resources.length(); i++) {
            try {
                Rate rate = new Rate().deserialize(resources.getJSONObject(i).toString());
                saved.put(rate.getSymbol(), rate.priceStrToNumber());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        prices = saved;
    }

    /**
     * How many units of buy one unit of sell gets, e.g. 7.1 for USD to CNY; 0 when either currency
     * has no rate. The language does not change the rate.
     */
    public synchronized double getRate(String sell, String buy, String language) {
        Double sellPrice = prices.get(sell);
        Double buyPrice = prices.get(buy);
        // A zero sell price would divide by zero, so it counts as missing.
        if (sellPrice == null || buyPrice == null || sellPrice == 0) {
            return 0;
        }
        // Example: prices of EUR 0.92 and CNY 7.1 against USD give EUR to CNY as 7.1 / 0.92, about
        // 7.72.
        return buyPrice / sellPrice;
    }
}
