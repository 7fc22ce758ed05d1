/*
 * Opens the private preferences file crypto_rate_preferences through the application context when
 * the object is constructed.
 */
package com.velreria.exchangerate.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the preference file of the crypto rates at start, so that later reads do not load it on
 * the main thread.
 */
public class CryptoPreferenceManager {

    private final SharedPreferences preferences;

    public CryptoPreferenceManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("crypto_rate_preferences", Context.MODE_PRIVATE);
    }
}
