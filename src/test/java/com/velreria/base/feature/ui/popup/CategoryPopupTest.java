/*
 * Shows CategoryPopup at a button anchor with two options, then clicks the second row. It checks
 * that the listener receives that same option object, that the option is marked selected, and that
 * the popup closes.
 */
package com.velreria.base.feature.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.velreria.base.feature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryPopupTest {

    /**
     * Builds an option with only its name set.
     */
    private static CategoryOption option(String name) {
        CategoryOption option = new CategoryOption();
        option.setName(name);
        return option;
    }

    @Test
    public void choosingARowMarksItAndTellsTheListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Button anchor = new Button(activity);
        activity.setContentView(anchor);
        List<CategoryOption> options = Arrays.asList(option("Bank"), option("Alipay"));
        // A one-element array lets the lambda record the chosen option.
        final CategoryOption[] chosen = {null};
        CategoryPopup popup = new CategoryPopup(activity, options);
        popup.setListener(option -> chosen[0] = option);
        popup.show(anchor);
        assertTrue(popup.isShowing());
        assertEquals(2, popup.getCategoryCount());

        ListView list = popup.getContentView().findViewById(R.id.category_list);
        // Idles the main looper so work posted by show has run before the row is clicked.
        ShadowLooper.idleMainLooper();
        // Passes the adapter's row view with position 1 and id 1, so the listener sees the second
        // option.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // assertSame requires the very instance from the list, not an equal copy.
        assertSame(options.get(1), chosen[0]);
        assertTrue(options.get(1).isSelected());
        assertFalse(popup.isShowing());
    }
}
