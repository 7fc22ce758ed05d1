/*
 * Finds which country contains a longitude/latitude pair by testing it against country boundary
 * polygons parsed from a bundled JSON asset. init stores the application context, loadCountries
 * parses the asset on a background thread, and getCountryCode scans whatever list was last swapped
 * in. Registered listeners hear when a load starts and whether it succeeded.
 */
package com.velreria.geocoder.location.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.velreria.geocoder.location.model.Country;
import com.velreria.geocoder.location.geometry.GeoPoint;
import com.velreria.geocoder.location.util.AssetReader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * helper class to look up the country of a location
 */

public class LocationHelper {

    /**
     * LoadTask builds a new list on a background thread and swaps it in on the main thread when
     * done. Lookups made during a load see the previous list.
     */
    private volatile ArrayList<Country> countries = new ArrayList<>();
    private LoadTask loadTask;
    private static Context appContext;
    private String geoJson;
    private ArrayList<LocationHelper.Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onLoaded();

        void onLoading();

        void onError();
    }

    /**
     * In android, context will leak if context is used in singleton, so need to call first!
     *
     * @param context any context; only its application context is kept
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private LocationHelper() {

    }

    private static final class Holder {
        private static final LocationHelper instance = new LocationHelper();
    }

    public static LocationHelper getInstance() {
        return LocationHelper.Holder.instance;
    }


    /**
     * Linear scan; the first country whose boundary contains the point wins, and an empty string
     * means no match or nothing loaded yet.
     */
    public String getCountryCode(double lon, double lat) {
        GeoPoint currentPoint = new GeoPoint(lon, lat);
        for (Country country : countries) {
            if (country.contains(currentPoint)) {
                return country.countryId;
            }
        }
        return "";
    }

    /**
     * A running load is cancelled first, and AsyncTask then skips its onPostExecute, so only the
     * newest load swaps its list in and notifies listeners. Each call runs the task on a newly
     * created cached thread pool.
     */
    public void loadCountries() {
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new LoadTask();
        loadTask.executeOnExecutor(java.util.concurrent.Executors.newCachedThreadPool());
    }

    private class LoadTask extends AsyncTask<Void, Void, Boolean> {

        private final ArrayList<Country> loaded = new ArrayList<>();

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // The asset text is kept in geoJson after the first successful read, so later
                // reloads only parse it again.
                if (TextUtils.isEmpty(geoJson)) {
                    geoJson = AssetReader.readAsset("countriesgeocode.json", appContext);
                }
                JSONArray jsonArray = new JSONArray(geoJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Country.Parser parser = new Country.Parser();
                    Country country = parser.parse(jsonObject);
                    loaded.add(country);
                }
            } catch (Exception e) {
                // Any read or parse error ends the loop; the countries parsed before it stay in
                // loaded.
                e.printStackTrace();
                return false;
            }
            return true;

        }

        @Override
        protected void onPostExecute(Boolean succeed) {
            super.onPostExecute(succeed);
            // Runs on the main thread and swaps in the new list even after a failure, in which
            // case it holds only the countries parsed before the error.
            countries = loaded;

            for (Listener listener : listeners) {
                if (succeed) {
                    listener.onLoaded();
                } else {
                    listener.onError();
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            for (Listener listener : listeners) {
                listener.onLoading();
            }
        }
    }

    /**
     * Removing first keeps each listener registered once; add on an ArrayList returns true.
     */
    public boolean addListener(LocationHelper.Listener listener) {
        removeListener(listener);
        return this.listeners.add(listener);
    }

    public boolean removeListener(Listener listener) {
        if (listeners.contains(listener)) {
            return listeners.remove(listener);
        }
        return false;
    }
}
