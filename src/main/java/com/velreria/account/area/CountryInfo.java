/*
 * Holds one country's area code, country code, support flag and per-locale name maps, and fills
 * them from one JSON object through the nested parser. Name lookups fall back step by step to
 * Chinese entries. buildSearchText joins the codes and every currency name into the lowercase
 * string that search ranking matches against.
 */
package com.velreria.account.area;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 表示一个国家的信息
 */
public class CountryInfo {

    private String areaCode;
    private String countryCode;
    private boolean supported;
    private String searchText;

    /**
     * Both maps are keyed by locale tags such as zh-CN or en, exactly as they appear in the JSON.
     * Only string values are kept, so nested objects and numbers are skipped.
     */
    private HashMap<String, String> currencyNames = new HashMap<>();
    private HashMap<String, String> sectionNames = new HashMap<>();
    private String fixedName;

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setFixedName(String name) {
        this.fixedName = name;
    }

    public String getSearchText() {
        return searchText;
    }

    public HashMap<String, String> getSectionNames() {
        return sectionNames;
    }

    public boolean isSupported() {
        return supported;
    }

    /**
     * Tries language-region, then language, then zh-CN. With ("en", "US") it reads en-US, then en,
     * then zh-CN, and returns null if all three are empty.
     */
    public String getCurrencyName(String localeLanguage, String localeRegion) {
        String name = currencyNames.get(localeLanguage + "-" + localeRegion);
        if (TextUtils.isEmpty(name)) {
            name = currencyNames.get(localeLanguage);
        }
        if (TextUtils.isEmpty(name)) {
            name = currencyNames.get("zh-CN");
        }
        return name;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public HashMap<String, String> getCurrencyNames() {
        return currencyNames;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * 根据本地化语言，返回国家的显示名称
     *
     * @param localeLanguage 语言，例如：zh，en，ko，ja
     * @return 指定语言下的国家名称
     */
    public String getDisplayName(String localeLanguage) {
        // fixedName overrides every lookup. The parser never sets it; only setFixedName does.
        if (!TextUtils.isEmpty(fixedName)) {
            return fixedName;
        }
        String name = null;
        // Any tag containing zh (zh, zh-TW) reads the zh section name, and ko and ja read their
        // own section names. Other languages read currencyNames by bare language, and any empty
        // result falls back to the zh section name.
        if (localeLanguage.contains("zh")) {
            name = sectionNames.get("zh");
        } else if (localeLanguage.equals("ko") || localeLanguage.equals("ja")) {
            name = sectionNames.get(localeLanguage);
        } else {
            name = currencyNames.get(localeLanguage);
        }

        if (TextUtils.isEmpty(name)) {
            name = sectionNames.get("zh");
        }

        return name;
    }

    /**
     * 拼成搜索用的文本，包括：区号，货币名，国家代码
     */
    public void buildSearchText() {
        List<String> texts = new ArrayList<>();
        // The area code comes first, so a query that matches at index 0 is a prefix of the area
        // code. Currency names follow in HashMap order, which is unspecified.
        texts.add(areaCode);
        texts.addAll(currencyNames.values());
        texts.add(countryCode);
        this.searchText = TextUtils.join(" ", texts).toLowerCase();
    }

    public static final class CountryInfoParser {

        public CountryInfo parse(JSONObject root) {
            try {
                // area_code is read as a number: 86 becomes "86.0", the ".0" is stripped and "+"
                // is prepended, giving "+86". is_supported counts as true only when it equals 1.
                CountryInfo info = new CountryInfo();

                // 获取国家代码
                info.setCountryCode(root.getString("countryCode_2"));

                // 获取区号
                info.setAreaCode("+" + (String.valueOf(root.getDouble("area_code")).replace(".0", "")));

                // 是否已被支持
                info.setSupported(root.getDouble("is_supported") == 1);

                // 国家的名称
                // 货币
                JSONObject currencyNamesJson = root.getJSONObject("currency_name");
                // Fills the object's own map in place. The returned map is that same map and is
                // not used.
                readStringMap(info.getCurrencyNames(), currencyNamesJson);
                // for name displaying.
                JSONObject sectionJson = root.getJSONObject("section");
                readStringMap(info.getSectionNames(), sectionJson);

                return info;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        private HashMap<String, String> readStringMap(HashMap<String, String> sectionNames, JSONObject namesJson) throws Exception {
            Iterator<String> iterator = namesJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = namesJson.get(key);
                if (value instanceof String) {
                    sectionNames.put(key, (String) value);
                }
            }
            return sectionNames;
        }
    }
}
