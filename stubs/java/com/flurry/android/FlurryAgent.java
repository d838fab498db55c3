package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics agent, which no registry serves. Analytics are not rebuilt:
 * sessions are counted and, with logging on, written to the Android log; nothing is sent.
 */
public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";
    private static boolean sLogEnabled;
    private static int sOpenSessions;

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void onStartSession(Context context, String apiKey) {
        sOpenSessions++;
        if (sLogEnabled) {
            Log.d(TAG, "session started (" + sOpenSessions + " open)");
        }
    }

    public static void onEndSession(Context context) {
        if (sOpenSessions > 0) {
            sOpenSessions--;
        }
        if (sLogEnabled) {
            Log.d(TAG, "session ended (" + sOpenSessions + " open)");
        }
    }

    public static void logEvent(String eventId) {
        logEvent(eventId, null, false);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        logEvent(eventId, parameters, false);
    }

    public static void logEvent(String eventId, boolean timed) {
        logEvent(eventId, null, timed);
    }

    public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
        if (sLogEnabled) {
            Log.d(TAG, (timed ? "timed event started: " : "event: ") + eventId
                    + (parameters == null || parameters.isEmpty() ? "" : " " + parameters));
        }
    }

    public static void endTimedEvent(String eventId) {
        if (sLogEnabled) {
            Log.d(TAG, "timed event ended: " + eventId);
        }
    }
}
