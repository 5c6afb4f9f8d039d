package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Replacement for the outside photo-filter library (not served): maps the channels through a
 * curve drawn straight between its knots, first the rgb curve, then each channel's own; a null
 * curve leaves the channels as they are.
 */
public class ToneCurveSubfilter implements SubFilter {
    private final Point[] rgbKnots, redKnots, greenKnots, blueKnots;

    public ToneCurveSubfilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots, Point[] blueKnots) {
        this.rgbKnots = rgbKnots;
        this.redKnots = redKnots;
        this.greenKnots = greenKnots;
        this.blueKnots = blueKnots;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        int[] rgb = new int[256];
        for (int i = 0; i < 256; i++) {
            rgb[i] = i;
        }
        rgb = curve(rgbKnots, rgb);
        NativeImageProcessor.applyCurves(pixels, curve(redKnots, rgb), curve(greenKnots, rgb), curve(blueKnots, rgb));
    }

    /** Each value of input put through the curve of knots, sorted by x. */
    private static int[] curve(Point[] knots, int[] input) {
        if (knots == null) {
            return input;
        }
        int[] output = new int[256];
        for (int i = 0; i < 256; i++) {
            int k = 1;
            while (k < knots.length - 1 && knots[k].x < input[i]) {
                k++;
            }
            Point a = knots[k - 1], b = knots[k];
            float y = a.y + (b.y - a.y) * (input[i] - a.x) / (b.x - a.x);
            output[i] = Math.max(0, Math.min(255, Math.round(y)));
        }
        return output;
    }
}
