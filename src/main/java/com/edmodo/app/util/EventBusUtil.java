/*
 * Static wrappers over the default greenrobot EventBus, so every caller shares one bus instance;
 * only SubscribeEvent.Event values can be posted through them.
 */
package com.edmodo.app.util;

import android.os.Handler;
import android.os.Looper;

import com.edmodo.app.util.event.SubscribeEvent;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil
{
    public static void register(Object subscriber)
    {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber)
    {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(SubscribeEvent.Event event)
    {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(SubscribeEvent.Event event)
    {
        EventBus.getDefault().postSticky(event);
    }

    public static <T> void removeSticky(Class<T> cls)
    {
        EventBus.getDefault().removeStickyEvent(cls);
    }

    public static void postDelayed(final SubscribeEvent.Event event, long delaydMills)
    {
        // The delayed post runs on the main looper's Handler after delaydMills milliseconds,
        // whatever thread calls this method.
        new Handler(Looper.getMainLooper()).postDelayed(() -> EventBus.getDefault().post(event), delaydMills);
    }
}
