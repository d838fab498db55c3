/*
 * Plays a single video in a VideoView with the system media controls and a loading spinner that
 * hides once playback is prepared. The source comes either from a plain "url" extra or from an
 * Attachable stored in the intent through CacheHelper. handleAttachment resolves the playback path
 * and title per attachment type, and Google Drive items get a bearer-token header. The activity
 * finishes itself when playback completes.
 */
package com.edmodo.androidlibrary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.OneDriveLibraryItem;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.library.util.cache.CacheHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * This activity is responsible for loading video url with VideoView and does the pre-processing of
 * {@link Attachable}
 */
public class VideoPlayerActivity extends BasePreviewActivity {
    private VideoView mVideoView;
    private String mVideoPath;
    private Attachable mAttachment;

    /**
     * The URL is used both as the video path and, in onCreate, as the screen title.
     */
    public static Intent createIntent(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("url", videoUrl);
        intent.putExtra("type", 0);
        return intent;
    }

    public static Intent createIntent(Context context, Attachable attachment, int type) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        // The attachment goes through CacheHelper under the "attachment" key and is read back the
        // same way in onCreate, not through a normal extra.
        CacheHelper.putParcelCache(intent, intent, "attachment", attachment);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.video_player_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate because window features must be requested before any
        // content is added to the window.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
        mVideoView = findViewById(R.id.video_view);
        Intent intent = getIntent();
        // Read in every case, but a "url" extra takes precedence over the attachment.
        mAttachment = (Attachable) CacheHelper.getParcelCache(intent, "attachment");

        if (intent.hasExtra("url")) {
            String title = intent.getStringExtra("url");
            mVideoPath = intent.getStringExtra("url");
            mVideoView.setVideoPath(mVideoPath);
            setTitle(title);
        } else if (mAttachment != null) {
            handleAttachment();
        } else {
            // Only logged: the controls and listeners are still set up and start is still called,
            // with no video source.
            ExceptionLogUtil.log(new IllegalStateException("Missing video in intent."));
        }

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(mVideoView);
        mVideoView.setMediaController(mediaController);

        // Hide the ProgressBar when the VideoView is prepared.
        final ProgressBar progressBar = findViewById(R.id.progressbar_loading);
        progressBar.setVisibility(View.VISIBLE);
        // The spinner is shown first and hidden only when the player reports it is prepared; a
        // source that never prepares leaves it visible.
        mVideoView.setOnPreparedListener(mp -> progressBar.setVisibility(View.GONE));

        // Add listener to watch when the video finishes playing and finish the activity if so.
        mVideoView.setOnCompletionListener(mp -> finish());
        // Playback finishing closes the screen through the completion listener set above.
        mVideoView.start();
    }

    /**
     * Sets the video source and the title for each supported attachment type. An unknown type is
     * logged, and an EdmodoLibraryItem that does not wrap a File sets no source; both leave the
     * title null.
     */
    private void handleAttachment() {
        String title = null;
        if (mAttachment instanceof File) {
            File file = (File) mAttachment;
            mVideoPath = file.getDownloadUrl();
            mVideoView.setVideoPath(mVideoPath);
            title = file.getTitle();
        } else if (mAttachment instanceof EdmodoLibraryItem) {
            EdmodoLibraryItem item = (EdmodoLibraryItem) mAttachment;
            if (item.getItem() instanceof File) {
                File file = (File) item.getItem();
                mVideoPath = file.getDownloadUrl();
                mVideoView.setVideoPath(mVideoPath);
                title = file.getTitle();
            }
        } else if (mAttachment instanceof OneDriveLibraryItem) {
            OneDriveLibraryItem file = (OneDriveLibraryItem) mAttachment;
            // The Microsoft Graph download URL is preferred, and the share link is used when it is
            // null.
            mVideoPath = file.getMicrosoftGraphDownloadUrl() != null
                    ? file.getMicrosoftGraphDownloadUrl() : file.getShareLinkUrl();
            mVideoView.setVideoPath(mVideoPath);
            title = file.getName();
        } else if (mAttachment instanceof GoogleDriveLibraryItem) {
            GoogleDriveLibraryItem file = (GoogleDriveLibraryItem) mAttachment;
            mVideoPath = file.getSelfLink();
            mVideoView.setVideoPath(mVideoPath);
            // The path is set plain first, then set again through addGoogleDriveHeaders with an
            // Authorization header built from the item's access token.
            addGoogleDriveHeaders(file.getAccessToken());
            title = file.getTitle();
        } else if (mAttachment instanceof LocalFile) {
            LocalFile localFile = (LocalFile) mAttachment;
            // A local file plays from its Uri directly; mVideoPath stays unset for this type.
            mVideoView.setVideoURI(localFile.getUri());
            title = localFile.getTitle();
        } else {
            ExceptionLogUtil.log(new IllegalArgumentException("Invalid attachable type:" + mAttachment));
        }

        setTitle(title);
    }

    /**
     * Calls VideoView's setVideoURI(Uri, Map) overload through reflection to attach a "Bearer
     * <token>" Authorization header. Any reflection failure is only printed, and the player keeps
     * the plain path set earlier.
     */
    private void addGoogleDriveHeaders(String accessToken) {

        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + accessToken);

            Method method = mVideoView.getClass().getMethod("setVideoURI", Uri.class, Map.class);
            method.invoke(mVideoView, Uri.parse(mVideoPath), headers);
        } catch (NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}
