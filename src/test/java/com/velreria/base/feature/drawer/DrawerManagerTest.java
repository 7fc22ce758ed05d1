/*
 * Exercises DrawerManager in a bare activity. The test fills DrawerData and attaches a listener
 * that appends a token for each callback. It opens the drawer, clicks the name, the setting button
 * and the first menu row, and checks the click order as one string. It then closes the drawer and
 * drives the close by idling and drawing frames until isOpen turns false.
 */
package com.velreria.base.feature.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.base.feature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DrawerManagerTest {

    @Test
    public void drawerShowsTheAccountAndReportsMenuClicks() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The content is an empty FrameLayout; the drawer views below are looked up through the
        // activity.
        activity.setContentView(new FrameLayout(activity));
        DrawerManager drawer = new DrawerManager(activity, null);
        DrawerData data = new DrawerData();
        data.name = "Lin";
        // A masked number still counts, since hasPhoneNumber is expected to be true.
        data.phone = "138****0000";
        // The item id is the ORDER ordinal, and onItemClick reports that same id back.
        data.menuItems.add(new DrawerItem(DrawerManager.DrawerMenuId.ORDER.ordinal(), R.drawable.base_drawer_setting, "Orders"));
        drawer.setDrawerData(data);
        final StringBuilder clicks = new StringBuilder();
        drawer.setListener(new DrawerView.DrawerListener() {
            @Override
            public void onItemClick(DrawerItem item) {
                // No separator follows the id, so the expected string only works if the item click
                // comes last.
                clicks.append("item").append(item.getId());
            }

            @Override
            public void onProfileClick() {
                clicks.append("profile;");
            }

            @Override
            public void onSettingClick() {
                clicks.append("setting;");
            }
        });

        assertFalse(drawer.isOpen());
        drawer.open();
        // Idling the main looper lets the posted open work finish before isOpen is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.isOpen());
        assertTrue(drawer.hasPhoneNumber());

        activity.findViewById(R.id.drawer_name).performClick();
        activity.findViewById(R.id.drawer_setting).performClick();
        RecyclerView list = activity.findViewById(R.id.drawer_list);
        // A RecyclerView creates no rows until it is measured and laid out. An exact 600 by 1200
        // size gives the single row room, so getChildAt(0) is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        list.getChildAt(0).performClick();
        // The callbacks must arrive in click order: name, then setting, then the row.
        assertEquals("profile;setting;item" + DrawerManager.DrawerMenuId.ORDER.ordinal(), clicks.toString());

        drawer.close();
        // The drawer slides out as it is drawn frame by frame, and Robolectric does not draw.
        View decor = activity.getWindow().getDecorView();
        // Gives the decor view a bitmap of its own size to draw into; each draw moves the closing
        // slide forward.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Runs at most 100 frames of 16 ms, stopping as soon as the drawer reports closed.
        for (int i = 0; i < 100 && drawer.isOpen(); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
        assertFalse(drawer.isOpen());
    }
}
