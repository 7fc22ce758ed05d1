/*
 * Holds one region's display text and the list of its city names, built from a JSON object by the
 * nested RegionParser, which RegionManager calls once for each array element.
 */
package com.velreria.account.region;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 区域
 */

public class Region {

    private String text;
    private List<String> cities;

    public List<String> getCities() {
        return cities;
    }

    public String getText() {
        return text;
    }

    public void setCities(List<String> cities) {
        this.cities = cities;
    }

    public void setId(String id) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public static final class RegionParser {
        /**
         * Reads the strings "id" and "text" and the array "city", whose elements are objects each
         * contributing their own "text"; for {"id":"1","text":"A","city":[{"text":"B"}]} the
         * result has text A and cities [B].
         */
        public Region parse(JSONObject json) {
            try {
                Region region = new Region();
                region.setId(json.getString("id"));
                region.setText(json.getString("text"));
                List<String> cities = new ArrayList<>();
                JSONArray cityArray = json.getJSONArray("city");
                for (int i = 0; i < cityArray.length(); i++) {
                    cities.add(cityArray.getJSONObject(i).getString("text"));
                }
                region.setCities(cities);
                return region;
            } catch (Exception e) {
                // A missing key or wrong type ends here, so the caller receives null instead of a
                // Region.
                e.printStackTrace();
                return null;
            }
        }
    }
}
