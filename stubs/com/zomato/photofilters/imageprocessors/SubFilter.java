package com.zomato.photofilters.imageprocessors;

/**
 * Replacement for the outside photo-filter library (not served): one step of a Filter, changing
 * ARGB pixels in place.
 */
public interface SubFilter {
    void process(int[] pixels, int width, int height);
}
