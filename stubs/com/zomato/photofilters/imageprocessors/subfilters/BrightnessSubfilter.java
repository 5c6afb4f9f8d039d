/*
 * Edits pixels in place; library subfilters take and return a Bitmap.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Replacement for the outside photo-filter library (not served): adds brightness to each channel.
 */
public class BrightnessSubfilter implements SubFilter {
    private final int brightness;

    public BrightnessSubfilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        int[] curve = new int[256];
        for (int i = 0; i < 256; i++) {
            curve[i] = i + brightness;
        }
        NativeImageProcessor.applyCurves(pixels, curve, curve, curve);
    }
}
