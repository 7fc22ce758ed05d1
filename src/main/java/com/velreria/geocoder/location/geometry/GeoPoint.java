/*
 * Keeps a fixed coordinate pair in public final fields; toString prints it as "(x, y)", e.g.
 * "(2.5, 48.0)".
 */
package com.velreria.geocoder.location.geometry;

/**
 * A point of a boundary: x is the longitude and y the latitude.
 */
public class GeoPoint {

    public final double x;
    public final double y;

    public GeoPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
