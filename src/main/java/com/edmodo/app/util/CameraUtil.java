package com.edmodo.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.edmodo.app.base.PermissionCallback;
import com.edmodo.app.base.activity.PermissionHolder;
import com.edmodo.library.core.LogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Taking photos and videos with the device's camera app: the output files, the intents and the
 * camera permission.
 */
public final class CameraUtil {

    private CameraUtil() {
    }

    public static boolean doesDeviceHaveCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Runs the callback once the camera may be used: at once if the permission is granted, else
     * after the user grants it (the activity must hold the callback, see {@link PermissionHolder}).
     */
    public static void requestCameraPermission(@Nullable Activity activity, PermissionCallback callback) {
        if (activity == null) {
            return;
        }
        if (PermissionsUtil.hasPermission(activity, Manifest.permission.CAMERA)) {
            callback.onPermissionGranted();
            return;
        }
        if (activity instanceof PermissionHolder) {
            ((PermissionHolder) activity).setPermissionCallback(callback);
        }
        PermissionsUtil.requestPermissions(activity, Manifest.permission.CAMERA);
    }

    /**
     * EXTRA_OUTPUT makes the camera write the full-size photo to the file instead of returning a
     * thumbnail.
     */
    public static Intent createImageCaptureIntent(Context context, File file) {
        return createCaptureIntent(context, MediaStore.ACTION_IMAGE_CAPTURE, file);
    }

    public static Intent createVideoCaptureIntent(Context context, File file) {
        return createCaptureIntent(context, MediaStore.ACTION_VIDEO_CAPTURE, file);
    }

    private static Intent createCaptureIntent(Context context, String action, File file) {
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getFileUri(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * @return a new file for a photo in the app's pictures folder, null if the folder cannot be made.
     */
    @Nullable
    public static File createExternalImageFile(@Nullable Context context) {
        return createOutputFile(context, Environment.DIRECTORY_PICTURES, ".jpg");
    }

    /**
     * @return a new file for a video in the app's movies folder, null if the folder cannot be made.
     */
    @Nullable
    public static File createExternalVideoFile(@Nullable Context context) {
        return createOutputFile(context, Environment.DIRECTORY_MOVIES, ".mp4");
    }

    @Nullable
    public static File createOutputFile(@Nullable Context context, String type, String extension) {
        if (context == null) {
            return null;
        }
        File directory = context.getExternalFilesDir(type);
        if (directory == null || (!directory.exists() && !directory.mkdirs())) {
            LogUtil.e(() -> "Failed to create storage directory for camera.");
            return null;
        }
        // Names are second-precision timestamps; Locale.US keeps the digits ASCII on every device
        // locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(directory, timeStamp + extension);
    }
}
