/*
 * Checks that ZTCacheData keeps its state in storage shared across instances. That state is the
 * batch keys in creation order with their item lists, plus the device-posted flag, the app-setting
 * flag and the app version. Each test writes through one instance and reads through a fresh one
 * built on the same Application.
 */
package com.velreria.ztanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZTCacheDataTest {

    @Test
    public void batchIsKeptUnderItsKeyUntilRemoved() {
        ZTCacheData cache = new ZTCacheData(RuntimeEnvironment.getApplication());
        // Only the first key gets data, yet both appear in getKeys. Generating a key therefore
        // registers it even before anything is saved.
        String first = cache.generateKey();
        String second = cache.generateKey();
        ArrayList<LinkedHashMap<String, Object>> items = new ArrayList<>();
        LinkedHashMap<String, Object> item = new LinkedHashMap<>();
        item.put("event", "open");
        items.add(item);
        cache.saveObject(items, first);

        // a fresh instance reads what the first one stored
        ZTCacheData again = new ZTCacheData(RuntimeEnvironment.getApplication());
        // Keys come back in the order they were generated, as the list's toString shows.
        assertEquals("[" + first + ", " + second + "]", again.getKeys().toString());
        assertEquals("open", again.getDataList(first).get(0).get("event"));
        // A key with nothing saved yields an empty list rather than null.
        assertTrue(again.getDataList(second).isEmpty());

        again.removeKey(first);
        // A removal made through one instance is seen by the other, and the removed key's data is
        // gone too.
        assertEquals("[" + second + "]", cache.getKeys().toString());
        assertTrue(cache.getDataList(first).isEmpty());
    }

    @Test
    public void devicePostAndVersionPersist() {
        ZTCacheData cache = new ZTCacheData(RuntimeEnvironment.getApplication());
        // Fresh storage starts with the device not posted and the app setting on.
        assertFalse(cache.isDevicePosted());
        assertTrue(cache.isAppSetting());
        cache.markDevicePosted();
        cache.setAppVersion("1.5.0");
        ZTCacheData again = new ZTCacheData(RuntimeEnvironment.getApplication());
        assertTrue(again.isDevicePosted());
        assertEquals("1.5.0", again.getAppVersion());
    }
}
