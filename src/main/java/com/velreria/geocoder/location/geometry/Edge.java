package com.velreria.geocoder.location.geometry;

/**
 * Represents an edge from two GeoPoint's, given a start point and an end point
 *
 */

public class Edge {

    private final GeoPoint start;
    private final GeoPoint end;

    /**
     * Slope and intercept stay NaN for vertical edges; check isVertical() before using them.
     */
    private double slope = Double.NaN;
    private double intercept = Double.NaN;
    private boolean vertical = false;

    /**
     * @param s start GeoPoint
     * @param e end GeoPoint
     */
    public Edge(GeoPoint s, GeoPoint e) {
        this.start = s;
        this.end = e;

        // Exactly equal x values mark the edge vertical. Example: (0,0) to (2,4) gives slope 2 and
        // intercept 0.
        if(end.x - start.x != 0) {
            this.slope = (end.y - start.y) / (end.x - start.x);
            this.intercept = start.y - (slope * start.x);
        } else {
            vertical = true;
        }

    }

    /**
     * Check whether this edge is vertical or not
     * @return is this edge vertical
     */
    public boolean isVertical() {
        return vertical;
    }

    /**
     * Checks whether a given GeoPoint lies within the bounding box of this edge
     * @param g point to check
     * @return if it lies within or not
     */
    public boolean containsPoint(GeoPoint g) {

        // Bounds are inclusive, so endpoints count. For a point already on this edge's line, being
        // in the box is the same as lying on the segment.
        double maxX = start.x > end.x ? start.x : end.x;
        double minX = start.x <= end.x ? start.x : end.x;
        double maxY = start.y > end.y ? start.y : end.y;
        double minY = start.y <= end.y ? start.y : end.y;

        if(g.x >= minX && g.x <= maxX && g.y >= minY && g.y <= maxY) {
            return true;
        }
        return false;
    }

    /**
     * Get the slope of this edge
     * @return slope
     */
    public double getSlope() {
        return slope;
    }

    /**
     * Get the y-intercept of this edge
     * @return y-intercept
     */
    public double getIntercept() {
        return intercept;
    }

    /**
     * Gets the start point
     * @return start point
     */
    public GeoPoint getStart() {
        return start;
    }


    @Override
    public String toString() {
        return String.format("%s-%s", start.toString(), end.toString());
    }
}
