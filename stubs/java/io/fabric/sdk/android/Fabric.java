package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric (the kit loader of Crashlytics), which no registry serves. Crash reporting is
 * not rebuilt: starting kits keeps them and does nothing else.
 */
public final class Fabric {

    private static Object[] sKits = new Object[0];

    private Fabric() {
    }

    /**
     * @param kits the kits to start (a Crashlytics)
     */
    public static void with(Context context, Object... kits) {
        sKits = kits == null ? new Object[0] : kits.clone();
    }

    public static boolean isInitialized() {
        return sKits.length > 0;
    }
}
