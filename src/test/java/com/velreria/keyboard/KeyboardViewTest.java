/*
 * Builds a KeyboardView in a plain activity with three columns and keys from KeyboardPresets, and
 * lays it out at 300 by 400. It checks that a click reports a position, which maps to a label
 * through getCurrentNumberList. It also checks that cells split the area evenly by columns and
 * rows.
 */
package com.velreria.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardViewTest {

    /**
     * loadKeys comes before the view is attached, and idling the main looper runs layout so the
     * children and their sizes exist when the tests read them.
     */
    private KeyboardView showKeyboard(String[] labels, Integer[] icons) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeyboardView keyboard = new KeyboardView(activity);
        // Three columns is what both the click positions and the cell sizes below depend on.
        keyboard.setNumColumns(3);
        keyboard.loadKeys(labels, icons);
        activity.setContentView(keyboard, new ViewGroup.LayoutParams(300, 400));
        shadowOf(Looper.getMainLooper()).idle();
        return keyboard;
    }

    @Test
    public void pressingAKeyReportsThePresetLabelAtItsPosition() {
        KeyboardView keyboard = showKeyboard(KeyboardPresets.threeAndFourLabels, KeyboardPresets.threeAndFourIcons);
        List<String> keys = new ArrayList<>();
        keyboard.setListener(new KeyboardAdapter.KeyActionListener() {
            @Override
            public void onKeyClick(int position) {
                keys.add(keyboard.getCurrentNumberList()[position]);
            }

            @Override
            public void onKeyLongClick(int position) {
                keys.add("long " + keyboard.getCurrentNumberList()[position]);
            }
        });
        // Children 0, 9 and 11 are the first, tenth and twelfth keys, which the presets make 7, .
        // and del.
        keyboard.getChildAt(0).findViewById(R.id.key_code).performClick();
        keyboard.getChildAt(9).findViewById(R.id.key_code).performClick();
        keyboard.getChildAt(11).findViewById(R.id.key_code).performLongClick();
        // After clearListener the click on child 10 must add nothing, as the three-item list
        // expected below shows.
        keyboard.clearListener();
        keyboard.getChildAt(10).findViewById(R.id.key_code).performClick();

        assertEquals(Arrays.asList("7", ".", "long del"), keys);
    }

    @Test
    public void keysShareTheGridAndAPartialLastRowCountsAsARow() {
        // 10 keys in 3 columns make 4 rows, so each cell is 300/3 wide and 400/4 high.
        KeyboardView keyboard = showKeyboard(Arrays.copyOf(KeyboardPresets.threeAndFourLabels, 10),
                Arrays.copyOf(KeyboardPresets.threeAndFourIcons, 10));
        View cell = keyboard.getChildAt(0);
        // The width is 300 / 3 = 100. Ten keys need four rows, because the partial row counts, so
        // the height is 400 / 4 = 100 and not 400 / 3.
        assertEquals(100, cell.getLayoutParams().width);
        assertEquals(100, cell.getLayoutParams().height);
    }
}
