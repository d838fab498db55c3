/*
 * Holds one process-wide Otto Bus, created at class load, and posts events to it.
 */
package com.edmodo;

import com.squareup.otto.Bus;

public class EventBus {

    private static final Bus BUS = new Bus();

    private EventBus() {
    }

    public static Bus getInstance() {
        return BUS;
    }

    public static void post(Object event) {
        getInstance().post(event);
    }
}
