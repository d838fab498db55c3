/*
 * Routes subscriber registration and event posting through EventBus's default instance, so every
 * caller shares one bus. Subscribers register to receive posts and unregister to stop.
 */
package com.edmodo.androidlibrary.util;

import android.os.Handler;
import android.os.Looper;

import com.edmodo.androidlibrary.SubscribeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Thin wrapper around the default {@link EventBus}.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(SubscribeEvent.Event event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(SubscribeEvent.Event event) {
        // Sticky events stay on the bus until removeSticky is called with their class.
        EventBus.getDefault().postSticky(event);
    }

    public static <T> void removeSticky(Class<T> eventClass) {
        EventBus.getDefault().removeStickyEvent(eventClass);
    }

    public static void postDelayed(SubscribeEvent.Event event, long delay) {
        // The Handler is bound to the main looper, so the post runs on the main thread after delay
        // milliseconds, whatever thread called this.
        new Handler(Looper.getMainLooper())
            .postDelayed(() -> EventBus.getDefault().post(event), delay);
    }
}
