/*
 * Checks that the ApiConfig host getters follow the velreria.server.url system property, and
 * checks the NumberUtils helpers for header values and decimal places. Setup clears the property
 * and teardown puts it back, so the default host is seen no matter which tests ran earlier in the
 * JVM.
 */
package com.velreria.base.feature.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiConfigTest {

    // Other tests in the same JVM start the server stand-in, which sets this property.
    private String saved;

    @Before
    public void setUp() {
        // clearProperty returns the previous value, which is kept here so teardown can restore it.
        saved = System.clearProperty("velreria.server.url");
    }

    @After
    public void tearDown() {
        // An absent value is restored by clearing, because System.setProperty throws on a null
        // value.
        if (saved == null) {
            System.clearProperty("velreria.server.url");
        } else {
            System.setProperty("velreria.server.url", saved);
        }
    }

    @Test
    public void hostsFollowTheServerPropertyAndKeepTheirDefaults() {
        assertEquals("https://explorer.exchange-service.example", ApiConfig.getExplorerUrl());
        System.setProperty("velreria.server.url", "http://127.0.0.1:5000");
        assertEquals("http://127.0.0.1:5000", ApiConfig.getExplorerUrl());
        assertEquals("http://127.0.0.1:5000", ApiConfig.getAuthUrl());
        // Of the three hosts, only the private URL gets a trailing slash.
        assertEquals("http://127.0.0.1:5000/", ApiConfig.getPrivateUrl());
    }

    @Test
    public void headerValuesAndAmountsFollowTheirRules() {
        // A null input gives an empty string rather than null.
        assertEquals("", NumberUtils.toSafeString(null));
        // The non-ASCII character is percent-encoded, while the space stays as it is.
        assertEquals("Mi %E5%8D%8E", NumberUtils.toSafeString("Mi 华"));
        assertEquals("a b", NumberUtils.decode("a%20b"));
        assertTrue(NumberUtils.isWithinDecimalPlaces("12.34", 2));
        assertFalse(NumberUtils.isWithinDecimalPlaces("12.345", 2));
        // A whole number with no decimal point counts as within the limit.
        assertTrue(NumberUtils.isWithinDecimalPlaces("12", 2));
    }
}
