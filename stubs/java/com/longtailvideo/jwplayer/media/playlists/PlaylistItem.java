// Stand-in for JW Player's PlaylistItem (SDK not served): the fields the app builds and reads.
package com.longtailvideo.jwplayer.media.playlists;

import java.util.List;
import java.util.Map;

public class PlaylistItem {
    private String mFile;
    private final String mTitle;
    private final String mDescription;
    private final String mImage;
    private final String mMediaId;
    private final List<MediaSource> mSources;
    private Map<String, String> mHttpHeaders;

    private PlaylistItem(Builder builder) {
        mFile = builder.mFile;
        mTitle = builder.mTitle;
        mDescription = builder.mDescription;
        mImage = builder.mImage;
        mMediaId = builder.mMediaId;
        mSources = builder.mSources;
    }

    public String getFile() {
        return mFile;
    }

    public void setFile(String file) {
        mFile = file;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImage() {
        return mImage;
    }

    public String getMediaId() {
        return mMediaId;
    }

    public List<MediaSource> getSources() {
        return mSources;
    }

    public Map<String, String> getHttpHeaders() {
        return mHttpHeaders;
    }

    public void setHttpHeaders(Map<String, String> httpHeaders) {
        mHttpHeaders = httpHeaders;
    }

    public static class Builder {
        private String mFile;
        private String mTitle;
        private String mDescription;
        private String mImage;
        private String mMediaId;
        private List<MediaSource> mSources;

        public Builder file(String file) {
            mFile = file;
            return this;
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder description(String description) {
            mDescription = description;
            return this;
        }

        public Builder image(String image) {
            mImage = image;
            return this;
        }

        public Builder mediaId(String mediaId) {
            mMediaId = mediaId;
            return this;
        }

        public Builder sources(List<MediaSource> sources) {
            mSources = sources;
            return this;
        }

        public PlaylistItem build() {
            return new PlaylistItem(this);
        }
    }
}
