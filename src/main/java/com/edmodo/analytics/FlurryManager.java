package com.edmodo.analytics;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.Collections;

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

    public static void logEvent(FlurryEvent event) {
        FlurryAgent.logEvent(event.name());
    }

    /** Logs the event with one parameter, e.g. how many connections were added. */
    public static void logEvent(FlurryEvent event, FlurryEventParam param, Object value) {
        FlurryAgent.logEvent(event.name(),
                Collections.singletonMap(param.name(), String.valueOf(value)));
    }

    /** Starts a timed event; {@link #endTimedEvent} ends it. */
    public static void startTimedEvent(FlurryEvent event) {
        FlurryAgent.logEvent(event.name(), true);
    }

    public static void endTimedEvent(FlurryEvent event) {
        FlurryAgent.endTimedEvent(event.name());
    }

}
