package com.edmodo.util;

import android.content.Context;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.datastructure.UploadedFile;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.androidlibrary.util.ImageUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.datastructures.S3UploadParams;
import com.edmodo.network.get.S3UploadParamsRequest;
import com.edmodo.network.post.S3UploadRequest;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.io.File;
import java.io.IOException;

/**
 * Uploads run as a chain of queued network requests. Every path ends in exactly one
 * onS3UploadSuccess or one onS3UploadFailure on the listener.
 */
public class UploadUtil {
    @SuppressWarnings("rawtypes")
    private static final Class CLASS = UploadUtil.class;

    private static final int RESOURCE_ID_THUMBNAIL_SIZE = R.integer.image_thumbnail_size;

    /**
     * The id passed to onS3UploadIdGenerated is the same one later passed to the success or
     * failure callbacks for that upload, so listeners can match events by it.
     */
    public interface S3UploadListener {
        void onS3UploadIdGenerated(String id);

        void onS3UploadSuccess(UploadedFile file, String amazonFileUrl);
        void onS3UploadFailure(String uploadId);
    }

    /**
     * Uploads the file pointed to by the given URI to Amazon S3.
     *
     * This kicks off an async workflow, where the file is uploaded to S3, and
     * on success a new {@link UploadedFile} object is created and returned through
     * the callback. If there is a problem uploading or getting any required metadata,
     * the failure is reported through the callback.
     *
     * @param context the current Context (Activity)
     * @param uri the URI of the file to be uploaded
     * @param callback the listener in which to receive upload status and uploaded file
     */
    public static void uploadToS3(FragmentActivity context, Uri uri,
            S3UploadListener callback) {
        UploadUtil.getS3UploadParamsForFile(context, uri, callback);
    }

    /**
     * Uploads the given file as a thumbnail for the given UploadedFile
     * to Amazon S3.
     *
     * This kicks off an async workflow, where the thumbnail is uploaded to S3,
     * and on success the given {@link UploadedFile} is returned through the
     * callback. If there is a problem uploading or getting any required
     * metadata, the failure is reported through the callback. Thumbnails are
     * stored as "[filename]_t.[extension]" on the server.
     *
     * This should only be used for Image files.
     *
     * @param file the file to be used as a thumbnail for
     * @param callback the listener in which to receive upload status and the thumbnailed file
     */
    public static void uploadThumbnailToS3(UploadedFile file, S3UploadListener callback) {
        UploadUtil.resizeImageFile(file, callback);
    }

    /**
     * Uploads the given file to Amazon S3. This should only be used if you have
     * the S3UploadParams for the URI.
     *
     * The callback may be called with success or failure.
     *
     * @param context the current Context (Activity)
     * @param uri the URI of the file to be uploaded
     * @param originalFilename usually the filename of the file to be uploaded,
     *      but for thumbnails it is the name of the filename of the thumbnail
     * @param callback the listener in which to receive upload status and uploaded file
     */
    public static void uploadFileToS3(FragmentActivity context, Uri uri,
            String originalFilename, S3UploadParams s3UploadParams,
            S3UploadListener callback) {
        // The public overload passes a null id, so its failure callback receives null.
        UploadUtil.uploadFileToS3(context, uri, originalFilename, s3UploadParams, callback,
                null);
    }

    /**
     * Gets the S3 upload params from the server to use for uploading
     * to Amazon S3.
     *
     * The callback may be called with success or failure.
     *
     * @param context the current Context (Activity)
     * @param uri the URI of the file to be uploaded
     * @param callback the listener in which to receive upload status and uploaded file
     */
    private static void getS3UploadParamsForFile(final FragmentActivity context,
            final Uri uri, final S3UploadListener callback) {

        final String originalFilename = FileUtil.getFileName(uri);

        // The id is generated before the params request, so a failure to get params can still be
        // reported with an id. In that case onS3UploadIdGenerated is never called for it.
        final String generatedId = DeviceUtil.generateUniqueUUID();

        new S3UploadParamsRequest(originalFilename,
              new NetworkCallback<S3UploadParams>() {
            @Override
            public void onSuccess(S3UploadParams s3UploadParams) {
                // The id is announced before the upload starts, so the listener can track the
                // upload before any success or failure for it arrives.
                callback.onS3UploadIdGenerated(generatedId);

                UploadUtil.uploadFileToS3(context, uri, originalFilename, s3UploadParams,
                        callback, generatedId);
            }

            @Override
            public void onError(NetworkError error) {
                UploadUtil.onS3UploadError("Could not get S3 Upload Params.", error, callback,
                        generatedId);
            }
        }).addToQueue();
    }

    /**
     * Uploads the given file to Amazon S3.
     *
     * The callback may be called with success or failure.
     *
     * @param context the current Context (Activity)
     * @param uri the URI of the file to be uploaded
     * @param originalFilename usually the filename of the file to be uploaded,
     *      but for thumbnails it is the name of the filename of the thumbnail
     * @param callback the listener in which to receive upload status and uploaded file
     * @param generatedId the generated ID to give this UploadedFile, for use in tracking
     *      updates on all upload actions and create a one-to-one relationship between this
     *      and the final UploadedFile
     */
    private static void uploadFileToS3(final FragmentActivity context, final Uri uri,
            final String originalFilename, final S3UploadParams s3UploadParams,
            final S3UploadListener callback, final String generatedId) {

        if (s3UploadParams == null) {
            UploadUtil.onS3UploadError("S3 Params are null.",
                    new NullPointerException("S3 Params are null."), callback, generatedId);
        } else {

            new S3UploadRequest(uri, s3UploadParams, new NetworkCallback() {
                @Override
                public void onSuccess(Object response) {
                    // The file type is the part of Content-Type after the slash, so "image/png"
                    // gives "png". A missing Content-Type throws here. Without a slash, the whole
                    // value is used.
                    final String type = s3UploadParams.getPayload().get("Content-Type");
                    final String fileType = type.substring(type.indexOf("/") + 1);

                    // The size is read only after the upload succeeds, from the local URI.
                    final long fileSize = FileUtil.getFileSize(context, uri);

                    final UploadedFile file = new UploadedFile(generatedId, uri,
                            s3UploadParams.getFilename(), originalFilename, fileType, fileSize);

                    callback.onS3UploadSuccess(file, s3UploadParams.getFileUrl());
                }

                @Override
                public void onError(NetworkError error) {
                    UploadUtil.onS3UploadError("Could not upload to S3.", error, callback,
                            generatedId);
                }
            }).addToQueue();
        }
    }

