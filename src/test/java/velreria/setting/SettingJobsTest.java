/*
 * Drives the real settings Activities under Robolectric with the helpers of SettingsTestApp. open
 * starts a screen from an Intent and clickRow picks a list row; next and
 * getNextStartedActivityForResult take the Intent that a screen has just started. Robolectric
 * keeps no screen stack, so each test closes the loop itself, in the way that matches how the
 * screen was started. returnResult hands a for-result screen's result to its parent's
 * onActivityResult, and resume re-runs the parent's onResume after a plain startActivity. Each
 * test then checks the value stored in CurrencySettings or LanguageUtil and the text that the
 * parent shows for it.
 */
package velreria.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velreria.setting.SettingsTestApp.clickRow;
import static velreria.setting.SettingsTestApp.next;
import static velreria.setting.SettingsTestApp.open;
import static velreria.setting.SettingsTestApp.resume;
import static velreria.setting.SettingsTestApp.texts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velreria.base.feature.analytics.LanguageUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Locale;

import server.StandInServer;
import velreria.base.feature.ui.SwitchButtonItemView;
import velreria.setting.feature.R;
import velreria.setting.feature.currency.CurrencySettings;
import velreria.setting.feature.ui.MoreSettingActivity;
import velreria.setting.feature.ui.calculator.CalculatorSettingActivity;
import velreria.setting.feature.ui.customhomepage.CustomHomePageActivity;
import velreria.setting.feature.ui.realtimerates.RealTimeRatesSettingActivity;

