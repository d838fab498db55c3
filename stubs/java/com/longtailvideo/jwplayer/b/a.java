// Stand-in for a JW Player internal (not served): the device info that d.b builds.
package com.longtailvideo.jwplayer.b;

public final class a {
    final String applicationName;
    final String packageName;
    final String playerVersion;
    final String deviceId;
    final String model;
    final boolean captionEnabled;
    final boolean talkBackEnabled;
    final String codecNames;

    public a(String applicationName, String packageName, String playerVersion, String deviceId,
            String model, boolean captionEnabled, boolean talkBackEnabled, String codecNames) {
        this.applicationName = applicationName;
        this.packageName = packageName;
        this.playerVersion = playerVersion;
        this.deviceId = deviceId;
        this.model = model;
        this.captionEnabled = captionEnabled;
        this.talkBackEnabled = talkBackEnabled;
        this.codecNames = codecNames;
    }
}
