package com.longtailvideo.jwplayer.b;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Event tracking for JW Analytics
 */
public final class i implements h {

    final g a;
    final Map<String, e> b_3;

    String c;
    private final Map<String, Boolean> d;

    public i(g dispatcher) {
        this.a = dispatcher;
        this.d = new HashMap<>();
        this.b_3 = new HashMap<>();
        // Every event in b.a starts marked as not yet sent.
        for (String event : b.a) {
            this.d.put(event, false);
        }
    }

    /**
     * Replaces any running timer of the same type and restarts it from now.
     */
    public final void a(String type) {
        e event = new e(type);
        b_3.put(type, event);
    }

    /**
     * Stops an existing timer and sends the elapsed duration as an event.
     *
     * @param timerType the category of an existing timer
     */
    public final void b(String timerType) {
        // Does nothing if no timer of this type was started.
        long time = SystemClock.elapsedRealtime();
        e event = b_3.get(timerType);
        if (event != null) {
            event.a(time);
            a(event);
        }
    }

    /**
     * Send the timer's duration as an event.
     *
     * @param timer a timed event
     */
    public final void a(e timer) {
        String eventType = timer.a();

        // Don't send any of the single-send events more than once.
        if (d.get(eventType) != null && d.get(eventType)) {
            return;
        }

        a((f) timer);

        switch (eventType) {
            case "se":
                d.put(eventType, true);
                break;
        }
    }

    public final e c(String timerType) {
        return b_3.get(timerType);
    }

    final void a(String errorCategory, int errorCode, String errorMessage) {
        f event = new f(errorCategory);
        if (errorMessage != null && errorMessage.length() > 0) {
            String jwVideoPrefix = "Error loading player: ";
            if (errorMessage.startsWith(jwVideoPrefix)) {
                errorMessage = errorMessage.substring(jwVideoPrefix.length());
            }
            // The message is cut to at most 64 characters, after removing the player-load prefix.
            event.a("sem",
                    errorMessage.length() > 64 ? errorMessage.substring(0, 64) : errorMessage);
        }
        event.a("sec", errorCode);
        a(event);
    }


    @Override
    public final void a() {
        // Don't send this event more than once
        if (d.get("sc") != null && d.get("sc")) {
            return;
        }
        // "sc" is sent at most once per tracker.
        f event = new f("sc");
        event.a("cd", "0");
        a(event);
        d.put("sc", true);
    }

    private void a(f event) {
        // The id field is added only when c is non-empty.
        if (!TextUtils.isEmpty(c)) {
            event.a("id", c);
        }
        a.a(event);
    }
}
