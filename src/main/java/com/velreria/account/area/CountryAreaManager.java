/*
 * Keeps the supported countries from a bundled JSON asset and answers filtered, ranked lookups
 * over them. init must store a context before loadFromAssets parses the asset into an ordered map.
 * buildSearchTexts then fills each entry's lowercase search string, which filterCountries needs in
 * order to rank the hits of a caller's predicate by where the query occurs. Without search texts
 * every hit falls into the last group, ordered by country code alone.
 */
package com.velreria.account.area;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于管理国家和区号
 */
public class CountryAreaManager {

    private static Context appContext;

    public static void init(Context context) {
        // Keeps only the application context, so the static field never holds on to a
        // shorter-lived context that was passed in.
        CountryAreaManager.appContext = context.getApplicationContext();
    }

    /**
     * Holder idiom: the singleton is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        private static final CountryAreaManager INSTANCE = new CountryAreaManager();
    }

    public interface AreaFilter {
        boolean matches(CountryInfo info);
    }

    public static CountryAreaManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Keyed by the country's Chinese currency name. A repeated key replaces the value but keeps
     * the first entry's position, and iteration follows the asset's order.
     */
    private LinkedHashMap<String, CountryInfo> countries = new LinkedHashMap<>();

    /**
     * 构建搜索文本
     */
    public void buildSearchTexts() {
        Collection<CountryInfo> countryInfos = countries.values();
        for (CountryInfo info : countryInfos) {
            if (TextUtils.isEmpty(info.getSearchText())) {
                info.buildSearchText();
            }
        }
    }

    private CountryAreaManager() {
    }

    public void loadFromAssets(String localeRegion) {
        try {
            // A null appContext (init not called) or a missing asset throws here. The catch only
            // prints the error, and the map keeps its previous contents.
            AssetManager am = appContext.getAssets();
            InputStream is = am.open("areas.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            parseCountries(sb.toString(), localeRegion);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void parseCountries(String root, String localeRegion) throws JSONException {

        if (!TextUtils.isEmpty(root)) {
            // The map is cleared only for non-empty text, so an empty asset leaves the old map in
            // place. Entries put before a parse error stay in the map.
            countries.clear();

            JSONArray countryArray = new JSONArray(root);
            for (int i = 0; i < countryArray.length(); i++) {
                JSONObject countryJsonObject = countryArray.getJSONObject(i);
                CountryInfo info = new CountryInfo.CountryInfoParser().parse(countryJsonObject);
                if (info.isSupported()) {
                    // The key lookup tries zh-CN-<region> and then zh-CN, so a region-specific
                    // Chinese name wins when it is present.
                    countries.put(info.getCurrencyName("zh-CN", localeRegion), info);
                }
            }
        }
    }

    public List<CountryInfo> getAllCountries() {
        return new ArrayList<CountryInfo>(countries.values());
    }

    public List<CountryInfo> filterCountries(AreaFilter filter, String text) {
        List<CountryInfo> result = new ArrayList<>();

        Collection<CountryInfo> countryInfos = countries.values();
        for (CountryInfo info : countryInfos) {
            if (filter.matches(info)) {
                result.add(info);
            }
        }

        // 排序
        sortByQuery(text, result);

        return result;
    }

    /**
     * 将查询结果根据查询的文字排序
     */
    private void sortByQuery(String text, List<CountryInfo> result) {
        List<CountryInfo> headList = new ArrayList<>();
        List<CountryInfo> containsList = new ArrayList<>();
        List<CountryInfo> otherList = new ArrayList<>();
        for (CountryInfo info : result) {
            String searchText = info.getSearchText();
            if (TextUtils.isEmpty(searchText)) {
                otherList.add(info);
                continue;
            }

            // searchText starts with the area code, which the parser prefixes with +, so a match
            // at index 0 means the query is a prefix of that code. For "+86 …", the query "+8"
            // goes to headList and "86" (index 1) goes to containsList. An empty query puts every
            // entry into headList.
            if (searchText.indexOf(text.toLowerCase()) == 0) {
                headList.add(info);
            } else if (searchText.indexOf(text.toLowerCase()) > 0) {
                containsList.add(info);
            } else {
                otherList.add(info);
            }
        }

        // 排序
        Collections.sort(headList, new Comparator<CountryInfo>() {
            @Override
            public int compare(CountryInfo o1, CountryInfo o2) {
                return o1.getCountryCode().compareTo(o2.getCountryCode());
            }
        });
        Collections.sort(containsList, new Comparator<CountryInfo>() {
            @Override
            public int compare(CountryInfo o1, CountryInfo o2) {
                return o1.getCountryCode().compareTo(o2.getCountryCode());
            }
        });
        Collections.sort(otherList, new Comparator<CountryInfo>() {
            @Override
            public int compare(CountryInfo o1, CountryInfo o2) {
                return o1.getCountryCode().compareTo(o2.getCountryCode());
            }
        });

        // The caller's list is rewritten in place: prefix hits first, then inner hits, then the
        // rest, each group ordered by country code.
        result.clear();
        result.addAll(headList);
        result.addAll(containsList);
        result.addAll(otherList);
    }
}
