/*
 * Touch helpers working in screen coordinates: one drops focus from an EditText when a press lands
 * outside it, the other tests whether a point lies within a view's measured bounds.
 */
package com.velreria.base.feature.analytics;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class TouchUtils {
    public static void clearFocusOnOutsideTouch(MotionEvent event, Activity activity) {
        // Acts only on ACTION_DOWN, and only when the focused view is an EditText. Raw coordinates
        // are used because the visible rect is global.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = activity.getCurrentFocus();
            if (v != null && v instanceof EditText) {
                // 点击区域在焦点输入框外时清空焦点
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                }
            }
        }
    }

    /**
     * Bounds are inclusive on all edges. Example: a view at (100,200) measuring 50x40 accepts x
     * from 100 to 150 and y from 200 to 240. A null view gives false.
     */
    public static boolean isPointInsideView(View v, int x, int y) {
        if (null == v) {
            return false;
        }
        int loc[] = new int[2];
        v.getLocationOnScreen(loc);
        int ltx = loc[0];
        int lty = loc[1];
        int rx = ltx + v.getMeasuredWidth();
        int ry = lty + v.getMeasuredHeight();
        return (y >= lty && y <= ry) && (x >= ltx && x <= rx);
    }
}
