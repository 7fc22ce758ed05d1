/*
 * Reads and writes rate rows through a database that must be set first; both methods return
 * without effect when none is set. updateRates wipes the table and writes every entry inside one
 * transaction, so readers see either the old rows or the full new set. loadPrices reads symbol and
 * price into a map, the form that RateDataManager keeps in memory.
 */
package com.velreria.exchangerate.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velreria.price.entity.response.Rate;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the rates table of RateSQLiteHelper. Each rate is a price entry as the rates
 * response sends it, e.g. {"name":"USD/CNY","symbol":"CNY","price":"7.1","ts":"..."}: the price of
 * one unit of the base currency (left of "/") in the symbol's currency.
 */
public class RateStore {

    private SQLiteDatabase database;

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Replaces the stored rows with the given rates in one transaction. The base currency is stored
     * with a price of 1, so that it can be looked up like any other.
     */
    public void updateRates(JSONArray rates) throws Exception {
        if (database == null || rates == null) {
            return;
        }
        database.beginTransaction();
        try {
            // Deleting first means that a currency missing from the new response leaves no stale
            // row.
            database.delete(RateSQLiteHelper.TABLE, null, null);
            for (int i = 0; i < rates.length(); i++) {
                Rate rate = new Rate().deserialize(rates.getJSONObject(i).toString());
                // The base is the text before "/" in name, e.g. "USD/CNY" gives "USD". A name
                // without "/" makes indexOf return -1, substring throws, and the whole batch rolls
                // back.
                String base = rate.getName().substring(0, rate.getName().indexOf('/'));
                // The base row is written again for every entry; CONFLICT_REPLACE in insert keeps
                // one row per code.
                insert(base, "1", base, rate.getTs());
                insert(rate.getSymbol(), rate.getPrice(), base, rate.getTs());
            }
            // Without this call endTransaction rolls back, so an exception from any entry keeps
            // the old rows.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private void insert(String symbol, String price, String base, String ts) {
        ContentValues values = new ContentValues();
        values.put(RateSQLiteHelper.SYMBOL, symbol);
        // A price that isn't a number throws NumberFormatException here, and the batch rolls back.
        values.put(RateSQLiteHelper.PRICE, Double.parseDouble(price));
        values.put(RateSQLiteHelper.BASE, base);
        values.put(RateSQLiteHelper.TS, ts);
        database.insertWithOnConflict(RateSQLiteHelper.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Every stored price by currency code; empty when nothing is stored or there is no database.
     */
    public Map<String, Double> loadPrices() {
        Map<String, Double> prices = new HashMap<>();
        if (database == null) {
            return prices;
        }
        try (Cursor cursor = database.query(RateSQLiteHelper.TABLE, new String[]{RateSQLiteHelper.SYMBOL, RateSQLiteHelper.PRICE},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection: 0 is symbol and 1 is price.
                prices.put(cursor.getString(0), cursor.getDouble(1));
            }
        }
        return prices;
    }
}
