// Stand-in for JW Player's PlayerConfig (SDK not served): the two options the app sets.
package com.longtailvideo.jwplayer.configuration;

public class PlayerConfig {
    private final boolean mUseTextureView;
    private final boolean mAutostart;

    private PlayerConfig(Builder builder) {
        mUseTextureView = builder.mUseTextureView;
        mAutostart = builder.mAutostart;
    }

    public boolean getUseTextureView() {
        return mUseTextureView;
    }

    public boolean getAutostart() {
        return mAutostart;
    }

    public static class Builder {
        private boolean mUseTextureView;
        private boolean mAutostart;

        public Builder useTextureView(boolean useTextureView) {
            mUseTextureView = useTextureView;
            return this;
        }

        public Builder autostart(boolean autostart) {
            mAutostart = autostart;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
