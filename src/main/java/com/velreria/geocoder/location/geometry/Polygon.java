package com.velreria.geocoder.location.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a polygon comprised of 1 or more Edges. Default constructor is private, therefore
 * use the static inner Builder class to construct a new polygon.
 */

public class Polygon {


    /**
     * The first added point overwrites every field. The infinities only remain in a builder with
     * no points, which build() rejects.
     */
    private static class Bounds {
        public double maxX = Double.NEGATIVE_INFINITY;
        public double minX = Double.NEGATIVE_INFINITY;
        public double maxY = Double.NEGATIVE_INFINITY;
        public double minY = Double.NEGATIVE_INFINITY;
    }

    /**
     * Edges of all rings share one list. A point inside a hole also crosses the hole's edges,
     * giving an even count.
     */
    private final List<Edge> edges;
    private final Bounds bounds;

    private Polygon(List<Edge> edges, Bounds bounds) {
        this.edges = edges;
        this.bounds = bounds;

    }


    /**
     * Intersects the two infinite lines, then requires the point to lie within both segments'
     * boxes. Parallel non-vertical edges never count as intersecting, and neither do two vertical
     * edges.
     */
    private boolean intersects(Edge a, Edge b) {
        GeoPoint p = null;
        if((!a.isVertical() && !b.isVertical()) && (a.getSlope() - b.getSlope() != 0)) {
            double x = (b.getIntercept() - a.getIntercept())/(a.getSlope() - b.getSlope());
            double y = b.getSlope() * x + b.getIntercept();
            p = new GeoPoint(x, y);
        } else if (a.isVertical() && !b.isVertical()) {
            //if A is vertical, let's try plugging A's x into b's equation
            double x = a.getStart().x;
            double slopeB = b.getSlope();
            double interceptB = b.getIntercept();

            double y = (slopeB * x) + interceptB;
            p = new GeoPoint(x, y);
        } else if(!a.isVertical() && b.isVertical()) {
            double x = b.getStart().x;
            double slopeA = a.getSlope();
            double interceptA = a.getIntercept();

            double y = (slopeA * x) + interceptA;
            p = new GeoPoint(x, y);
        } else {
            return false;
        }

        return b.containsPoint(p) && a.containsPoint(p);
    }


    private Edge createRay(GeoPoint p) {

        //build a segment from a point just left of the bounding box to the given point,
        //so we can use it to count edge crossings

        double diff = (bounds.maxX - bounds.minX)/(double)10000000;
        // Example: a width of 10 gives diff 1e-6. A zero-width polygon gives 0, so the ray then
        // starts on the boundary.
        double newMinX = bounds.minX - diff;
        GeoPoint r1 = new GeoPoint(newMinX, bounds.minY);
        return new Edge(r1, p);
    }


    private boolean inBounds(GeoPoint p) {

        if(p.x < bounds.minX || p.x > bounds.maxX) {
            return false;
        }

        if(p.y < bounds.minY || p.y > bounds.maxY) {
            return false;
        }
        return true;
    }

    /**
     * Returns whether or not a point is inside this polygon
     * @param p point to check
     * @return whether the point is in this polygon
     */
    public boolean contains(GeoPoint p) {

        // Cheap box check first; points outside the box skip the edge loop.
        if(!inBounds(p)) {
            return false;
        }

        Edge ray = createRay(p);

        int intersectCounter = 0;
        for(Edge eb : edges) {
            if(intersects(ray, eb)) {
                intersectCounter++;
            }
        }

        // An odd number of crossings means the point is inside.
        return intersectCounter % 2 != 0;

    }

    /**
     * Builder class used to construct an actual polygon
     */
    public static class Builder {

        private List<GeoPoint> points;
        private List<Edge> polygonEdges;
        private Bounds bounds = null;
        private boolean first = true;
        private boolean closed = false;

        /**
         * Default constructor
         */
        public Builder() {
            points = new ArrayList<>();
            polygonEdges = new ArrayList<>();
        }

        /**
         * else-if is enough: after the first point min <= max, so a value can't be both above max
         * and below min.
         */
        private void updateBounds(GeoPoint p) {

            if(first) {
                this.bounds = new Bounds();

                //the first point will determine all the bounds
                bounds.maxX = bounds.minX = p.x;
                bounds.maxY = bounds.minY = p.y;
                this.first = false;
            } else {

                if(p.x > bounds.maxX) {
                    bounds.maxX = p.x;
                } else if(p.x < bounds.minX) {
                    bounds.minX = p.x;
                }

                if(p.y > bounds.maxY) {
                    bounds.maxY = p.y;
                } else if(p.y < bounds.minY) {
                    bounds.minY = p.y;
                }
            }
        }

        /**
         * Checks only the current ring, since points is reset when a new ring starts.
         */
        private void validate() {

            if(points.size() < 3) {
                throw new RuntimeException("Polygon must have at least 3 points");
            }
        }

        /**
         * Mark the current ring as closed. The next added point starts a new ring.
         * @return this builder
         */
        public Builder close() {
            validate();
            if(!closed) {
                GeoPoint firstPoint = points.get(0);
                GeoPoint lastPoint = points.get(points.size() - 1);
                if(firstPoint.x != lastPoint.x || firstPoint.y != lastPoint.y) {
                    //connect the last point back to the first one
                    polygonEdges.add(new Edge(lastPoint, firstPoint));
                }
            }
            this.closed = true;
            return this;
        }

        /**
         * Add a point to the polygon
         * @param point point to add
         * @return this builder
         */
        public Builder addPoint(GeoPoint point) {

            if(closed) {
                //it's already closed, so start a new one
                points = new ArrayList<>();
                closed = false;
            }

            updateBounds(point);
            points.add(point);
            if(points.size() > 1) {
                //more than one point, so let's create an edge between this point and the previous one
                Edge e = new Edge(points.get(points.size() - 2), point);
                // The built Polygon keeps this same list, so points added after build() change its
                // edges.
                polygonEdges.add(e);
            }
            return this;
        }

        /**
         * Build the final Polygon object
         * @return Polygon object
         */
        public Polygon build() {
            validate();
            close();
            return new Polygon(polygonEdges, bounds);
        }
    }
}
