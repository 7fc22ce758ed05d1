/*
 * Robolectric checks of the ui module's density conversion and status-bar binding. The first test
 * runs at hdpi, density 1.5, so each dp value maps to a known pixel count. The second binds one
 * view twice to show that the status-bar padding is added only once.
 */
package com.velreria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velreria.ui.cardview.CardView;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.ui.util.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UiHelpersTest {

    @Test
    @Config(qualifiers = "hdpi")
    public void dpConvertsAtTheScreenDensityRoundedToTheNearestPixel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An anonymous subclass supplies the three callbacks; the corner radii are read from its
        // defaults.
        CardView card = new CardView(activity) {
            public void onExpand() {}
            public void onCollapse() {}
            public void onDrag() {}
        };
        // 14dp at density 1.5 is 21px
        assertEquals(21, card.getLeftTopCornerRadius());
        assertEquals(21, card.getRightTopCornerRadius());
        // 0.5dp × 1.5 gives 0.75px, which rounds to 1. 1dp gives 1.5, which rounds to 2, and 3dp
        // gives 4.5, which rounds to 5.
        assertEquals(1, DensityUtils.dp2px(activity, 0.5f));
        assertEquals(2, DensityUtils.dp2px(activity, 1));
        assertEquals(5, DensityUtils.dpToPx(activity, 3));
    }

    @Test
    public void bindPadsTheViewOnceBelowATransparentStatusBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View title = new View(activity);
        title.setPadding(3, 0, 3, 7);
        ActivityViewBinder.bind(activity, title);
        // The second bind must not add the status-bar height again.
        ActivityViewBinder.bind(activity, title);

        int statusBar = ActivityViewBinder.getStatusBarHeight(activity);
        assertTrue(statusBar > 0);
        // The top padding becomes exactly the status-bar height, replacing the original 0, while
        // the bottom keeps its 7.
        assertEquals(statusBar, title.getPaddingTop());
        assertEquals(7, title.getPaddingBottom());
        // The layout-fullscreen flag lets content draw under the status bar, which is why the view
        // needs the padding.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
    }
}
