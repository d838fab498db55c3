package com.norrador.ads;

import android.content.Context;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Stand-in for a piece of the native-ads SDK (com.norrador), which no registry serves. Ads are not rebuilt:
 * keeps the ad views whose impressions would be reported (none are reported).
 */
public class ImpressionTracker {

    private final WeakHashMap<View, NativeAdUnit> trackedViews = new WeakHashMap<>();

    public ImpressionTracker(Context context) {
    }

    public void trackView(View view, NativeAdUnit unit) {
        trackedViews.put(view, unit);
    }

    public void untrackView(View view) {
        trackedViews.remove(view);
    }

    public void destroy() {
        trackedViews.clear();
    }
}
