/*
 * Launches ImageBrowseActivity with three image URIs and a start index. It checks that the title
 * counter follows the pager and that leaving the activity hands the same list back with RESULT_OK.
 */
package com.velreria.base.feature.image_browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.velreria.base.feature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageBrowseActivityTest {

    @Test
    public void pagesThroughTheImagesAndHandsTheListBack() {
        // Three entries are passed under "extra_images"; index 1 under "extra_index" selects the
        // second image.
        ArrayList<String> images = new ArrayList<>(Arrays.asList("file:///a.jpg", "file:///b.jpg", "file:///c.jpg"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImageBrowseActivity.class);
        intent.putStringArrayListExtra("extra_images", images);
        intent.putExtra("extra_index", 1);
        ImageBrowseActivity activity = Robolectric.buildActivity(ImageBrowseActivity.class, intent).setup().get();

        // The title is the one-based position over the count, so index 1 of 3 reads "2/3".
        assertEquals("2/3", activity.getTitle().toString());
        ViewPager pager = activity.findViewById(R.id.image_vp);
        assertEquals(1, pager.getCurrentItem());
        // The title is updated as soon as the page changes; no looper idle is needed before the
        // check.
        pager.setCurrentItem(2);
        assertEquals("3/3", activity.getTitle().toString());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        // Robolectric's back press marks the activity finished without calling its finish(), which
        // a device's back press calls; that is where the list is handed back.
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned list must equal the one passed in, compared by content.
        assertEquals(images, shadowOf(activity).getResultIntent().getStringArrayListExtra("IMAGE_LIST"));
    }
}
