// Stand-in for JW Player's MediaSource (SDK not served): one file of a playlist item.
package com.longtailvideo.jwplayer.media.playlists;

public class MediaSource {
    private final String mFile;
    private final MediaType mType;
    private final String mLabel;

    private MediaSource(Builder builder) {
        mFile = builder.mFile;
        mType = builder.mType;
        mLabel = builder.mLabel;
    }

    public String getFile() {
        return mFile;
    }

    public MediaType getType() {
        return mType;
    }

    public String getLabel() {
        return mLabel;
    }

    public static class Builder {
        private String mFile;
        private MediaType mType;
        private String mLabel;

        public Builder file(String file) {
            mFile = file;
            return this;
        }

        public Builder type(MediaType type) {
            mType = type;
            return this;
        }

        public Builder label(String label) {
            mLabel = label;
            return this;
        }

        public MediaSource build() {
            return new MediaSource(this);
        }
    }
}
