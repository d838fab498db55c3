package com.edmodo.analytics;

import android.content.Context;

import com.flurry.android.FlurryAgent;

/**
 * Starts and ends the Flurry session for a context.
 */
public class FlurryManager {

    private final static String API_KEY = "YOUR_FLURRY_API_KEY";

    public static void onStartSession(Context context) {
        // Enable Flurry logging to help debug whether events are sent
        FlurryAgent.setLogEnabled(true);
        // Logging is turned on for every session, not only in debug builds.
        FlurryAgent.onStartSession(context, API_KEY);
    }

    public static void onEndSession(Context context) {
        FlurryAgent.onEndSession(context);
    }

}