/** The settings screens, opened as the app opens them: a value picked is stored and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SettingsTestApp.class)
public class SettingJobsTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    /**
     * Static, and run once before any test of the class, so all the tests share the one
     * StandInServer.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @After
    public void forget() throws Exception {
        // Resets the write-once application instance and the stored controllers. It puts the
        // Locale back to US because the language test picks zh-TW and the other tests expect
        // English texts.
        SettingsTestApp.forget();
        Locale.setDefault(Locale.US);
    }

    /**
     * Builds an explicit Intent, as SettingsTestApp.createIntent does, so that open can read the
     * class name from its component.
     */
    private static Intent screen(Class<?> cls) {
        return new Intent(ApplicationProvider.getApplicationContext(), cls);
    }

    /**
     * Every picker screen here keeps its rows in a RecyclerView with this id. A screen without one
     * gives null, and clickRow then throws.
     */
    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /** Hands a finished screen's result back to the screen that started it for that request. */
    private static void returnResult(Activity from, Activity to, Intent started) {
        ShadowActivity shadow = shadowOf(from);
        // The child must have finished itself after the pick; its result is handed on only once it
        // is closing.
        assertTrue(from.isFinishing());
        // receiveResult matches started against the Intents that the parent launched for a result,
        // to find the request code that onActivityResult receives.
        shadowOf(to).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void languageChosenInMoreSettingsIsStoredAndApplied() throws Exception {
        MoreSettingActivity more = open(screen(MoreSettingActivity.class));
        more.findViewById(R.id.settingLanguage).performClick();
        // This takes the Intent rather than just reading it; a later call gives the next one.
        ShadowActivity.IntentForResult started = shadowOf(more).getNextStartedActivityForResult();
        // Pins the request code that MoreSettingActivity uses for the language screen.
        assertEquals(4102, started.requestCode);
        Activity language = open(started.intent);
        clickRow(list(language), 2); // 繁體中文 (the XTransfer app lists en, zh-CN, zh-TW)

        // The pick is stored and applied at once, before the language screen's result is handed
        // back.
        assertEquals("zh-TW", LanguageUtil.getSavedLanguage(app));
        assertEquals("zh-TW", LanguageUtil.getCurrentLanguage(app));
        returnResult(language, more, started.intent);
        // Handing the result back makes MoreSettingActivity start HomePageActivity in a fresh task
        // and finish itself. The flags are compared for equality, so any extra flag fails the
        // test.
        Intent home = next(more);
        assertEquals("com.velreria.home_page.feature.HomePageActivity", home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(more.isFinishing());
        // A new instance is opened rather than the old one resumed, because the old one is
        // finishing.
        MoreSettingActivity reopened = open(screen(MoreSettingActivity.class));
        // the screens now read in the chosen language
        assertTrue(texts(reopened.findViewById(R.id.settingLanguage)).containsAll(List.of("語言", "繁體中文")));
    }

    @Test
    public void customHomePageIsStoredInCurrencySettingsAndReadBack() throws Exception {
        // Before any pick, the XTransfer page is the default.
        assertEquals("KEY_SETTING_HOME_PAGE_XTRANSFER", CurrencySettings.instance.getHomePageValue(app));
        CustomHomePageActivity page = open(screen(CustomHomePageActivity.class));
        // Row 0 is the main page. The choice is stored at once, with no result or resume needed,
        // and the screen's own label changes to match.
        clickRow(list(page), 0);

        assertEquals("KEY_SETTING_HOME_PAGE_MAIN", CurrencySettings.instance.getHomePageValue(app));
        // get(0) is the first text in depth-first order under the view, so the label must stay the
        // first TextView in that layout.
        assertEquals("Home opens when the app starts",
                texts(page.findViewById(R.id.settingWhenStartAppTv)).get(0));
    }

    @Test
    public void preciousMetalUnitAndMarketColourAreStoredAndShown() throws Exception {
        MoreSettingActivity more = open(screen(MoreSettingActivity.class));
        more.findViewById(R.id.settingPreciousMetal).performClick();
        // The request code is not checked for this screen, only for the colour screen below.
        ShadowActivity.IntentForResult metal = shadowOf(more).getNextStartedActivityForResult();
        Activity metals = open(metal.intent);
        // Row 6, counted from zero, is stored as plus_tola.
        clickRow(list(metals), 6);
        assertEquals("plus_tola", CurrencySettings.instance.getPreciousMetalUnit(app));
        returnResult(metals, more, metal.intent);
        // More settings shows the new unit only after the result has been handed back.
        assertTrue(texts(more.findViewById(R.id.settingPreciousMetal)).contains("Tola"));

        more.findViewById(R.id.settingRedUpGreenDown).performClick();
        ShadowActivity.IntentForResult colour = shadowOf(more).getNextStartedActivityForResult();
        // Pins the request code that MoreSettingActivity uses for the colour screen.
        assertEquals(4112, colour.requestCode);
        Activity colours = open(colour.intent);
        // Row 1 turns red-up-green-down off; the parent then shows it as "Green up, red down".
        clickRow(list(colours), 1);
        assertFalse(CurrencySettings.instance.isRedUpGreenDown(app));
        returnResult(colours, more, colour.intent);
        assertTrue(texts(more.findViewById(R.id.settingRedUpGreenDown)).contains("Green up, red down"));

        // Finishing More settings sets RESULT_OK with INTENT_SETTING_RESULT_ARRAY. After both a
        // unit change and a colour change, that array is expected to hold exactly one entry.
        more.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        assertEquals(1, shadowOf(more).getResultIntent().getIntegerArrayListExtra("INTENT_SETTING_RESULT_ARRAY").size());
    }

    @Test
    public void calculatorDecimalsAndDefaultAmountAreStoredAndShown() throws Exception {
        CalculatorSettingActivity calculator = open(screen(CalculatorSettingActivity.class));
        calculator.findViewById(R.id.settingDecimal).performClick();
        // The decimal screens are started with a plain startActivity, so next takes them and no
        // result is handed back.
        Activity decimals = open(next(calculator));
        decimals.findViewById(R.id.fiatDecimal).performClick();
        Intent fiat = next(decimals);
        // CACHE_TYPE tells the value screen which setting it edits; for the calculator's fiat
        // decimals it is calculator_type_fiat.
        assertEquals("calculator_type_fiat", fiat.getStringExtra("CACHE_TYPE"));
        Activity values = open(fiat);
        clickRow(list(values), 1); // "2 places"
        // Row 1 stores 2 decimals, and the value screen finishes itself.
        assertEquals(2, CurrencySettings.instance.getDefaultFiatValue(app));
        assertTrue(values.isFinishing());
        // The decimal screen refreshes its label when it comes back to the front, hence resume
        // rather than returnResult.
        resume(decimals);
        assertTrue(texts(decimals.findViewById(R.id.fiatDecimal)).contains("2 places"));

        calculator.findViewById(R.id.currencyDefaultValue).performClick();
        Activity amounts = open(next(calculator));
        clickRow(list(amounts), 3); // "1,000"
        // The amount is stored as the plain string 1000, while the label shows it grouped as 1,000
        // under the US Locale.
        assertEquals("1000", CurrencySettings.instance.getDefaultValue(app));
        resume(calculator);
        assertTrue(texts(calculator.findViewById(R.id.currencyDefaultValue)).contains("1,000"));

        SwitchButtonItemView location = calculator.findViewById(R.id.locationSetting);
        // The help icon of the location switch opens a popup, and the shadow application records
        // the latest popup shown.
        location.getHelp().performClick();
        assertTrue(shadowOf(calculator.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void realTimeRateDefaultsAreStoredAndShown() throws Exception {
        RealTimeRatesSettingActivity rates = open(screen(RealTimeRatesSettingActivity.class));
        rates.findViewById(R.id.currencyDefaultValue).performClick();
        Activity defaults = open(next(rates));
        defaults.findViewById(R.id.fiatCurrencyDefaultValue).performClick();
        Activity values = open(next(defaults));
        clickRow(list(values), 1); // "10"
        // Row 1 stores 10 as an int.
        assertEquals(10, CurrencySettings.instance.getRealTimeDefaultFiatValue(app));
        resume(defaults);
        assertTrue(texts(defaults.findViewById(R.id.fiatCurrencyDefaultValue)).contains("10"));

        rates.findViewById(R.id.settingDecimal).performClick();
        Activity decimals = open(next(rates));
        decimals.findViewById(R.id.fiatDecimal).performClick();
        clickRow(list(open(next(decimals))), 0); // "None"
        // Choosing None stores 0 decimals, and the label then reads "0 places" rather than "None".
        assertEquals(0, CurrencySettings.instance.getRealTimeFiatDecimal(app));
        resume(decimals);
        assertTrue(texts(decimals.findViewById(R.id.fiatDecimal)).contains("0 places"));
    }
}
