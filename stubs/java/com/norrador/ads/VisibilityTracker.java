package com.norrador.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Stand-in for a piece of the native-ads SDK (com.norrador), which no registry serves. Ads are not rebuilt:
 * keeps the list rows whose visibility the ad placer follows; with no ads to place it reports
 * no changes.
 */
public class VisibilityTracker {

    private final WeakHashMap<View, Integer> trackedViews = new WeakHashMap<>();
    private VisibilityListener listener;

    public VisibilityTracker(Context context) {
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.listener = listener;
    }

    public void trackView(View view, int minPercentageViewed) {
        trackedViews.put(view, minPercentageViewed);
    }

    public void addView(View view, int minPercentageViewed) {
        trackView(view, minPercentageViewed);
    }

    public void stop() {
        trackedViews.clear();
    }

    public void destroy() {
        trackedViews.clear();
        listener = null;
    }

    /**
     * Told which tracked views became visible or invisible (the two SDK generations name the
     * callback differently; each listener implements the one it knows).
     */
    public interface VisibilityListener {

        default void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews) {
        }

        default void onViewsChanged(List<View> visibleViews, List<View> invisibleViews) {
        }
    }
}
