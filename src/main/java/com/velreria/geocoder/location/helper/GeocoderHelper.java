/*
 * Supplies the device position and location-permission handling through one shared instance.
 * initialize stores a static LocationManager that requestLocation needs, and getCoordinates calls
 * requestLocation and returns the last known fix it found. The instance registers itself for
 * updates, but its listener callbacks do nothing, so a position comes only from
 * getLastKnownLocation at call time. The permission and settings helpers use the Context, Activity
 * or Fragment passed to them, not the stored manager.
 */
package com.velreria.geocoder.location.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * location helper class
 */
public class GeocoderHelper implements LocationListener {

    private static LocationManager locationManager;

    /**
     * On API 29 exactly, background location is added, so hasPermissions then also needs it; every
     * other level checks only fine and coarse location.
     */
    String[] permissions = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
            ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private GeocoderHelper() {
    }

    private static final class Holder {
        private static final GeocoderHelper instance = new GeocoderHelper();
    }

    /**
     * Must run before requestLocation; until then locationManager is null, and the exception this
     * causes is caught there, leaving lastLocation unchanged.
     */
    public static void initialize(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static GeocoderHelper getInstance() {
        return GeocoderHelper.Holder.instance;
    }

    private Location lastLocation;

    private Location getLocation() {
        requestLocation();
        return lastLocation;
    }


    /**
     * Tries the network provider, else GPS, registering for updates at most every 600000 ms and
     * 10000 m, then reads that provider's cached fix. When the network provider is on but has no
     * cached fix, GPS is skipped and the best enabled provider for a default Criteria is tried the
     * same way. Any exception is printed and swallowed, and lastLocation keeps whatever was
     * assigned before it.
     */
    @SuppressLint("MissingPermission")
    public void requestLocation() {

        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 600000, 10000, this);
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 600000, 10000, this);
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            if (lastLocation == null) {
                String bestProvider = locationManager.getBestProvider(new Criteria(), true);
                locationManager.requestLocationUpdates(bestProvider,
                        600000, 10000, this);
                lastLocation = locationManager.getLastKnownLocation(bestProvider);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens this app's system details page through startActivityForResult with request code 777,
     * so the result comes back to the activity's onActivityResult.
     */
    public void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 777);
    }

    public void openLocationSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * True when the network or the GPS provider is switched on.
     */
    public boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }


    /**
     * Both overloads use request code 123; below API 23 nothing is requested.
     */
    public void requestPermissions(Fragment fragment) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermissions(permissions, 123);
        }

    }

    public void requestPermissions(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, 123);
        }

    }

    /**
     * True only when every listed permission, background location included on API 29, is granted.
     */
    public boolean hasPermissions(Context context) {
        // Every entry is checked against this package, and one denied entry makes the result
        // false.
        PackageManager pm = context.getPackageManager();
        boolean location = true;
        for (String permission : permissions) {
            if (pm.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                location = false;
            }
        }
        return location;
    }


    /**
     * Returns {longitude, latitude}, the x-then-y order GeoPoint takes, or null when no provider
     * had a cached fix.
     */
    public double[] getCoordinates() {
        Location location = getLocation();
        if (location != null) {
            return new double[]{location.getLongitude(), location.getLatitude()};
        } else {
            return null;
        }

    }



    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

}
