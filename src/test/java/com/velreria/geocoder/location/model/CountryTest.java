/*
 * Parses a country with Country.Parser from GeoJSON-style geometry and checks which points it
 * contains, for a polygon with a hole and for a multi-polygon. lookup takes each point as an x, y
 * pair for GeoPoint and returns one flag per point, in order.
 */
package com.velreria.geocoder.location.model;

import static org.junit.Assert.assertEquals;

import com.velreria.geocoder.location.geometry.GeoPoint;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryTest {

    private static boolean[] lookup(String json, double[]... points) throws Exception {
        Country country = new Country.Parser().parse(new JSONObject(json));
        boolean[] found = new boolean[points.length];
        for (int i = 0; i < points.length; i++) {
            found[i] = country.contains(new GeoPoint(points[i][0], points[i][1]));
        }
        return found;
    }

    @Test
    public void polygonWithAHoleHoldsOnlyPointsOutsideTheHole() throws Exception {
        String json = "{\"id\":\"A\",\"name\":\"A\",\"geometry\":{\"type\":\"Polygon\",\"coordinates\":["
                + "[[0,0],[10,0],[10,10],[0,10],[0,0]],[[4,4],[6,4],[6,6],[4,6],[4,4]]]}}";
        // (2,5) lies inside the outer square, (5,4.5) falls in the 4 to 6 hole, and (11,5) is past
        // the outer edge.
        boolean[] found = lookup(json, new double[]{2, 5}, new double[]{5, 4.5}, new double[]{11, 5});
        assertEquals("[true, false, false]", java.util.Arrays.toString(found));
    }

    @Test
    public void multiPolygonHoldsPointsOfEachPartButNotBetweenThem() throws Exception {
        String json = "{\"id\":\"B\",\"name\":\"B\",\"geometry\":{\"type\":\"MultiPolygon\",\"coordinates\":["
                + "[[[20,0],[30,0],[30,10],[20,10],[20,0]]],[[[40,0],[50,0],[45,10],[40,0]]]]}}";
        // (25,5) is in the first square, (45,3) is in the triangle, and (35,5) is in the gap
        // between them.
        boolean[] found = lookup(json, new double[]{25, 5}, new double[]{45, 3}, new double[]{35, 5});
        assertEquals("[true, true, false]", java.util.Arrays.toString(found));
    }
}
