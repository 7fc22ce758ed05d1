/*
 * Maps a currency code to a localized region label: JPY and AUD get their own strings, EUR gets an
 * empty string, and any other code, null included, falls back to the China string.
 */
package com.velreria.base.feature.xtransfer_explorer;

import android.content.Context;
import android.text.TextUtils;

import com.velreria.base.feature.R;

public class CurrencyRegionHelper {
    public static String getRegionName(Context context, String currencyCode) {
        String region = context.getString(R.string.xtransfer_china);
        if(TextUtils.equals(currencyCode, "JPY")) {
            region = context.getString(R.string.xtransfer_jp);
        }else if(TextUtils.equals(currencyCode, "AUD")) {
            region = context.getString(R.string.xtransfer_au);
        }else if(TextUtils.equals(currencyCode, "EUR")) {
            region = "";
        }
        return region;
    }
}
