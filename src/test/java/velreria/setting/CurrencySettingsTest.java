/*
 * Checks, with Robolectric and SettingsTestApp as the application, the values that
 * CurrencySettings derives from stored preferences, the chosen language and a feature switch. Each
 * test writes state through SharedPrefs, LanguageUtil or a setter, then reads it back through a
 * getter. The @After step resets the application and the default Locale, so no test sees another's
 * stored values.
 */
package velreria.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.velreria.base.feature.analytics.EventTracker;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.base.feature.analytics.SharedPrefs;
import com.velreria.currency.Currency;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import velreria.base.feature.util.AppConfigUtil;
import velreria.setting.feature.currency.CurrencySettings;
import velreria.setting.feature.currency.DefaultCurrencyList;

/** The rules in CurrencySettings and DefaultCurrencyList that the settings screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SettingsTestApp.class)
public class CurrencySettingsTest {
    /**
     * JUnit builds a new test instance for each test method, so this is the application of the
     * test that is running, with its own preferences.
     */
    private final Context app = ApplicationProvider.getApplicationContext();
    /**
     * One instance serves every test. Each call is given app, so stored values follow the
     * application that the test runs with.
     */
    private final CurrencySettings settings = CurrencySettings.instance;

    @After
    public void forget() throws Exception {
        // Clears the write-once BaseApplication instance so that the next test's new Application
        // can register. The Locale goes back to US because language() may switch it, and later
        // tests expect English texts.
        SettingsTestApp.forget();
        Locale.setDefault(Locale.US);
    }

    /**
     * Saves the code and also applies it, so the saved and the current language agree, whichever
     * of the two CurrencySettings reads for its defaults.
     */
    private void language(String code) {
        LanguageUtil.saveLanguage(app, code);
        LanguageUtil.setLanguage(code, app);
    }

    /**
     * Keeps the order, so comparing the result with assertEquals also checks the order. Passing
     * null would throw, which is why the null cases are checked without it.
     */
    private List<String> codes(List<Currency> currencies) {
        List<String> out = new ArrayList<>();
        for (Currency c : currencies) out.add(c.getCode());
        return out;
    }

    @Test
    public void homePageDefaultFollowsTheFeatureSwitchAndAStoredChoiceWins() {
        // With nothing stored and the feature switch in its starting state, the XTransfer page is
        // the default and its index is sourceIds[0].
        assertEquals("KEY_SETTING_HOME_PAGE_XTRANSFER", settings.getHomePageValue(app));
        assertEquals(EventTracker.sourceIds[0], settings.getHomePageIndex(app));
        // Turning the switch off changes the default itself, to the calculator, while no choice is
        // stored.
        AppConfigUtil.FeatureSwitch.INSTANCE.update(app, false);
        assertEquals("KEY_SETTING_HOME_PAGE_CALCULATOR", settings.getHomePageValue(app));
        // A stored choice wins over the switch: ETRANSFER is read back although the switch is
        // still off, and its index is sourceIds[5].
        settings.setHomePageValue(app, "KEY_SETTING_HOME_PAGE_ETRANSFER");
        assertEquals("KEY_SETTING_HOME_PAGE_ETRANSFER", settings.getHomePageValue(app));
        assertEquals(EventTracker.sourceIds[5], settings.getHomePageIndex(app));
    }

    @Test
    public void commonCurrenciesComeFromTheStoredListOrTheLanguagesDefaults() {
        language("en");
        // With no list stored, the English defaults are used, in this order.
        assertEquals(List.of("USD", "CNY", "SGD", "EUR", "GBP", "BTC"), codes(settings.getCommonUsualCurrencies(app)));
        language("de");
        // DefaultCurrencyList gives names with a _currency suffix rather than bare codes, and for
        // German its list starts with EUR_currency.
        assertEquals("EUR_currency", DefaultCurrencyList.INSTANCE.getCurrencies(app).get(0));

        // A stored list may mix bare codes with objects whose code sits at
        // jsonObject.nameValuePairs.symbol. Both forms yield a code, in stored order, and the
        // stored list replaces the language defaults.
        SharedPrefs.putString(app, "DENOMINATED_SEARCH_COMMONUSUALLIST",
                "[\"JPY\",{\"jsonObject\":{\"nameValuePairs\":{\"symbol\":\"GBP\"}}}]");
        assertEquals(List.of("JPY", "GBP"), codes(settings.getCommonUsualCurrencies(app)));
        // One code that is not a known currency makes the whole result null, not just a shorter
        // list.
        SharedPrefs.putString(app, "DENOMINATED_SEARCH_COMMONUSUALLIST", "[\"JPY\",\"NOPE\"]");
        assertNull(settings.getCommonUsualCurrencies(app));
        // A JSON object in place of an array also gives null.
        SharedPrefs.putString(app, "DENOMINATED_SEARCH_COMMONUSUALLIST", "{\"symbol\":\"JPY\"}");
        assertNull(settings.getCommonUsualCurrencies(app));
    }

    @Test
    public void preciousMetalUnitDefaultsByLanguageAndMapsToItsCode() {
        language("ja");
        // For ja the default unit is expected to be plus_m_preciousmetals_unit. For zh-HK it is
        // plus_taels_troy, whose code is "3".
        assertEquals("plus_m_preciousmetals_unit", settings.getPreciousMetalUnit(app));
        language("zh-HK");
        assertEquals("plus_taels_troy", settings.getPreciousMetalUnit(app));
        assertEquals("3", settings.getPreciousMetalUnitCode(app));
        // A stored unit overrides the language default; plus_tola maps to code "7".
        settings.setPreciousMetalUnit(app, "plus_tola");
        assertEquals("7", settings.getPreciousMetalUnitCode(app));
    }

    @Test
    public void lastUpdateTimeSaysTodayOnlyWithinTheHour() {
        // Even with no UPDATE_RATE_TIME stored, the text starts with "Today ".
        assertTrue(settings.getLastUpdateTimeText(app).startsWith("Today "));
        // Two hours back falls outside the hour, so the text turns to two-digit pairs in the form
        // dd-dd dd:dd. This also holds just after midnight, since the time then falls on the day
        // before.
        SharedPrefs.putLong(app, "UPDATE_RATE_TIME", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2));
        String text = settings.getLastUpdateTimeText(app);
        assertFalse(text.startsWith("Today"));
        assertTrue(text.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void lastLocationIsReadAsItsCurrencysCountry() {
        // With no location stored, the getter gives "###".
        assertEquals("###", settings.getLastLocationCountryCode(app));
        settings.setLastLocationCode(app, "DE");
        // The stored code is not read back as it was stored: DE comes back as EU.
        assertEquals("EU", settings.getLastLocationCountryCode(app));
    }
}
