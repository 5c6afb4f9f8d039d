package com.zomato.photofilters.geometry;

/**
 * Replacement for the outside photo-filter library (not served): a knot of a tone curve, input x
 * to output y, each 0 to 255.
 */
public class Point {
    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
