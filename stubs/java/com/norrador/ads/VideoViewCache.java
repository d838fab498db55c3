package com.norrador.ads;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a piece of the native-ads SDK (com.norrador), which no registry serves. Ads are not rebuilt:
 * the cache of inline video views of ads (empty: no ad video is played).
 */
public final class VideoViewCache {

    private static final List<View> VIEWS = new ArrayList<>();

    private VideoViewCache() {
    }

    public static List<View> getViews() {
        return new ArrayList<>(VIEWS);
    }

    public static void removeView(View view) {
        VIEWS.remove(view);
    }

    public static void clearInvisibleViews() {
        for (View view : new ArrayList<>(VIEWS)) {
            if (view.getVisibility() != View.VISIBLE) {
                VIEWS.remove(view);
            }
        }
    }
}
