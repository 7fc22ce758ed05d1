/*
 * Shows and hides the soft keyboard through InputMethodManager, and judges whether it is open by
 * comparing the decor view height with the visible window frame. That check subtracts the
 * navigation bar height, taken as the gap between the real and the usable display height, so the
 * bar alone does not count as a keyboard. The hide helpers use a view's window token, so that view
 * must be attached to a window.
 */
package com.velreria.base.feature.analytics;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void hideSoftInput(Activity activity, View focusView) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // focusView must be non-null; its window token picks the window whose keyboard is
            // hidden.
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    public static boolean isSoftInputShown(Activity activity) {
        if (activity == null) {
            return false;
        }

        int decorViewHeight = activity.getWindow().getDecorView().getHeight();
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // Example: decor 2400, visible bottom 1500, bar 126 gives 900 > 126, so true. With no
        // keyboard the bottom is 2274, and 126 > 126 is false.
        return decorViewHeight - outRect.bottom > KeyboardUtils.getNavigationBarHeight(activity);
    }

    public static void showSoftInput(EditText editView) {
        editView.setFocusable(true);
        editView.setFocusableInTouchMode(true);
        // Focus is requested before showSoftInput because the input method is shown for the
        // focused view.
        editView.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editView.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(editView.getWindowToken(), 0);
            inputManager.showSoftInput(editView, 0);
        }
    }

    public static void hideSoftInputFromView(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Difference between the real display height and the usable height
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static int getNavigationBarHeight(Activity activity) {
        int navigationBarHeight = 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // usableHeight is read before getRealMetrics overwrites the same metrics object.
        final int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        final int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            // Example: real 2400 and usable 2274 give 126. Equal heights leave 0.
            navigationBarHeight = realHeight - usableHeight;
        }
        return navigationBarHeight;
    }
}
