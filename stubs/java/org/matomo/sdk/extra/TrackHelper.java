// Stand-in for org.matomo.sdk.extra.TrackHelper (Matomo Android SDK, not served): builds screen and
// search calls and hands them to a Tracker.
package org.matomo.sdk.extra;

import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

public class TrackHelper {
    protected final TrackMe mBaseTrackMe;

    private TrackHelper(TrackMe baseTrackMe) {
        mBaseTrackMe = baseTrackMe == null ? new TrackMe() : baseTrackMe;
    }

    public static TrackHelper track() {
        return new TrackHelper(null);
    }

    public static TrackHelper track(TrackMe base) {
        return new TrackHelper(base);
    }

    public Screen screen(String path) {
        return new Screen(this, path);
    }

    public Search search(String keyword) {
        return new Search(this, keyword);
    }

    abstract static class BaseEvent {
        private final TrackHelper mBaseBuilder;

        BaseEvent(TrackHelper baseBuilder) {
            mBaseBuilder = baseBuilder;
        }

        TrackMe getBaseTrackMe() {
            return mBaseBuilder.mBaseTrackMe;
        }

        public abstract TrackMe build();

        public void with(Tracker tracker) {
            tracker.track(build());
        }
    }

    public static class Screen extends BaseEvent {
        private final String mPath;
        private final java.util.Map<Integer, String> mDimensions = new java.util.LinkedHashMap<>();
        private final java.util.Map<String, String> mCampaigns = new java.util.LinkedHashMap<>();
        private String mTitle;

        Screen(TrackHelper baseBuilder, String path) {
            super(baseBuilder);
            mPath = path;
        }

        public Screen dimension(int index, String value) {
            mDimensions.put(index, value);
            return this;
        }

        public Screen campaign(String name, String keyword) {
            mCampaigns.put(name, keyword);
            return this;
        }

        public Screen title(String title) {
            mTitle = title;
            return this;
        }

        @Override
        public TrackMe build() {
            TrackMe trackMe = new TrackMe(getBaseTrackMe())
                    .set("url", mPath)
                    .set("action_name", mTitle);
            for (java.util.Map.Entry<Integer, String> entry : mDimensions.entrySet()) {
                trackMe.set("dimension" + entry.getKey(), entry.getValue());
            }
            for (java.util.Map.Entry<String, String> entry : mCampaigns.entrySet()) {
                trackMe.set("_rcn", entry.getKey());
                trackMe.set("_rck", entry.getValue());
            }
            return trackMe;
        }
    }

    public static class Search extends BaseEvent {
        private final String mKeyword;
        private Integer mCount;

        Search(TrackHelper baseBuilder, String keyword) {
            super(baseBuilder);
            mKeyword = keyword;
        }

        public Search count(Integer count) {
            mCount = count;
            return this;
        }

        @Override
        public TrackMe build() {
            TrackMe trackMe = new TrackMe(getBaseTrackMe()).set("search", mKeyword);
            if (mCount != null) {
                trackMe.set("search_count", mCount);
            }
            return trackMe;
        }
    }
}
