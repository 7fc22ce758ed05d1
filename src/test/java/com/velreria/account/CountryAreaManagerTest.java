/*
 * Checks the country list that CountryAreaManager loads from the app assets. The order of calls
 * matters: init with the application context, then getInstance, then loadFromAssets with "CN",
 * then buildSearchTexts, which must run before any filter reads getSearchText. The test then reads
 * the list order, the display names in several languages, and the filterCountries results for an
 * area-code query and a name query.
 */
package com.velreria.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.velreria.account.area.CountryAreaManager;
import com.velreria.account.area.CountryInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The country and area-code lookups over the app's areas.json. */
@RunWith(RobolectricTestRunner.class)
public class CountryAreaManagerTest {

    /**
     * Copies the country codes in list order, so a whole ordered result can be compared as one
     * string.
     */
    private static List<String> codes(List<CountryInfo> countries) {
        List<String> codes = new ArrayList<>();
        for (CountryInfo info : countries) {
            codes.add(info.getCountryCode());
        }
        return codes;
    }

    @Test
    public void loadsTheSupportedCountriesAndFindsThemByAreaCodeOrName() {
        CountryAreaManager.init(RuntimeEnvironment.getApplication());
        CountryAreaManager manager = CountryAreaManager.getInstance();
        // The assertion below expects CN at the head of the list after loading with "CN".
        manager.loadFromAssets("CN");
        // Without this step the search texts used by the two text queries below would not be
        // built, and those queries would not find their matches.
        manager.buildSearchTexts();

        List<String> all = codes(manager.getAllCountries());
        assertEquals("CN", all.get(0));
        assertFalse(all.contains("RU"));

        // The predicate alone picks Japan and the query is empty; get(0) throws if no country
        // matched.
        CountryInfo japan = manager.filterCountries(info -> info.getCountryCode().equals("JP"), "").get(0);
        assertEquals("+81", japan.getAreaCode());
        assertEquals("Japan", japan.getDisplayName("en"));
        assertEquals("일본", japan.getDisplayName("ko"));
        assertEquals("日本", japan.getDisplayName("zh-TW"));

        // The search text starts with the area code, so these match at its head, ordered by code.
        List<CountryInfo> byCode = manager.filterCountries(info -> info.getSearchText().contains("+8"), "+8");
        // All six countries whose search text holds "+8" come back, in this order.
        assertEquals("[CN, HK, JP, KR, MO, TW]", codes(byCode).toString());
        List<CountryInfo> byName = manager.filterCountries(info -> info.getSearchText().contains("zealand"), "zealand");
        // The lowercase query "zealand" finds New Zealand by name, and its area code comes back as
        // "+64".
        assertEquals("+64", byName.get(0).getAreaCode());
    }
}
