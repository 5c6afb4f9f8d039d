package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (not served): the stand-in ads never call it.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
