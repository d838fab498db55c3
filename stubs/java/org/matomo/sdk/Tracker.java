// Stand-in for org.matomo.sdk.Tracker (Matomo Android SDK, not served): keeps the user id and the
// calls it is given in memory instead of sending them to a Matomo server.
package org.matomo.sdk;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    private final String mApiUrl;
    private final int mSiteId;
    private final String mApplicationBaseUrl;
    private final List<TrackMe> mTracked = new ArrayList<>();
    private String mUserId;

    Tracker(String apiUrl, int siteId, String applicationBaseUrl) {
        mApiUrl = apiUrl;
        mSiteId = siteId;
        mApplicationBaseUrl = applicationBaseUrl;
    }

    public synchronized Tracker setUserId(String userId) {
        mUserId = userId;
        return this;
    }

    public synchronized String getUserId() {
        return mUserId;
    }

    public synchronized Tracker track(TrackMe trackMe) {
        TrackMe copy = new TrackMe(trackMe);
        copy.set("uid", mUserId);
        mTracked.add(copy);
        return this;
    }

    public synchronized List<TrackMe> getTracked() {
        return new ArrayList<>(mTracked);
    }
}
