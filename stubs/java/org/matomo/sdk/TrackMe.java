// Stand-in for org.matomo.sdk.TrackMe (Matomo Android SDK, not served): the parameters of one tracking call.
package org.matomo.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackMe {
    private final Map<String, String> mParameters = new LinkedHashMap<>();

    public TrackMe() {
    }

    public TrackMe(TrackMe base) {
        if (base != null) {
            mParameters.putAll(base.mParameters);
        }
    }

    public synchronized TrackMe set(String key, String value) {
        if (value == null) {
            mParameters.remove(key);
        } else {
            mParameters.put(key, value);
        }
        return this;
    }

    public synchronized TrackMe set(String key, int value) {
        return set(key, String.valueOf(value));
    }

    public synchronized String get(String key) {
        return mParameters.get(key);
    }

    public synchronized Map<String, String> toMap() {
        return new LinkedHashMap<>(mParameters);
    }
}
