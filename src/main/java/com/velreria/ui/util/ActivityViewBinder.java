/*
 * Reads system bar and display sizes from Android resources and window metrics, and switches an
 * activity window between normal and edge-to-edge layout with a transparent status bar. bind pairs
 * the layout switch with top padding so a chosen view sits below the bar; unbind reverses only the
 * layout flags.
 */
package com.velreria.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar, navigation bar and screen sizes of an activity's window, and binding a view under a
 * transparent status bar.
 */
public class ActivityViewBinder {

    /**
     * Layout fullscreen lets the content extend under the status bar, and layout stable keeps the
     * insets the same as the bars show and hide.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /**
     * Makes the activity draw under a transparent status bar and pads the view's top by the
     * status bar height, so its content stays clear of the bar.
     */
    public static void bind(Activity activity, View view) {
        // The window is switched first; the padding then keeps this view's content below the now
        // transparent bar.
        setImmersive(activity, true);
        fitStatusBar(activity, view);
    }

    /**
     * Makes the window of an Activity context draw under a transparent status bar; other contexts
     * are left alone.
     */
    public static void bind(Context context) {
        if (context instanceof Activity) {
            setImmersive((Activity) context, true);
        }
    }

    /**
     * Undoes bind(Context).
     */
    public static void unbind(Context context) {
        if (context instanceof Activity) {
            setImmersive((Activity) context, false);
        }
    }

    public static void setImmersive(Activity activity, boolean immersive) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (immersive) {
            // The OR keeps any visibility flags that are already set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | IMMERSIVE_FLAGS);
            // setStatusBarColor only takes effect when the window draws its own system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Only the two layout flags are cleared; the window flag and the transparent color
            // stay, so content no longer lies under the bar but the bar keeps its color.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~IMMERSIVE_FLAGS);
        }
    }

    /**
     * Turns the translucent status bar flag on or off.
     */
    public static void setWindowFlag(Activity activity, boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Sets the view's top padding to the status bar height; calling it again does not add more.
     */
    public static void fitStatusBar(Activity activity, View view) {
        if (view == null) return;
        // Left, right and bottom padding are kept, and any top padding set by the layout is
        // replaced.
        view.setPadding(view.getPaddingLeft(), getStatusBarHeight(activity), view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Does the same as fitStatusBar.
     */
    public static void fitView(Activity activity, View view) {
        fitStatusBar(activity, view);
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    /**
     * The real height of the display, system bars included.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics counts the area under the system bars, unlike getMetrics.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * True when the device has a navigation bar and the window shows its background view.
     */
    public static boolean isNavigationBarShown(Context context, Window window) {
        // A height of zero means the device has no navigation bar dimension, so the view lookup is
        // skipped.
        if (getNavigationBarHeight(context) <= 0) return false;
        View navigationBar = window.getDecorView().findViewById(android.R.id.navigationBarBackground);
        return navigationBar != null && navigationBar.getVisibility() == View.VISIBLE;
    }

    private static int getSystemDimension(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, so a missing dimension gives 0 instead of
        // throwing.
        int resourceId = context.getResources().getIdentifier(name, "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
