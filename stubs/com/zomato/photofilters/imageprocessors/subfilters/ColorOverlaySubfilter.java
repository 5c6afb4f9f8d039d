/*
 * Edits a pixel array in place, where the library's subfilters take and return a Bitmap.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Replacement for the outside photo-filter library (not served): adds depth times each colour's
 * factor to that channel.
 */
public class ColorOverlaySubfilter implements SubFilter {
    private final int depth;
    private final float red, green, blue;

    public ColorOverlaySubfilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        int[] r = new int[256], g = new int[256], b = new int[256];
        for (int i = 0; i < 256; i++) {
            r[i] = Math.round(i + depth * red);
            g[i] = Math.round(i + depth * green);
            b[i] = Math.round(i + depth * blue);
        }
        NativeImageProcessor.applyCurves(pixels, r, g, b);
    }
}
