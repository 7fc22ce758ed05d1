/*
 * Runs the app end to end under Robolectric as a single test. start brings up the StandInServer,
 * applies the home, agree and screen system properties, and opens the manifest's launcher
 * activity. open builds an activity from an intent and lets the looper settle. follow keeps
 * opening the activities each screen starts by itself, for up to three hops, and an optional named
 * screen is reached through BaseApplication.jumpToActivity. show prints every visible text of the
 * final screen and its dialogs, and draws them into target/screen.png; the NATIVE graphics mode is
 * what makes that drawing produce real pixels.
 */
package com.velreria.xtransfer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.annotation.Config;

import server.StandInServer;
import velreria.base.feature.BaseApplication;
import velreria.setting.feature.currency.CurrencySettings;

/**
 * The start command (README): runs the app under Robolectric from the manifest's Application and
 * launcher activity with the server stand-in, follows the screens that the app opens on its own,
 * prints the texts that the screen and its dialogs show and saves a picture of them to
 * target/screen.png.
 * -Dhome=MAIN|XTRANSFER|ETRANSFER presets the home page setting, -Dagree accepts the privacy
 * agreement, -Dscreen=NAME then opens that screen through the app's own router.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BuglyBaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Context context = ApplicationProvider.getApplicationContext();
        // An empty home leaves the stored setting alone; otherwise MAIN, for example, becomes
        // KEY_SETTING_HOME_PAGE_MAIN.
        String home = System.getProperty("home", "");
        if (!home.isEmpty()) {
            CurrencySettings.INSTANCE.setHomePageValue(context, "KEY_SETTING_HOME_PAGE_" + home);
        }
        // Runs before the launcher opens, because a screen may build the earth view that reads
        // these fields.
        glesTwoDevice();
        // The launch intent names the launcher activity, and open loads that class and builds it.
        Activity screen = follow(open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())));
        if (System.getProperty("agree") != null) {
            // Clicks ok on every showing dialog that has the button; dialogs without it are left
            // open.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View ok = dialog.findViewById(com.velreria.base.feature.R.id.ok_buttton);
                if (dialog.isShowing() && ok != null) {
                    ok.performClick();
                }
            }
            // Accepting may start further screens, so they are followed too.
            screen = follow(screen);
        }
        String name = System.getProperty("screen", "");
        if (!name.isEmpty()) {
            ((BaseApplication) screen.getApplication()).jumpToActivity(screen, name, null, null, null);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                throw new IllegalArgumentException("The router knows no screen named " + name);
            }
            screen = follow(open(next));
        }
        show(screen);
    }

    private static Activity open(Intent intent) throws Exception {
        // The class must exist in this build and be an Activity, or asSubclass throws. The intent
        // must name a component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens what the screen started by itself (a splash, the configured home page), as the system would. */
    private static Activity follow(Activity screen) throws Exception {
        // Stops after three hops, so two screens that start each other cannot loop forever.
        for (int hops = 0; hops < 3; hops++) {
            Intent next;
            do {
                next = shadowOf(screen).getNextStartedActivity();
            } while (next != null && (next.getComponent() == null || !isBuilt(next.getComponent().getClassName())));
            if (next == null) {
                break;
            }
            System.out.println("opened on its own: " + next.getComponent().getClassName());
            screen = open(next);
        }
        return screen;
    }

    /**
     * Class.forName also initialises the class; a missing class is logged and reported as not
     * built.
     */
    private static boolean isBuilt(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            System.out.println("not in this build: " + className);
            return false;
        }
    }

    /** Lets the server answer and the delayed steps (the pop-up and upgrade checks) run. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 50ms real sleep and 100ms of looper time: one second of wall clock
        // and two seconds of simulated time for delayed steps.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Robolectric has no EGL: the device's GL ES version is given as Rajawali reads it (the earth view asks). */
    private static void glesTwoDevice() throws Exception {
        // Reflection sets Rajawali's private static fields: a major version of 2, plus the checked
        // flag so the check counts as already done.
        Class<?> capabilities = Class.forName("org.rajawali3d.util.Capabilities");
        Field version = capabilities.getDeclaredField("mGLESMajorVersion");
        version.setAccessible(true);
        version.set(null, 2);
        Field checked = capabilities.getDeclaredField("sGLChecked");
        checked.setAccessible(true);
        checked.set(null, true);
    }

    /** The screen with the dialogs that show over it, oldest first. */
    private static void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName());
        print(root);
        // A view that has not been laid out has zero size, and 480×800 is used then.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs whose context unwraps to this screen are drawn, in the order
            // ShadowDialog recorded them.
            if (dialog.isShowing() && activityOf(dialog.getContext()) == screen) {
                View window = dialog.getWindow().getDecorView();
                System.out.println("dialog: " + dialog.getClass().getName());
                print(window);
                // Each dialog first dims everything drawn so far with translucent black, then is
                // drawn centred on the canvas.
                canvas.drawColor(0x66000000);
                // save and restore keep one dialog's translation from shifting the next.
                canvas.save();
                canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        File png = new File("target/screen.png");
        // Creates target/ if it is missing; each run overwrites the file.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static Context activityOf(Context context) {
        // Dialog contexts are often wrappers. Unwrapping stops at the first Activity, or at a
        // context that is not a wrapper, which then never equals the screen.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** Every text that is shown, in layout order. */
    private static void print(View view) {
        // Prints only shown, non-empty TextViews, depth first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
