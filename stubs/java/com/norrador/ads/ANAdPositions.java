package com.norrador.ads;

/**
 * Stand-in for a piece of the native-ads SDK (com.norrador), which no registry serves. Ads are not rebuilt:
 * the ad positions asked for (fixed ones set by the app, or the ones the ad server would give).
 */
public final class ANAdPositions {

    private ANAdPositions() {
    }

    public static ServerPositions serverPositioning() {
        return new ServerPositions();
    }

    public static ClientPositions clientPositioning() {
        return new ClientPositions();
    }

    /** Positions the ad server gives (none: no ad server is reached). */
    public static final class ServerPositions {
    }

    /** Positions fixed by the app. */
    public static final class ClientPositions {
    }
}
