package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Replacement for the outside photo-filter library (not served): scales each channel's distance
 * from mid grey by contrast.
 */
public class ContrastSubfilter implements SubFilter {
    private final float contrast;

    public ContrastSubfilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        int[] curve = new int[256];
        for (int i = 0; i < 256; i++) {
            curve[i] = Math.round((i - 128) * contrast + 128);
        }
        NativeImageProcessor.applyCurves(pixels, curve, curve, curve);
    }
}
