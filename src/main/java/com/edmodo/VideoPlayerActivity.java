/*
 * Shows an untitled screen that plays a video from a path carried in its launching intent and
 * closes itself when playback ends. createIntent builds that intent with the path extra. onCreate
 * sets up the VideoView with a media controller, hides the loading indicator once the player is
 * prepared, finishes the activity on completion, then starts playback and logs
 * SNAPSHOT_MAKER_NUX_VIDEO.
 */
package com.edmodo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.edmodo.analytics.FlurryEvent;
import com.edmodo.analytics.FlurryManager;
import com.seltadex.edmodo.R;

public class VideoPlayerActivity extends BaseActivity {

    private static final String EXTRA_VIDEO_PATH =
            "video_path";

    /**
     * The intended way to launch this screen, since EXTRA_VIDEO_PATH is private.
     */
    public static Intent createIntent(Context context, String videoPath) {
        Intent i = new Intent(context, VideoPlayerActivity.class);
        i.putExtra(EXTRA_VIDEO_PATH, videoPath);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.video_player_activity);

        // Null when the extra is missing; initVideoView then skips setVideoPath.
        String videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);

        VideoView videoView = (VideoView)findViewById(R.id.VideoView);
        initVideoView(this, videoView, videoPath);

        View loadingIndicator = findViewById(R.id.loading_indicator);
        initOnPreparedListener(videoView, loadingIndicator);
        initOnCompletionListener(this, videoView);

        // VideoView only begins playback once the media is prepared. The analytics event is
        // therefore logged when playback is requested, not when it is first shown.
        videoView.start();
        FlurryManager.logEvent(FlurryEvent.SNAPSHOT_MAKER_NUX_VIDEO);
    }

    /**
     * Does nothing for a null view; the media controller is attached even without a path.
     */
    private static void initVideoView(Context context, VideoView videoView,
            String videoPath) {
        if (videoView != null) {
            if (videoPath != null) {
                videoView.setVideoPath(videoPath);
            }
            MediaController mediaController = new MediaController(context);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
        }
    }

    /**
     * The indicator stays visible from onCreate until the media is prepared.
     */
    private static void initOnPreparedListener(VideoView videoView, final View loadingIndicator) {
        videoView.setOnPreparedListener(new OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingIndicator.setVisibility(View.GONE);
            }
        });
    }

    private static void initOnCompletionListener(final Activity activity,
            VideoView videoView) {
        videoView.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Closes the player as soon as the video ends, returning to the previous screen
                // with no result set.
                activity.finish();
            }
        });
    }
}
