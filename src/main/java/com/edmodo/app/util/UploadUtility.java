/*
 * Uploads a LocalFile's thumbnail to S3 in two queued network steps. getThumbnailS3UploadParams
 * requests upload parameters for a name derived from the file's S3 name and records the resulting
 * thumbnail URL on the LocalFile. uploadThumbnailToS3 then sends the thumbnail file. Each failure
 * path goes through onS3UploadError, which tells the listener, shows a short error toast and logs.
 * On success the local thumbnail file is deleted before the listener gets the LocalFile and the
 * path.
 */
package com.edmodo.app.util;

import android.net.Uri;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.S3UploadParams;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.S3UploadParamsRequest;
import com.edmodo.app.model.network.post.S3UploadRequest;
import com.edmodo.library.core.LogUtil;

import java.io.File;

public class UploadUtility {

    private static final Class<UploadUtility> CLASS = UploadUtility.class;

    public static void getThumbnailS3UploadParams(final LocalFile localFile, final S3UploadListener callback) {

        // A null or empty S3 file name leaves type empty, and the parameters request is still sent
        // with it.
        String type = "";
        String fileName = localFile.getS3Filename();

        if (!Check.isNullOrEmpty(fileName)) {
            // A file name without a dot gets "_t" appended at the end; "a.jpg" becomes
            // "a_t.jpg".
            int index = fileName.lastIndexOf(".");
            // Only the last dot counts, so "a.b.jpg" becomes "a.b_t.jpg".
            if (index < 0) {
                index = fileName.length();
            }
            type = fileName.substring(0, index) + "_t" + fileName.substring(index);
        }

        new S3UploadParamsRequest(type, new NetworkCallback<S3UploadParams>() {
            @Override
            public void onSuccess(S3UploadParams params) {
                // The thumbnail URL is the base URL, a slash and the payload's "key" entry; it is
                // stored before the upload starts, so it stays on the LocalFile even if the upload
                // then fails.
                String fileUrl = params.getUrl() + "/" + Check.orEmpty(params.getUploadPayload())
                        .get("key");
                localFile.setThumbUrl(fileUrl);

                uploadThumbnailToS3(params, localFile.getThumbnailFile(), localFile, callback);
            }

            @Override
            public void onError(NetworkError error) {
                onS3UploadError("Error getting S3 Upload Params for thumbnail.", error, callback, localFile.getId());
            }
        }).addToQueue();
    }

    protected static void uploadThumbnailToS3(S3UploadParams params, final File file, final LocalFile localFile, final S3UploadListener callback) {
        // Null parameters and a null file both fail here before any upload request is made.
        if (params == null) {
            onS3UploadError("S3 Upload Params for thumbnail are null.", new NullPointerException("S3 Upload Params for thumbnail are null."), callback, localFile.getId());
            return;
        }

        // A missing file is reported to the callback as a failure.
        if (file == null) {
            onS3UploadError("No thumbnail to upload", new NullPointerException("No thumbnail to upload"), callback, localFile.getId());
            return;
        }

        Uri fileUri = Uri.fromFile(file);
        new S3UploadRequest(fileUri, params, new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // A failed delete is only logged; success is still reported with the path, which
                // File keeps after deletion.
                if (!file.delete()) {
                	LogUtil.e(() -> "Cannot delete file:" + file);
                }

                callback.onS3UploadSuccess(localFile, file.getPath());
            }

            @Override
            public void onError(NetworkError error) {
                onS3UploadError("Could not upload to S3.", error, callback, localFile.getId());
            }
        }).addToQueue();
    }

    protected static void onS3UploadError(String logMessage, Exception exception, S3UploadListener callback, String localFileId) {
        // The listener is told first, then the toast is shown, then the exception is logged.
        callback.onS3UploadFailure(localFileId);
        ToastUtil.showShort(R.string.error_uploading_file);
		LogUtil.e(exception, () -> logMessage);
    }

    /**
     * Success carries the LocalFile and the thumbnail path; failure carries only the LocalFile id.
     */
    public interface S3UploadListener {
        void onS3UploadSuccess(LocalFile localFile, String imagePath);
        void onS3UploadFailure(String localFileId);
    }
}
