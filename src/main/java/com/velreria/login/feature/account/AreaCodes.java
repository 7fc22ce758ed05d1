/*
 * Picks the default dialing area code for the login form. It walks CountryAreaManager's country
 * list and returns the area code of the first entry whose country code equals either the last
 * located country or countryCodes[0]. If no entry matches, or the list is empty, it returns the
 * chinaCode value "+86".
 */
package com.velreria.login.feature.account;

import android.content.Context;
import android.text.TextUtils;

import com.velreria.account.area.CountryAreaManager;
import com.velreria.account.area.CountryInfo;

import java.util.List;

import velreria.setting.feature.currency.CurrencySettings;

public class AreaCodes {
    public static String chinaCode = "+86";
    public static String japanCode = "+81";
    public static String hongKongCode = "+852";
    public static String koreaCode = "+82";
    public static String australiaCode = "+61";

    public static String getDefaultAreaCode(Context context) {
        String code = chinaCode;
        List<CountryInfo> list = CountryAreaManager.getInstance().getAllCountries();
        String loaction = CurrencySettings.instance.getLastLocationCountryCode(context);
        // 返回列表中第一个匹配定位国家或默认国家(countryCodes[0])的区号
        for (CountryInfo info : list) {
            if (TextUtils.equals(info.getCountryCode(), loaction)) {
                return info.getAreaCode();
            }
            if (TextUtils.equals(info.getCountryCode(), countryCodes[0])) {
                return info.getAreaCode();
            }
        }

        return code;
    }

    /**
     * Index 0 ("CN") is the fallback country that getDefaultAreaCode matches against, so
     * reordering this array changes the default.
     */
    public static final String[] countryCodes = new String[]{"CN", "JP", "AU", "DE", "FR", "IT", "ES", "PL"};
}
