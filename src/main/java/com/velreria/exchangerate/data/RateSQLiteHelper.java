/*
 * Declares the rates table's name and column names, which RateStore shares, and opens the database
 * file through the platform helper. initialize and openDatabase both get the writable database,
 * and that call runs onCreate on the first open and onUpgrade when VERSION rises.
 */
package com.velreria.exchangerate.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of exchange rates: one row per currency, holding its price against the base
 * currency of the last rate response.
 */
public class RateSQLiteHelper extends SQLiteOpenHelper {

    static final String TABLE = "rates";
    static final String SYMBOL = "symbol";
    static final String PRICE = "price";
    static final String BASE = "base";
    static final String TS = "ts";

    private static final String NAME = "exchange_rates.db";
    private static final int VERSION = 1;

    public RateSQLiteHelper(Context context) {
        // Uses the application context so the helper keeps no activity alive.
        super(context.getApplicationContext(), NAME, null, VERSION);
    }

    /**
     * Creates or upgrades the database file now, so that the first screen does not pay for it.
     */
    public void initialize() {
        getWritableDatabase();
    }

    public SQLiteDatabase openDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // symbol is the primary key, so the table holds one row per currency, and every row must
        // have a price.
        db.execSQL("CREATE TABLE " + TABLE + " (" + SYMBOL + " TEXT PRIMARY KEY, " + PRICE + " REAL NOT NULL, "
                + BASE + " TEXT, " + TS + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every stored rate instead of migrating it, and the table stays empty
        // until RateStore.updateRates writes again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