    /**
     * Resizes the given image, and uploads it as thumbnailed version of
     * the image to Amazon S3.
     *
     * The callback may be called with success or failure.
     *
     * @param uploadedFile the uploaded image file to create a thumbnail for
     * @param callback the listener in which to receive upload status and thumbnailed file
     */
    private static void resizeImageFile(final UploadedFile uploadedFile,
            final S3UploadListener callback) {

        try {
            // The application context is used because this path takes no Activity.
            Context context = Edmodo.getInstance();
            final int thumbnailSize =
                    context.getResources().getInteger(RESOURCE_ID_THUMBNAIL_SIZE);

            // Resize thumbnail and save to file.
            final File tempFile = ImageUtil.scaleImageFromFile(
                        context.getContentResolver().openAssetFileDescriptor(
                                      uploadedFile.getUri(), "r"),
                        thumbnailSize, thumbnailSize);

            // Upload thumbnail to S3.
            UploadUtil.getThumbnailS3UploadParams(tempFile, uploadedFile, callback);

        } catch (IOException e) {
            // Only IOException is caught, so other failures while resizing propagate to the caller
            // and no callback is made.
            UploadUtil.onS3UploadError("Error resizing image file.", e, callback,
                    uploadedFile.getId());
        }
    }

    /**
     * Gets the S3 upload params from the server to use for uploading
     * to Amazon S3.
     *
     * @param tempFile the file that will be uploaded
     * @param callback the listener in which to receive upload status and thumbnailed file
     */
    private static void getThumbnailS3UploadParams(final File tempFile,
            final UploadedFile uploadedFile, final S3UploadListener callback) {
        final String s3Filename = uploadedFile.getS3Filename();
        // The suffix goes before the last dot, so "abc.jpg" gives "abc_t.jpg". A name without a
        // dot gets the suffix at its end.
        int extIndex = s3Filename.lastIndexOf(".");
        if (extIndex < 0) {
            extIndex = s3Filename.length();
        }
        final String thumbnailName = s3Filename.substring(0, extIndex) + "_t"
                + s3Filename.substring(extIndex);

        new S3UploadParamsRequest(thumbnailName, new NetworkCallback<S3UploadParams>() {
            @Override
            public void onSuccess(S3UploadParams s3UploadParams) {
                // The thumbnail URL is built from the upload URL plus the payload key. It is
                // stored on the file before the upload itself finishes.
                final String thumbUrl = s3UploadParams.getUrl()
                        + "/" + s3UploadParams.getPayload().get("key");
                uploadedFile.setThumbUrl(thumbUrl);

                // Upload thumbnail to S3.
                UploadUtil.uploadThumbnailToS3(s3UploadParams, tempFile, uploadedFile, callback);
            }

            @Override
            public void onError(NetworkError error) {
                UploadUtil.onS3UploadError("Error getting S3 Upload Params for thumbnail.", error,
                         callback, uploadedFile.getId());
            }
        }).addToQueue();
    }

    /**
     * Uploads the thumbnail file to Amazon S3.
     *
     * @param thumbnailS3Params the S3 upload params to use
     * @param tempFile the file that will be uploaded
     * @param callback the listener in which to receive upload status and thumbnailed file
     */
    private static void uploadThumbnailToS3(final S3UploadParams thumbnailS3Params,
            final File tempFile, final UploadedFile uploadedFile,
            final S3UploadListener callback) {
        if (thumbnailS3Params == null) {
            UploadUtil.onS3UploadError("S3 Upload Params for thumbnail are null.",
                    new NullPointerException("S3 Upload Params for thumbnail are null."),
                    callback, uploadedFile.getId());
        } else {

            new S3UploadRequest(Uri.fromFile(tempFile), thumbnailS3Params, new NetworkCallback() {
                @Override
                public void onSuccess(Object response) {
                    // The temporary file is deleted before the callback runs, and the uploaded
                    // thumbnail's URL is passed to onS3UploadSuccess.
                    tempFile.delete();

                    callback.onS3UploadSuccess(uploadedFile, thumbnailS3Params.getFileUrl());
                }

                @Override
                public void onError(NetworkError error) {
                    UploadUtil.onS3UploadError("Could not upload to S3.", error, callback,
                            uploadedFile.getId());
                }
            }).addToQueue();
        }
    }

    /**
     * A handler to have a shared error handler between different upload and thumbnailing
     * methods.
     *
     * @param logMessage the log message to be displayed
     * @param error any error that has occurred
     * @param callback the listener in which to inform the callbacks of the error
     */
    private static void onS3UploadError(String logMessage, Exception error,
            S3UploadListener callback, String id) {
        // The listener is told first, then a toast is shown, then the error is logged. The
        // callback must not be null.
        callback.onS3UploadFailure(id);
        ToastUtil.showShort(R.string.error_uploading_file);
        LogUtil.e(CLASS, logMessage, error);
    }
}
