/*
 * Pairs a country id with a boundary polygon and builds both from one JSON feature object. Parser
 * reads the id and the geometry coordinates and feeds every ring into a single Polygon.Builder, so
 * contains tests a point against all rings together by their combined crossing count.
 */
package com.velreria.geocoder.location.model;

import android.text.TextUtils;

import com.velreria.geocoder.location.geometry.GeoPoint;
import com.velreria.geocoder.location.geometry.Polygon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Country {
    public String countryId;
    public Polygon boundary;

    public boolean contains(GeoPoint point) {
        return boundary != null && boundary.contains(point);
    }


    public static final class Parser {

        /**
         * Throws JSONException when the id, name or geometry fields are missing; a ring of fewer
         * than three points makes the builder throw a RuntimeException.
         */
        public Country parse(JSONObject jsonObject) throws JSONException {
            Country country = new Country();
            country.countryId = jsonObject.getString("id");
            if (jsonObject.has("iso_a2")) {
                String countryCode = jsonObject.getString("iso_a2");
            }
            String name = jsonObject.getString("name");
            JSONObject geometry = jsonObject.getJSONObject("geometry");
            String geoType = geometry.getString("type");
            JSONArray geoArray = geometry.getJSONArray("coordinates");
            Polygon.Builder builder = new Polygon.Builder();
            for (int j = 0; j < geoArray.length(); j++) {

                JSONArray coordinatesArray;
                // For a Polygon, each coordinates entry is a ring; for any other type, each entry
                // is taken as a polygon and only its first ring is read.
                if (TextUtils.equals("Polygon", geoType)) {
                    coordinatesArray = geoArray.getJSONArray(j);
                } else {
                    coordinatesArray = geoArray.getJSONArray(j).getJSONArray(0);
                }

                for (int i = 0; i < coordinatesArray.length(); i++) {
                    JSONArray jsonArray = coordinatesArray.getJSONArray(i);
                    // Each position is read as [x, y], matching the GeoPoint(lon, lat) built in
                    // the lookup.
                    builder.addPoint(new GeoPoint(jsonArray.getDouble(0), jsonArray.getDouble(1)));
                }
                // Every ring but the last is closed and checked here; build() closes and checks the
                // last. A ring that does not repeat its first point gets a closing edge.
                if (j < geoArray.length() - 1) {
                    builder.close();
                }

            }

            country.boundary = builder.build();
            return country;
        }


    }
}
