package com.edmodo.util.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.edmodo.cropper.R;
import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.Edmodo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CameraUtil {

    public static Intent createIntent(File file) {
        return createIntent(Uri.fromFile(file));
    }

    /**
     * EXTRA_OUTPUT makes the camera write the full-size photo to fileUri instead of returning a
     * thumbnail.
     */
    public static Intent createIntent(Uri fileUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        return intent;
    }

    /**
     * Returns null when the pictures directory cannot be created.
     */
    public static Uri createOutputFileUri() {
        File file = createOutputFile();
        return file != null ? Uri.fromFile(createOutputFile()) : null;
    }

    public static File createOutputFile() {
        File file = null;
        File externalStorageDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES);
        String appName = Edmodo.getStringById(R.string.app_name);
        File edmodoDir = new File(externalStorageDir, appName);
        if (!edmodoDir.exists() && !edmodoDir.mkdirs()) {
            LogUtil.e(CameraUtil.class, "Failed to create storage directory for camera.");
            file = null;
        }
        else {
            // Names are second-precision timestamps, so two captures within the same second get
            // the same name. Locale.US keeps the digits ASCII on every device locale.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            file = new File(edmodoDir.getPath() + File.separator + timeStamp + ".jpg");
        }

        return file;
    }
}
