/*
 * Inflates GuideView from its layout and fills it with three pages. The test checks that the pager
 * and the row of dots stay in step, and that skipping calls the listener and clears the
 * first-launch flag in GuidePrefs.
 */
package com.velreria.base.feature.ui.guid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.velreria.base.feature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideViewTest {

    @Test
    public void guidePagesFollowTheDotsAndSkipMarksItShown() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Inflated with no parent, then set as the activity content so it is attached to a window.
        GuideView guide = (GuideView) LayoutInflater.from(activity).inflate(R.layout.base_view_guide, null);
        activity.setContentView(guide);
        final boolean[] skipped = {false};
        guide.setListener(new GuideListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onSkip() {
                skipped[0] = true;
            }
        });
        // setData takes one drawable followed by the pages; three GuideItems give three pages and
        // three dots.
        guide.setData(R.drawable.base_ripple_rounded_oval_bg,
                new GuideItem("One", "First", R.drawable.base_drawer_setting),
                new GuideItem("Two", "Second", R.drawable.base_drawer_setting),
                new GuideItem("Three", "Third", R.drawable.base_drawer_setting));

        ViewPager pager = guide.findViewById(R.id.viewPager);
        LinearLayout dots = guide.findViewById(R.id.pointContainerLl);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // Moving to page 2 selects dot 2 and deselects dot 0.
        pager.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());

        // The first-launch flag starts true with fresh preferences; the skip click must clear it.
        assertTrue(GuidePrefs.isFirstLaunch(activity));
        guide.findViewById(R.id.skipTv).performClick();
        assertTrue(skipped[0]);
        assertFalse(GuidePrefs.isFirstLaunch(activity));
    }
}
