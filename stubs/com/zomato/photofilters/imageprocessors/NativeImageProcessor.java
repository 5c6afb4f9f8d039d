package com.zomato.photofilters.imageprocessors;

/**
 * Replacement for the outside photo-filter library (not served): the subfilters' per-pixel work,
 * done in libNativeImageProcessor (stubs/native), which the app loads. Channels stay within 0-255.
 */
public class NativeImageProcessor {
    /** Maps each channel of each pixel through its table of 256 values. */
    public static native void applyCurves(int[] pixels, int[] red, int[] green, int[] blue);

    /** Scales each channel's distance from the pixel's grey by level. */
    public static native void saturate(int[] pixels, float level);

    /** Darkens toward the corners, by up to alpha / 255 of the value there. */
    public static native void vignette(int[] pixels, int width, int height, int alpha);
}
