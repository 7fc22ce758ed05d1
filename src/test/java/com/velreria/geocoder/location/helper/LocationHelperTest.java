/*
 * Loads the country shapes through LocationHelper and checks that a longitude and latitude resolve
 * to a country code. Loading reports to a listener, so the test polls until onLoaded while
 * advancing the main looper. A point over open sea gives an empty code.
 */
package com.velreria.geocoder.location.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @Test
    public void countriesLoadFromTheAssetAndAPointFindsItsCountry() throws Exception {
        LocationHelper.init(ApplicationProvider.getApplicationContext());
        LocationHelper helper = LocationHelper.getInstance();
        AtomicBoolean loaded = new AtomicBoolean();
        helper.addListener(new LocationHelper.Listener() {
            @Override
            public void onLoaded() {
                loaded.set(true);
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onError() {
            }
        });
        helper.loadCountries();
        // Waits at most 500 rounds of 10 ms, about five seconds. The sleep lets background work
        // run, and idling the main looper delivers what it posted.
        for (int i = 0; i < 500 && !loaded.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }

        // getCountryCode takes longitude first, then latitude.
        assertEquals("JP", helper.getCountryCode(139.69, 35.69));
        assertEquals("AU", helper.getCountryCode(151.2, -33.87));
        assertEquals("HK", helper.getCountryCode(114.17, 22.32));
        assertEquals("", helper.getCountryCode(-40.0, 30.0));
    }
}
