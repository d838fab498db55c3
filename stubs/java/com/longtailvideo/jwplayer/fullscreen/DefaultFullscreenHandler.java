// Stand-in for JW Player's DefaultFullscreenHandler (SDK not served): switches the activity's
// window into and out of fullscreen.
package com.longtailvideo.jwplayer.fullscreen;

import android.app.Activity;
import android.view.WindowManager;

import com.longtailvideo.jwplayer.JWPlayerView;

public class DefaultFullscreenHandler implements FullscreenHandler {
    private final Activity mActivity;

    public DefaultFullscreenHandler(Activity activity, JWPlayerView playerView) {
        mActivity = activity;
    }

    @Override
    public void onFullscreenRequested() {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onFullscreenExitRequested() {
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
