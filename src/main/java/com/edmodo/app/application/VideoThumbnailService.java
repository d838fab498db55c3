/*
 * Produces video thumbnails in background work. Callers enqueue a job with either a URL string or
 * a Uri. The work step grabs a frame, writes it into the cache directory under a hashed name of
 * its key, and announces the key by a local broadcast. Listeners register with getIntentFilter and
 * read the key back with getVideoUri. A static set of in-progress keys makes a job return early
 * when its key is already being fetched.
 */
package com.edmodo.app.application;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.edmodo.app.util.BitmapUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.VideoUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class VideoThumbnailService extends JobIntentService {

    /**
     * Both enqueueJob overloads use this one id, since JobIntentService expects a single job id
     * per service class.
     */
    public static int JOB_ID = 1000;

    /**
     * Keys are the URL string for URL jobs and the Uri path for Uri jobs. Each key is added before
     * fetching and removed after the write and broadcast.
     */
    private static final Set<String> CURRENT_URIS_FETCHING = new HashSet<>();

    private static Intent getServiceIntent(Context context, String videoUri) {
        Intent serviceIntent = new Intent(context, VideoThumbnailService.class);
        serviceIntent.putExtra("url", videoUri);
        return serviceIntent;
    }

    public static void enqueueJob(Context context, String videoUri) {
        Intent serviceIntent = getServiceIntent(context, videoUri);
        enqueueWork(context, VideoThumbnailService.class, JOB_ID, serviceIntent);
    }

    private static Intent getServiceIntent(Context context, Uri videUri) {
        Intent serviceIntent = new Intent(context, VideoThumbnailService.class);
        serviceIntent.putExtra("uri", videUri);
        return serviceIntent;
    }

    public static void enqueueJob(Context context, Uri videoUri) {
        Intent serviceIntent = getServiceIntent(context, videoUri);
        enqueueWork(context, VideoThumbnailService.class, JOB_ID, serviceIntent);
    }

    public static IntentFilter getIntentFilter() {
        return new IntentFilter("com.edmodo.action.VIDEO_THUMBNAIL");
    }

    /**
     * The value is the key that was cached, so for Uri jobs it is the path rather than the full
     * Uri string.
     */
    public static String getVideoUri(Intent intent) {
        return intent.getStringExtra("uri");
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // When an intent carries both extras, the URL is used.
        if (intent.hasExtra("url")) {
            // Fetches a video thumbnail via download
            this.handleVideoUrl(intent.getStringExtra("url"));
        } else if (intent.hasExtra("uri")) {
            this.handleVideoUri((Uri) intent.getParcelableExtra("uri"));
        }
    }

    private boolean shouldStop(String uri) {
        return Check.isNullOrEmpty(uri) || CURRENT_URIS_FETCHING.contains(uri);
    }

    private void handleVideoUrl(String videoUrl) {
        if (shouldStop(videoUrl)) {
            return;
        }

        CURRENT_URIS_FETCHING.add(videoUrl);
        Bitmap thumbnail = VideoUtil.getVideoFrameFromVideo(videoUrl);
        writeToFileAndBroadcast(videoUrl, thumbnail);
        CURRENT_URIS_FETCHING.remove(videoUrl);
    }

    private void handleVideoUri(Uri videoUri) {
        if (videoUri == null) {
            return;
        }
        // The path, not the whole Uri, is the key, so two Uris with the same path share one cache
        // file and are deduplicated against each other.
        String uriString = videoUri.getPath();

        if (shouldStop(uriString)) {
            return;
        }

        CURRENT_URIS_FETCHING.add(uriString);
        Bitmap thumbnail = VideoUtil.getVideoFrameFromVideo(this, videoUri);
        writeToFileAndBroadcast(uriString, thumbnail);
        CURRENT_URIS_FETCHING.remove(uriString);
    }

    private void writeToFileAndBroadcast(String videoUri, Bitmap thumbnail) {
        if (thumbnail == null || videoUri == null) {
            return;
        }

        String hashedFilename = VideoUtil.getHashedFilename(videoUri);

        if (hashedFilename == null) {
            // No cache filename could be generated, so nothing is written
            return;
        }

        // The file name comes from the same string that is broadcast, so a receiver can find the
        // file by hashing the broadcast key with VideoUtil.getHashedFilename.
        BitmapUtil.writeImageToFile(thumbnail, new File(getBaseContext().getCacheDir(), hashedFilename));
        sendBroadcast(videoUri);
    }

    private void sendBroadcast(String videoUri) {
        Intent intent = new Intent("com.edmodo.action.VIDEO_THUMBNAIL");
        intent.putExtra("uri", videoUri);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

}
