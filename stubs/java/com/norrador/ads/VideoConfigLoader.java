package com.norrador.ads;

import android.content.Context;

/**
 * Stand-in for a piece of the native-ads SDK (com.norrador), which no registry serves. Ads are not rebuilt:
 * would load an ad unit's layout name and video settings from the ad server; none is reached, so
 * the listener is never called.
 */
public class VideoConfigLoader {

    public VideoConfigLoader(String adUnitId, Context context, AdPlacer.ConfigListener listener) {
    }

    public void load() {
    }
}
