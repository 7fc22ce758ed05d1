/*
 * Returns an upper-case country code taken from the SIM, or from the device locale when the SIM
 * gives an empty string; a SIM value "de" becomes "DE".
 */
package com.velreria.push.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class CountryUtils {

    public static String getCountryCode(Context context) {
        String cc = "";

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm != null) {
            cc = tm.getSimCountryIso();
        }

        if (TextUtils.equals(cc, "")) {
            cc = context.getResources().getConfiguration().locale.getCountry();
        }

        return cc.toUpperCase();
    }
}
