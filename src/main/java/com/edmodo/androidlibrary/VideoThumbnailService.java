/*
 * Produces video thumbnails as background work through JobIntentService. A job carries either a
 * remote URL string or a local Uri. It grabs one frame, writes it into the cache directory under a
 * filename hashed from the key, and then sends a local broadcast naming that key. A static set of
 * keys in progress makes a second job for the same key return without work.
 */
package com.edmodo.androidlibrary;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.edmodo.app.util.BitmapUtil;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.VideoUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * A service that handles operations to create video thumbnails off the main thread.
 */
public class VideoThumbnailService extends JobIntentService {

    //in case there are already other jobs registered with the same id, please update that.
    public static int JOB_ID = 1000;

    /**
     * Action of the completion broadcast; receivers register with getIntentFilter and read the key
     * with getVideoUri.
     */
    private static final String VIDEO_THUMBNAIL_FINISHED = "com.edmodo.action.VIDEO_THUMBNAIL";

    /**
     * Keys currently being processed: URL strings, or the path of a local Uri. It is static, so it
     * is shared by every job in the process.
     */
    private static final Set<String> CURRENT_URIS_FETCHING = new HashSet<>();

    private static Intent getServiceIntent(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoThumbnailService.class);
        // The "url" extra carries a string; the Uri overload below stores a parcelable under
        // "uri". onHandleWork tells the two apart by key.
        intent.putExtra("url", videoUrl);
        return intent;
    }

    public static void enqueueJob(Context context, String videoUrl) {
        VideoThumbnailService.enqueueWork(context, VideoThumbnailService.class, JOB_ID, getServiceIntent(context, videoUrl));
    }

    private static Intent getServiceIntent(Context context, Uri videoUri) {
        Intent intent = new Intent(context, VideoThumbnailService.class);
        intent.putExtra("uri", videoUri);
        return intent;
    }

    public static void enqueueJob(Context context, Uri videoUri) {
        VideoThumbnailService.enqueueWork(context, VideoThumbnailService.class, JOB_ID, getServiceIntent(context, videoUri));
    }

    /**
     * @return the IntentFilter to use for observing the completion of
     * this Service.
     */
    public static IntentFilter getIntentFilter() {
        return new IntentFilter(VIDEO_THUMBNAIL_FINISHED);
    }

    public static String getVideoUri(Intent intent) {
        // Reads the key from a completion broadcast: the URL for remote videos, or the Uri's path
        // for local ones. It is not the original Uri.
        return intent.getStringExtra("uri");
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // A "url" extra wins if both are present; an intent with neither extra does nothing.
        if (intent.hasExtra("url")) {
            handleVideoUrl(intent.getStringExtra("url"));
        } else if (intent.hasExtra("uri")) {
            handleVideoUri((Uri) intent.getParcelableExtra("uri"));
        }
    }

    private boolean shouldStop(String videoUri) {
        // Skips empty keys and keys that another job is already processing.
        return Check.isNullOrEmpty(videoUri) || CURRENT_URIS_FETCHING.contains(videoUri);
    }

    private void handleVideoUrl(String url) {
        if (shouldStop(url)) {
            return;
        }

        CURRENT_URIS_FETCHING.add(url);
        Bitmap bitmap = VideoUtil.getVideoFrameFromVideo(url);
        writeToFileAndBroadcast(url, bitmap);
        CURRENT_URIS_FETCHING.remove(url);
    }

    private void handleVideoUri(Uri videoUri) {
        // The path serves as the dedup, broadcast and filename key, so two Uris with the same path
        // are treated as the same video.
        String uriString = videoUri.getPath();
        if (shouldStop(uriString)) {
            return;
        }
        CURRENT_URIS_FETCHING.add(uriString);
        Bitmap bitmap = VideoUtil.getVideoFrameFromVideo(this, videoUri);
        writeToFileAndBroadcast(uriString, bitmap);
        CURRENT_URIS_FETCHING.remove(uriString);
    }

    private void writeToFileAndBroadcast(String url, Bitmap bitmap) {
        // A null frame writes no file and sends no broadcast, so listeners hear nothing for videos
        // whose frame could not be read.
        if (bitmap != null) {
            // Receivers locate the written thumbnail by hashing the broadcast key the same way and
            // looking in the cache directory.
            String hashedFilename = VideoUtil.getHashedFilename(url);
            File compressedFile = new File(getBaseContext().getCacheDir(), hashedFilename);
            BitmapUtil.writeImageToFile(bitmap, compressedFile);
            sendBroadcast(url);
        }
    }

    private void sendBroadcast(String url) {
        // Notify listeners that the task is finished.
        Intent intent = new Intent(VIDEO_THUMBNAIL_FINISHED);
        intent.putExtra("uri", url);
        // A LocalBroadcastManager broadcast reaches only receivers registered in this app's
        // process.
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }
}
