/*
 * A test Application that both settings tests name in @Config: it starts as the app does and
 * resolves screen names to explicit Intents through SCREENS. Its static helpers drive Activities
 * with Robolectric. open builds each screen through an ActivityController and records it in
 * CONTROLLERS, so that resume can later drive that same screen's lifecycle; next, clickRow and
 * texts read and operate the screens. forget must run after every test, because both the
 * BaseApplication instance and CONTROLLERS are static and would otherwise carry over.
 */
package velreria.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import velreria.base.feature.ApplicationReset;
import velreria.base.feature.BaseApplication;
import velreria.base.feature.network.NetworkListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * Routes the names that the settings and personal-centre screens ask for to the Intent that the
 * app's router (com.velreria.xtransfer.BaseApplication.createIntent) is to build: an explicit
 * Intent to the class.
 */
public class SettingsTestApp extends BaseApplication {
    /**
     * Keys are the names that screens pass to createIntent, and values are full class names. Keys
     * need not match class names: CurrencyDefaultSettingForRealRateActivity leads to
     * RealRateCurrencyDefaultSettingActivity, and BaseWebActivity to BaseWebAnimationActivity.
     */
    static final Map<String, String> SCREENS = new HashMap<>();
    /**
     * Keyed by Activity instance. An Activity not opened through open has no entry, and resume
     * then throws.
     */
    static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    static {
        // Prefix shared by the setting module's screens; the other entries are written in full.
        String s = "velreria.setting.feature.ui.";
        SCREENS.put("MoreSettingActivity", s + "MoreSettingActivity");
        SCREENS.put("LanguageActivity", s + "language.LanguageActivity");
        SCREENS.put("CustomHomePageActivity", s + "customhomepage.CustomHomePageActivity");
        SCREENS.put("PreciousMetalActivity", s + "preciousmetal.PreciousMetalActivity");
        SCREENS.put("MarketDisplayColorActivity", s + "marketdisplaycolor.MarketDisplayColorActivity");
        SCREENS.put("CalculatorDecimalSettingActivity", s + "decimal.CalculatorDecimalSettingActivity");
        SCREENS.put("RealTimeDecimalSettingActivity", s + "decimal.RealTimeDecimalSettingActivity");
        SCREENS.put("DecimalValueActivity", s + "decimal.DecimalValueActivity");
        SCREENS.put("CurrencyDefaultValueActivity", s + "currencydefault.CurrencyDefaultValueActivity");
        SCREENS.put("CurrencyDefaultSettingForRealRateActivity", s + "currencydefault.RealRateCurrencyDefaultSettingActivity");
        SCREENS.put("VersionTermsActivity", "velreria.personal.message.feature.version.VersionTermsActivity");
        SCREENS.put("HomePageActivity", "com.velreria.home_page.feature.HomePageActivity");
        SCREENS.put("BaseWebActivity", "velreria.base.feature.web.BaseWebAnimationActivity");
        SCREENS.put("XRemitActivity", "com.velreria.xtransfer.feature.xremit.XRemitActivity");
        SCREENS.put("FeedbackActivity", "com.velreria.feedback.feature.FeedbackActivity");
        SCREENS.put("UserInfoActivity", "com.velreria.xtransfer.feature.personal_center.userinfo.UserInfoActivity");
    }

    /** Starts as the app does (com.velreria.xtransfer.BaseApplication.onCreate). */
    @Override
    public void onCreate() {
        // super.onCreate runs first, then init with fixed arguments. The listener ignores
        // connectivity changes.
        super.onCreate();
        init(this, "com.velreria.xtransfer", "af", "key", "channel", "token", "wx", "wb", "xremit",
                "XTransfer", new NetworkListener() {
                    @Override public void onConnected() { }
                    @Override public void onDisconnected() { }
                }, false, "umeng", false);
    }

    @Override
    public Intent createIntent(Context context, String activityName) {
        // A name that is not in SCREENS gives null rather than an Intent.
        String cls = SCREENS.get(activityName);
        // setClassName with a Context takes that context's package, so a class in any Java package
        // resolves inside the one test app.
        return cls == null ? null : new Intent().setClassName(context, cls);
    }

    /** BaseApplication.instance is write-once; each test gets a new Application. */
    public static void forget() throws Exception {
        ApplicationReset.forget();
        // Clearing the map keeps finished Activities of an earlier test from being held or
        // resumed.
        CONTROLLERS.clear();
    }

    /** Opens the screen that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // The Intent must be explicit, since one with no component throws here. The cast is
        // unchecked, so a wrong T fails only where the caller uses the result.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, post-create and resume and makes the view visible, so the
        // returned screen is resumed and laid out.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** The screen comes back to the front, as after the screen that it started has closed. */
    public static void resume(Activity activity) {
        // The screen is already resumed, so it is paused first; onResume then runs again, which is
        // where the tests expect labels to refresh.
        CONTROLLERS.get(activity).pause().resume();
    }

    public static Intent next(Activity activity) {
        // Takes the next Intent that the activity started and removes it from the queue; gives
        // null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void clickRow(RecyclerView list, int position) {
        // Scrolling brings the row into view if it is off screen, and idling the main looper lets
        // the layout run before the holder is looked up. Otherwise the lookup could give null and
        // the click would throw.
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Every text that the view shows, its children's included. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Walks the views pre-order and depth first, so a view's own text comes before its
        // children's; this fixes what get(0) means in the tests.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
