/*
 * Runs the personal centre screens under SettingsTestApp against StandInServer, which is started
 * once for the class. Screens are driven through SettingsTestApp's helpers open, next, resume,
 * texts and clickRow, and forget runs after each test. The first test goes from guest to logged in
 * through LoginActivity, then checks the entries and the screen each one opens. The others check
 * the version-and-terms page, the list of all financial services, and how FinancialServicesLoader
 * orders stored services by the online flag and a feature switch.
 */
package velreria.personal;

import static org.junit.Assert.assertEquals;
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
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.base.feature.analytics.LegalUrls;
import com.velreria.base.feature.analytics.SharedPrefs;
import com.velreria.login.feature.LoginActivity;
import com.velreria.login.feature.LoginFlow;
import com.velreria.login.feature.account.LoginSession;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;
import velreria.base.feature.util.AppConfigUtil;
import velreria.personal.message.feature.AllFinacialServicesActivity;
import velreria.personal.message.feature.FinancialServicesData;
import velreria.personal.message.feature.PersonalMessageActivity;
import velreria.personal.message.feature.R;
import velreria.personal.message.feature.services.FinancialServicesLoader;
import velreria.personal.message.feature.version.VersionTermsActivity;
import velreria.setting.SettingsTestApp;

/** The personal centre, its version-and-terms page and the list of all financial services. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SettingsTestApp.class)
public class PersonalJobsTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @After
    public void forget() throws Exception {
        SettingsTestApp.forget();
    }

    /**
     * Clicks the view and returns the class name of the activity it started, as reported by next.
     */
    private String opened(Activity from, int entry) {
        from.findViewById(entry).performClick();
        return next(from).getComponent().getClassName();
    }

    @Test
    public void personalCentreShowsTheUsersEntriesAndEachOpensItsScreen() throws Exception {
        LoginFlow.start();
        Activity me = open(new Intent(app, PersonalMessageActivity.class));
        // As a guest, the name shows the login prompt and the profile arrow is hidden.
        assertTrue(texts(me.findViewById(R.id.nameTv)).contains("Tap to log in"));
        assertEquals(View.GONE, me.findViewById(R.id.userInfoIv).getVisibility());

        // A guest's tap on the head logs in first (enter type 1), then the profile opens.
        me.findViewById(R.id.headCl).performClick();
        // The head tap starts LoginActivity for result. That intent is replayed into a real
        // LoginActivity so the login runs end to end.
        ShadowActivity.IntentForResult asked = shadowOf(me).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        LoginFlow.sendCode(login, "13800138001");
        // The code is looked up by the number with its +86 prefix, while the phone field receives
        // the bare number.
        LoginFlow.typeCode(login, LoginFlow.code("+86 13800138001"));
        LoginFlow.await(login::isFinishing);
        // Feeding the login's result back to the personal centre is what makes it go on to
        // UserInfoActivity.
        shadowOf(me).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(next(me).getComponent().getClassName().endsWith(".UserInfoActivity"));

        // Counts the calls received so far, so the wait below only considers calls made after
        // resume.
        int calls = StandInServer.start().received.size();
        resume(me); // back on screen: the app checks that the login is still the only one, and stays logged in
        // Waits for a call whose path ends in /unique/device. The 300 ms sleep and idle then let
        // its reply update the screen.
        LoginFlow.await(() -> StandInServer.start().received.stream().skip(calls).anyMatch(c -> c.path.endsWith("/unique/device")));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(me.getWindow().getDecorView());
        assertTrue(shown.contains("Hi, set your name"));
        for (String entry : new String[]{"Profile", "Orders", "Payee accounts", "Settings", "Feedback", "Version and terms"}) {
            // The entry name is the assertion message, so a failure names the missing entry.
            assertTrue(entry, shown.contains(entry));
        }
        assertEquals(View.VISIBLE, me.findViewById(R.id.userInfoIv).getVisibility());
        assertTrue(opened(me, R.id.userInfoIv).endsWith(".UserInfoActivity"));
        assertTrue(opened(me, R.id.moreSetIv).endsWith(".MoreSettingActivity"));
        assertTrue(opened(me, R.id.versionTermsIv).endsWith(".VersionTermsActivity"));
        me.findViewById(R.id.feedBackIv).performClick();
        // Feedback hands the app key to the started screen in KEY_APPKEY.
        assertEquals("key", next(me).getStringExtra("KEY_APPKEY"));
        assertTrue(LoginSession.isXTransferLogin(app));
    }

    @Test
    public void versionAndTermsShowTheVersionAndOpenTheTerms() throws Exception {
        Activity terms = open(new Intent(app, VersionTermsActivity.class));
        // The version view's first text begins with "Version ".
        assertTrue(texts(terms.findViewById(R.id.version)).get(0).startsWith("Version "));

        terms.findViewById(R.id.agreementIv).performClick();
        Intent web = next(terms);
        assertEquals("velreria.base.feature.web.BaseWebAnimationActivity", web.getComponent().getClassName());
        // The terms link must equal what LegalUrls builds for the current language with the true
        // flag.
        assertEquals(LegalUrls.getServiceAgreementUrl(app, LanguageUtil.getCurrentLanguage(app), true), web.getStringExtra("KEY_WEB_URL"));
        terms.findViewById(R.id.privacyIv).performClick();
        assertEquals("Privacy Policy", next(terms).getStringExtra("KEY_WEB_TITLE"));
    }

    @Test
    public void allFinancialServicesListsTheServicesAndOpensXTransfer() throws Exception {
        Activity all = open(new Intent(app, AllFinacialServicesActivity.class));
        RecyclerView list = all.findViewById(R.id.financial_services_data);
        // Three services are listed; the row at index 1 opens XRemitActivity.
        assertEquals(3, list.getAdapter().getItemCount());
        clickRow(list, 1);
        assertEquals("com.velreria.xtransfer.feature.xremit.XRemitActivity", next(all).getComponent().getClassName());
    }

    /**
     * Reduces services to their type codes so that order can be compared as plain lists.
     */
    private List<Integer> types(List<FinancialServicesData> services) {
        List<Integer> out = new ArrayList<>();
        for (FinancialServicesData s : services) out.add(s.getType());
        return out;
    }

    @Test
    public void xTransferIsMovedUpWhenOnlineAndDroppedWhenNeverEnabled() {
        // Stores three services in order, plus a config whose xtList has one pair.
        SharedPrefs.putString(app, "FINACIAL_SERVICES_DATA", "[{\"type\":4097},{\"type\":4098},{\"type\":4099}]");
        AppConfigStore.saveAppConfig(app, "{\"xtList\":[{\"sellCur\":\"CNY\",\"buyCur\":\"JPY\"}]}");
        List<FinancialServicesData> online = FinancialServicesLoader.INSTANCE.load(app, true);
        // Loading with true moves type 4099 from third to second place and marks it online.
        // Loading with false keeps the stored order.
        assertEquals(List.of(4097, 4099, 4098), types(online));
        assertTrue(online.get(1).isOnline());
        assertEquals(List.of(4097, 4098, 4099), types(FinancialServicesLoader.INSTANCE.load(app, false)));

        SharedPrefs.putBoolean(app, "FINACIAL_IS_HAVE_EXIT_XTRANSFER", false);
        AppConfigUtil.FeatureSwitch.INSTANCE.update(app, false);
        // With this stored flag false and the switch updated to false, loading with true drops
        // type 4099 and keeps the other two in stored order.
        assertEquals(List.of(4097, 4098), types(FinancialServicesLoader.INSTANCE.load(app, true)));
    }
}
