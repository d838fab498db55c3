/*
 * Lets a compose screen add attachments and upload them to S3. Button handlers check the device
 * and permissions, then launch the camera, gallery, file picker, link or sketch screens under
 * fixed request codes; onActivityResult routes each result back into a LocalFile or Attachable
 * that is handed to the listener. Uploads run as a callback chain: fetch upload params, upload the
 * file, then optionally fetch params for a thumbnail and upload it, and finally report success or
 * failure. The ids being uploaded and the pending camera output files are shared state; the owner
 * must forward onActivityResult, onSaveInstanceState and onRestoreInstanceState so this state
 * survives recreation. The manager registers itself on the activity lifecycle, deletes temp upload
 * files in onDestroy, and sends listener callbacks only while a lifecycle check passes.
 */
package com.edmodo.app.page.attachment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.BaseFragment;
import com.edmodo.app.base.PermissionCallback;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.S3UploadParams;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.NetworkUploadCallback;
import com.edmodo.app.model.network.get.GetS3UploadParamsRequest;
import com.edmodo.app.model.network.get.S3UploadParamsRequest;
import com.edmodo.app.model.network.post.S3UploadRequest;
import com.edmodo.app.page.common.BaseAlertDialogFactory;
import com.edmodo.app.page.stream.composer.CameraResultCropWindowActivity;
import com.edmodo.app.page.stream.composer.CreateLinkActivity;
import com.edmodo.app.page.stream.composer.SketchTrackingUtil;
import com.edmodo.app.page.stream.composer.SketchpadActivity;
import com.edmodo.app.track.TrackLibraryStorage;
import com.edmodo.app.track.TrackSketch;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.CameraUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.util.GalleryUtil;
import com.edmodo.app.util.NetworkErrorUtil;
import com.edmodo.app.util.PermissionsUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.core.LogUtil;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * A class to help manage attachments on create pages, e.g. create assignment
 * page, create message page, etc. Usually this "AttachmentManager owner" should register its callbacks
 * on attachment adding and S3 uploading in the AttachmentManagerListener so that it will
 * take care of the UI updating for the User.
 */
public class AttachmentManager implements DefaultLifecycleObserver {

    /**
     * Chooses which component launches the picker screens, so the result arrives in that
     * component's onActivityResult; that component must pass it to this manager's
     * onActivityResult. It also picks the lifecycle that isValidToNotify checks when the listener
     * is not itself a LifecycleOwner.
     */
    public enum OnActivityResultTarget {
        /**
         * Activity's result should be handle by the owner activity.
         */
        ACTIVITY,

        /**
         * Activity's result should be handle by the owner fragment.
         */
        FRAGMENT
    }

    /**
     * Callbacks through which the owner updates its UI. Every call made by this class is first
     * gated by isValidToNotify, so callbacks are skipped while the chosen lifecycle is below
     * CREATED.
     */
    public interface AttachmentManagerListener {

        /**
         * Receives each LocalFile built from a video, crop, device-file or sketch result. The
         * manager only builds the file here; the owner decides whether to pass it to one of the
         * upload methods.
         */
        void onLocalFileCreated(LocalFile localFile);

        /**
         * Called once the file and, if it had one, its thumbnail are both uploaded. Its id has
         * already been removed from the tracking set, so isUploading reflects the finished upload.
         */
        void onS3UploadSuccess(LocalFile localFile);

        /**
         * Called after any step of the upload chain fails, after the user has been shown a toast
         * or dialog and the id has been untracked.
         */
        void onS3UploadFailure(LocalFile localFile);

        /**
         * Receives the link Attachable returned by the create-link screen; links are not uploaded.
         */
        void onNonMediaAttachmentAdded(Attachable pendingAttachable);

        /**
         * Runs on the UI thread after the LocalFile's upload percentage has been updated. The
         * default does nothing, so listeners need not implement it.
         */
        default void onS3UploadPercentageUpdated(LocalFile localFile) {
        }
    }

    /**
     * Bundle keys for the saved state; the tracking set uses the literal key "upload_tracking_set"
     * in both save and restore, and the two must match.
     */
    private static final String KEY_HANDLE_UPLOAD_TRACKING = "handle_upload_tracking";
    private static final String KEY_EXTERNAL_IMAGE_FILE = "external_image_file";
    private static final String KEY_EXTERNAL_VIDEO_FILE = "external_video_file";

    protected BaseActivity mActivity;
    private BaseFragment mFragment;
    protected AttachmentManagerListener mListener;
    /**
     * Fixed at construction and read by startActivityForResult and isValidToNotify.
     */
    private OnActivityResultTarget mOnActivityResultTarget;
    /**
     * When false, the upload methods neither add nor remove ids, so isUploading stays false and
     * isAttachmentUploading returns false for every id.
     */
    private boolean mShouldHandleUploadTracking;
    /**
     * Ids of LocalFiles whose upload chain has started and not yet finished. Each id is added when
     * an upload starts and removed on its success or failure. Because this is a set, starting the
     * same id twice and finishing one upload already clears it.
     */
    private final Set<String> mUploadingTrackingSet = new HashSet<>();
    /**
     * Output file handed to the camera app. The result intent does not carry the path, so the
     * field keeps it until the result arrives; it is saved in the bundle because the owner may be
     * recreated while the camera app is open.
     */
    private File mExternalImageFile;
    private File mExternalVideoFile;
    /**
     * Read in onDestroy to decide whether temp upload files are deleted.
     */
    private boolean mShouldHandleCleanTempFiles = true;
    /**
     * May be null; then onDrawSketchClick does nothing.
     */
    private final SketchTrackingUtil.SketchInitiator mSketchInitiator;
    /**
     * Forwarded unchanged to the crop screen for camera and gallery images; null when the
     * six-argument constructor is used.
     */
    private int[] mAspectRatios;

    /**
     * Same as the full constructor with no aspect ratios, so the crop screen receives null.
     */
    public AttachmentManager(
            BaseActivity activity,
            BaseFragment fragment,
            OnActivityResultTarget onActivityResultTarget,
            AttachmentManagerListener listener,
            boolean shouldHandleUploadTracking,
            SketchTrackingUtil.SketchInitiator sketchInitiator) {
        this(activity, fragment, onActivityResultTarget, listener, shouldHandleUploadTracking,
                sketchInitiator, null);
    }

    /**
     * Invalid argument combinations are logged, not thrown, so construction continues. The manager
     * then registers itself on the activity's lifecycle so onDestroy runs when the activity is
     * destroyed, even when results are routed through a fragment.
     */
    public AttachmentManager(
            BaseActivity activity,
            BaseFragment fragment,
            OnActivityResultTarget onActivityResultTarget,
            AttachmentManagerListener listener,
            boolean shouldHandleUploadTracking,
            SketchTrackingUtil.SketchInitiator sketchInitiator,
            int[] aspectRatios) {
        mActivity = activity;
        mFragment = fragment;
        mListener = listener;
        mShouldHandleUploadTracking = shouldHandleUploadTracking;
        mSketchInitiator = sketchInitiator;
        mOnActivityResultTarget = onActivityResultTarget;
        // FRAGMENT needs both objects: the fragment launches screens, and the activity queues
        // network requests, checks permissions and runs UI-thread callbacks.
        switch (mOnActivityResultTarget) {
            case ACTIVITY:
                if (mActivity == null) {
                    ExceptionLogUtil.log(
                            new IllegalStateException(
                                    "onActivityResultTarget is ACTIVITY. Activity should not be "
                                            + "null."));
                }
                break;
            case FRAGMENT:
                if (mActivity == null) {
                    ExceptionLogUtil.log(
                            new IllegalStateException(
                                    "onActivityResultTarget is ACTIVITY. Activity should not be "
                                            + "null."));
                }
                if (mFragment == null) {
                    ExceptionLogUtil.log(
                            new IllegalStateException(
                                    "onActivityResultTarget is FRAGMENT. Fragment should not be "
                                            + "null."));
                }
                break;
            default:
                ExceptionLogUtil.log(
                        new IllegalArgumentException(
                                "Invalid OnActivityResultTarget type: "
                                        + mOnActivityResultTarget));
                break;
        }
        // Observer registration uses the activity's lifecycle even for FRAGMENT, so temp-file
        // cleanup follows the activity and not the fragment.
        mActivity.getLifecycle().addObserver(this);
        mAspectRatios = aspectRatios;
    }

    /**
     * If Set TRUE, when AttachmentManager's onDestroy method is called, it will clean all temp
     * files it has created for upload.
     * By default, this is TRUE.
     */
    public void setShouldHandleCleanTempFiles(boolean shouldHandleCleanTempFiles) {
        mShouldHandleCleanTempFiles = shouldHandleCleanTempFiles;
    }

    /**
     * The camera check runs only when an activity is present. openCameraApp is passed as the
     * permission callback, so the output file is created and the camera launched only after
     * permission is granted.
     */
    public void onTakePhotoClick() {
        if (mActivity != null) {
            boolean deviceHasCamera = CameraUtil.doesDeviceHaveCamera(mActivity);
            if (!deviceHasCamera) {
                ToastUtil.showShort(R.string.this_device_does_not_have_a_camera);
                return;
            }
        }

        // Request permissions before taking a photo.
        CameraUtil.requestCameraPermission(mActivity, this::openCameraApp);
    }

    /**
     * Same flow as taking a photo, but openVideoApp creates a video output file and launches under
     * request code 102.
     */
    public void onTakeVideoClick() {
        if (mActivity != null) {
            boolean deviceHasCamera = CameraUtil.doesDeviceHaveCamera(mActivity);
            if (!deviceHasCamera) {
                ToastUtil.showShort(R.string.this_device_does_not_have_a_camera);
                return;
            }
        }

        // Request permissions before recording a video.
        CameraUtil.requestCameraPermission(mActivity, this::openVideoApp);
    }

    /**
     * The image gallery, video gallery and file picker all wait for read-storage permission. The
     * open method runs at once when permission is already held.
     */
    public void onOpenImageGalleryClick() {
        requestReadExternalStoragePermission(this::openImageGallery);
    }

    public void onOpenVideoGalleryClick() {
        requestReadExternalStoragePermission(this::openVideoGallery);
    }

    public void onAddFileFromDeviceClick() {
        requestReadExternalStoragePermission(this::openFilePicker);
    }

    /**
     * Code 108 brings the link back to onAddLinkResult; nothing starts while the activity is
     * missing or finishing.
     */
    public void onAddLinkClick() {
        if (shouldNotContinue()) {
            return;
        }

        Intent createLinkIntent = CreateLinkActivity.createIntent(null);
        startActivityForResult(createLinkIntent, 108);
    }

    /**
     * Code 109 routes the saved sketch back to onDrawSketchResult.
     */
    public void onDrawSketchClick() {
        if (shouldNotContinue()) {
            return;
        }

        // Without an initiator there is no post type for the sketch screen or the sketch tracking
        // event, so the click is ignored.
        if (mSketchInitiator == null) {
            return;
        }

        Intent sketchPadIntent =
                SketchpadActivity.createIntent(mSketchInitiator.getPostType());
        startActivityForResult(sketchPadIntent, 109);
    }

    /**
     * Return TRUE if the attachment is specified to be uploading.
     *
     * @param attachmentId is the id of the attachment to be checked.
     */
    public boolean isAttachmentUploading(String attachmentId) {
        // Only returns true for ids added while upload tracking is enabled.
        return mUploadingTrackingSet.contains(attachmentId);
    }

    /**
     * Return TRUE if there are still Files uploading to S3.
     */
    public boolean isUploading() {
        return !mUploadingTrackingSet.isEmpty();
    }

    /**
     * @return a non-null Set which contains all Files uploading.
     */
    public Set<String> getUploadTrackingSet() {
        // Returns the live set, not a copy, so changes made through it also change isUploading and
        // isAttachmentUploading.
        return mUploadingTrackingSet;
    }

    /**
     * Must be called by the owner from its own onSaveInstanceState. The set is stored as an
     * ArrayList because a Bundle holds string lists, not sets; File is Serializable, and a null
     * file is stored as null.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_HANDLE_UPLOAD_TRACKING, mShouldHandleUploadTracking);
        outState.putStringArrayList(
                "upload_tracking_set", new ArrayList<>(mUploadingTrackingSet));
        outState.putSerializable(KEY_EXTERNAL_IMAGE_FILE, mExternalImageFile);
        outState.putSerializable(KEY_EXTERNAL_VIDEO_FILE, mExternalVideoFile);
    }

    /**
     * A null bundle is ignored. Restored ids are merged into the current set with addAll, not
     * swapped in, and the camera files are restored so a photo or video result that arrives after
     * recreation can still find its output file.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mShouldHandleUploadTracking =
                    savedInstanceState.getBoolean(KEY_HANDLE_UPLOAD_TRACKING);
            ArrayList<String> uploadTrackingSetList =
                    savedInstanceState.getStringArrayList("upload_tracking_set");
            if (uploadTrackingSetList != null) {
                mUploadingTrackingSet.addAll(uploadTrackingSetList);
            }
            mExternalImageFile = (File) savedInstanceState.getSerializable(KEY_EXTERNAL_IMAGE_FILE);
            mExternalVideoFile = (File) savedInstanceState.getSerializable(KEY_EXTERNAL_VIDEO_FILE);
        }
    }

    /**
     * @return TRUE if the request code is handled in the AttachmentManager.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 101 photo, 102 video, 103 gallery image, 104 gallery video, 105 crop, 107 device
        // file, 108 link and 109 sketch are handled here. Any other code returns false so the
        // owner can handle it. A handled code returns true even when the result was cancelled,
        // because each handler checks the result code itself.
        switch (requestCode) {
            case 101:
                onTakePhotoResult(resultCode, data);
                break;

            case 102:
                onTakeVideoResult(resultCode, data);
                break;

            case 103:
                onSelectGalleryImageResult(resultCode, data);
                break;

            case 104:
                onSelectGalleryVideoResult(resultCode, data);
                break;

            case 105:
                onCropImageResult(resultCode, data);
                break;

            case 107:
                onAddDeviceFileResult(resultCode, data);
                break;

            case 108:
                onAddLinkResult(resultCode, data);
                break;

            case 109:
                onDrawSketchResult(resultCode, data);
                break;

            default:
                return false;
        }

        return true;
    }

    /**
     * Upload the given LocalFile to S3 and notify listeners for the result.
     */
    public void uploadLocalFile(final LocalFile localFile) {
        // A null file is ignored: nothing is tracked, no request is sent and no callback is made.
        if (localFile == null) {
            return;
        }

        // The id is tracked before the params request, so isUploading is already true while the
        // params are being fetched.
        if (mShouldHandleUploadTracking) {
            mUploadingTrackingSet.add(localFile.getId());
        }

        // First step of the chain: fetch upload params for the original filename. On success the
        // S3 filename is stored on the LocalFile, which uploadThumbnail later reads, and the file
        // upload starts. On error the failure handler untracks the id.
        S3UploadParamsRequest paramsRequest =
                new S3UploadParamsRequest(
                        localFile.getOriginalFilename(),
                        new NetworkCallback<S3UploadParams>() {
                            @Override
                            public void onSuccess(S3UploadParams s3UploadParams) {
                                localFile.setS3Filename(s3UploadParams.getFilename());
                                uploadToS3(localFile, s3UploadParams);
                            }

                            @Override
                            public void onError(NetworkError networkError) {
                                handleS3UploadFailure(
                                        localFile,
                                        "Error retrieving S3UploadParams.",
                                        networkError);
                            }
                        });
        // Requests are queued through the activity, so this method needs a non-null mActivity.
        paramsRequest.addToQueue(mActivity);
    }

    /**
     * Upload the given LocalFile to S3 and notify listeners for the result.
     */
    public void uploadLocalFile2Library(final LocalFile localFile) {
        if (localFile == null) {
            return;
        }

        if (mShouldHandleUploadTracking) {
            mUploadingTrackingSet.add(localFile.getId());
        }

        GetS3UploadParamsRequest paramsRequest =
                new GetS3UploadParamsRequest(
                        localFile.getOriginalFilename(),
                        localFile.getSize(),
                        new NetworkCallback<S3UploadParams>() {
                            @Override
                            public void onSuccess(S3UploadParams s3UploadParams) {
                                localFile.setS3Filename(s3UploadParams.getFilename());
                                uploadToS3(localFile, s3UploadParams);
                            }

                            @Override
                            public void onError(NetworkError networkError) {
                                handleS3UploadFailure(
                                        localFile,
                                        "Error retrieving S3UploadParams.",
                                        networkError);
                            }
                        });

        paramsRequest.addToQueue(mActivity);
    }

    /**
     * The group id is passed with the params request. Success clears the thumbnail, so uploadToS3
     * always takes the no-thumbnail branch and the upload is reported as finished right after the
     * main file.
     */
    public void uploadGroupImage(final LocalFile localFile, long groupId) {

        if (localFile == null) {
            return;
        }

        if (mShouldHandleUploadTracking) {
            mUploadingTrackingSet.add(localFile.getId());
        }

        S3UploadParamsRequest paramsRequest =
                new S3UploadParamsRequest(
                        localFile.getOriginalFilename(),
                        groupId,
                        new NetworkCallback<S3UploadParams>() {
                            @Override
                            public void onSuccess(S3UploadParams s3UploadParams) {
                                // Must run before uploadToS3, which checks getThumbnailFile once
                                // the main upload succeeds.
                                localFile.setThumbnailFile(null);
                                localFile.setS3Filename(s3UploadParams.getFilename());
                                uploadToS3(localFile, s3UploadParams);
                            }

                            @Override
                            public void onError(NetworkError networkError) {
                                handleS3UploadFailure(
                                        localFile,
                                        "Error retrieving S3UploadParams.",
                                        networkError);
                            }
                        });
        paramsRequest.addToQueue(mActivity);

    }

    /**
     * Every launch goes through here so results reach the component named by
     * mOnActivityResultTarget. An invalid target is logged and nothing is launched.
     */
    protected void startActivityForResult(Intent intent, int requestCode) {
        switch (mOnActivityResultTarget) {
            case ACTIVITY:
                ActivityUtil.startActivityForResult(mActivity, intent, requestCode);
                break;
            case FRAGMENT:
                ActivityUtil.startActivityForResult(mFragment, intent, requestCode);
                break;
            default:
                ExceptionLogUtil.log(
                        new IllegalArgumentException(
                                "Invalid OnActivityResultTarget type: " + mOnActivityResultTarget));
                break;
        }
    }

    /**
     * Does nothing, and never calls the callback, while the activity is missing or finishing. When
     * permission is missing, the callback is stored on the activity before the request so it is
     * available when the activity handles the permission result.
     */
    public void requestReadExternalStoragePermission(PermissionCallback callback) {
        if (shouldNotContinue()) {
            return;
        }

        if (!PermissionsUtil.hasPermission(
                mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            mActivity.setPermissionCallback(callback);
            PermissionsUtil.checkAndRequestPermissions(
                    mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            callback.onPermissionGranted();
        }
    }

    /**
     * Guards every path that uses the activity to start screens or check permissions.
     */
    protected boolean shouldNotContinue() {
        return mActivity == null || mActivity.isFinishing();
    }

    /**
     * Second step: upload the file's URI with the fetched params. After success the chain either
     * moves on to the thumbnail or ends.
     */
    private void uploadToS3(final LocalFile localFile, S3UploadParams s3UploadParams) {
        S3UploadRequest s3UploadRequest =
                new S3UploadRequest(
                        localFile.getUri(),
                        s3UploadParams,
                        new NetworkUploadCallback<Void>() {

                            @Override
                            public void onPercentUpdated(final long bytes, final long totalBytes) {
                                // Progress is applied on the UI thread, so the LocalFile and the
                                // listener are touched only there.
                                mActivity.runOnUiThread(
                                        () -> {
                                            // Math.max keeps the divisor at least 1, so an unknown
                                            // total of 0 cannot divide by zero. For example, 512
                                            // of 2048 bytes gives 51200 / 2048 = 25 percent.
                                            final int percentage =
                                                    (int) ((bytes * 100.f) / Math.max(1L, totalBytes));
                                            localFile.setUploadPercentage(percentage);
                                            if (isValidToNotify()) {
                                                mListener.onS3UploadPercentageUpdated(localFile);
                                            }
                                        }
                                );
                            }

                            @Override
                            public void onSuccess(Void response) {
                                // A thumbnail adds two more steps (params, then upload); success
                                // is reported only after the thumbnail upload.
                                if (localFile.getThumbnailFile() != null) {
                                    uploadThumbnail(localFile);
                                } else {
                                    // If there is no ThumbnailFile, consider it as all finished.
                                    handleS3UploadSuccess(localFile);
                                }
                            }

                            @Override
                            public void onError(NetworkError networkError) {
                                handleS3UploadFailure(
                                        localFile,
                                        "Error uploading LocalFile to S3.",
                                        networkError);
                            }
                        });
        s3UploadRequest.addToQueue(mActivity);
    }

    /**
     * Third step: derive the thumbnail name by inserting "_t" before the last dot of the S3
     * filename. For example "photo.jpg" becomes "photo_t.jpg" and "a.b.png" becomes "a.b_t.png"; a
     * name without a dot is used unchanged.
     */
    private void uploadThumbnail(final LocalFile localFile) {
        String filename = Check.orEmpty(localFile.getS3Filename());
        final int index = filename.lastIndexOf(".");
        String tFilename = filename;

        if (index >= 0) {
            String name = filename.substring(0, index);
            String ext = filename.substring(index);
            tFilename = name + "_t" + ext;
        }

        S3UploadParamsRequest paramsRequest =
                new S3UploadParamsRequest(
                        tFilename,
                        new NetworkCallback<S3UploadParams>() {

                            @Override
                            public void onSuccess(S3UploadParams s3UploadParams) {
                                // The thumbnail URL is the params URL, a slash, then the "key"
                                // entry of the upload payload; for example URL "base" and key "k1"
                                // give "base/k1".
                                String key =
                                        Check.orEmpty(s3UploadParams.getUploadPayload())
                                                .get("key");
                                String thumbUrl = s3UploadParams.getUrl() + "/" + key;
                                localFile.setThumbUrl(thumbUrl);
                                // The URL is stored on the LocalFile before the thumbnail is
                                // uploaded.
                                uploadThumbnailToS3(s3UploadParams, localFile);
                            }

                            @Override
                            public void onError(NetworkError networkError) {
                                handleS3UploadFailure(
                                        localFile,
                                        "Error retrieving S3UploadParams for thumbnail.",
                                        networkError);
                            }
                        });
        paramsRequest.addToQueue(mActivity);
    }

    /**
     * Last step: upload the thumbnail file. When the params or the thumbnail file are missing, it
     * logs and returns without calling the success or failure handler.
     */
    private void uploadThumbnailToS3(
            S3UploadParams thumbnailS3UploadParams, final LocalFile localFile) {
        final File thumbnailFile = localFile.getThumbnailFile();

        if (thumbnailS3UploadParams == null) {
            LogUtil.e(new IllegalArgumentException("S3UploadParams for thumbnail are null."));
            return;
        }

        if (thumbnailFile == null) {
            LogUtil.e(new IllegalArgumentException("LocalFile.mThumbnailFile is null."));
            return;
        }

        Uri thumbnailUri = Uri.fromFile(thumbnailFile);

        S3UploadRequest s3UploadRequest =
                new S3UploadRequest(
                        thumbnailUri,
                        thumbnailS3UploadParams,
                        new NetworkCallback<Void>() {

                            @Override
                            public void onSuccess(Void response) {
                                // The local thumbnail is deleted once uploaded. A failed delete is
                                // only logged and does not stop success being reported.
                                if (!thumbnailFile.delete()) {
                                    LogUtil.e(() -> "LocalFile.mThumbnailFile can't be deleted.");
                                }
                                handleS3UploadSuccess(localFile);
                            }

                            @Override
                            public void onError(NetworkError networkError) {
                                handleS3UploadFailure(
                                        localFile,
                                        "Error uploading thumbnail to S3.",
                                        networkError);
                            }
                        });
        s3UploadRequest.addToQueue(mActivity);
    }

    /**
     * The id is untracked before the listener runs, so isUploading already reflects the finished
     * upload inside onS3UploadSuccess.
     */
    private void handleS3UploadSuccess(LocalFile localFile) {
        removeIdFromUploadTracking(localFile);
        if (isValidToNotify()) {
            mListener.onS3UploadSuccess(localFile);
        }
    }

    /**
     * Shared by every failing step. The message depends on the server error text: a storage-limit
     * error sends a tracking event and shows a dialog, a format error shows a toast with the
     * filename, and anything else shows a generic toast. The error is then logged, the id
     * untracked and the listener notified.
     */
    private void handleS3UploadFailure(
            LocalFile localFile, final String errorMsg, NetworkError networkError) {
        String errors = NetworkErrorUtil.getErrors(networkError);

        if (errors != null && errors.contains("Remove folders or files to create more space")) {
            new TrackLibraryStorage.LibraryStorageLimitDisplay().send();
            BaseAlertDialogFactory.showOkDialog(mActivity,
                    R.string.update_library_item_error_title_4,
                    R.string.update_library_item_error_4);
        } else if (errors != null && errors.contains("format incorrect")) {
            ToastUtil.showShort(R.string.update_library_item_error_3,
                    localFile.getOriginalFilename());
        } else {
            ToastUtil.showShort(R.string.error_uploading_file);
        }

        LogUtil.e(networkError, () -> errorMsg);
        removeIdFromUploadTracking(localFile);
        if (isValidToNotify()) {
            mListener.onS3UploadFailure(localFile);
        }
    }

    /**
     * Public so the owner can untrack a file itself. It does nothing when tracking is off, and
     * removing an absent id has no effect.
     */
    public void removeIdFromUploadTracking(LocalFile localFile) {
        if (mShouldHandleUploadTracking) {
            mUploadingTrackingSet.remove(localFile.getId());
        }
    }

    /**
     * Builds the LocalFile from a URI through AttachmentsUtil with the activity as context.
     */
    private void addLocalFile(Uri uri) {
        LocalFile localFile = AttachmentsUtil.createLocalFile(mActivity, uri, true);
        addLocalFile(localFile);
    }

    /**
     * Only hands the file to the listener; no upload starts here.
     */
    private void addLocalFile(LocalFile localFile) {
        if (isValidToNotify()) {
            mListener.onLocalFileCreated(localFile);
        }
    }

    /**
     * The output file is created before the camera launches so its path can go into the capture
     * intent and be kept for the result. If creation fails, the user sees a toast, the error is
     * logged and the camera does not open.
     */
    private void openCameraApp() {
        mExternalImageFile = CameraUtil.createExternalImageFile(mActivity);
        if (mExternalImageFile == null) {
            ToastUtil.showShort(R.string.error_creating_file);
            ExceptionLogUtil.log(new NullPointerException("Error creating camera output image "
                    + "file."));
        } else {
            Intent takePhotoIntent = CameraUtil.createImageCaptureIntent(
                    mActivity, mExternalImageFile);
            startActivityForResult(takePhotoIntent, 101);
        }
    }

    /**
     * Same as the photo path, using the video output field and request code 102.
     */
    private void openVideoApp() {
        mExternalVideoFile = CameraUtil.createExternalVideoFile(mActivity);
        if (mExternalVideoFile == null) {
            ToastUtil.showShort(R.string.error_creating_file);
            ExceptionLogUtil.log(new NullPointerException("Error creating camera output video "
                    + "file."));
        } else {
            Intent takeVideoIntent =
                    CameraUtil.createVideoCaptureIntent(mActivity, mExternalVideoFile);
            startActivityForResult(takeVideoIntent, 102);
        }
    }

    /**
     * Codes 103, 104 and 107 route the picked item to the matching gallery or device-file handler.
     */
    private void openImageGallery() {
        Intent selectImageIntent = GalleryUtil.getPickImageFromGalleryIntent();
        startActivityForResult(selectImageIntent, 103);
    }

    private void openVideoGallery() {
        Intent selectVideoIntent = GalleryUtil.getPickVideoFromGalleryIntent();
        startActivityForResult(selectVideoIntent, 104);
    }

    private void openFilePicker() {
        Intent pickFileIntent = ActivityUtil.createFilePickerIntent();
        startActivityForResult(pickFileIntent, 107);
    }

    /**
     * The result intent is ignored because the camera writes to mExternalImageFile. The photo is
     * sent to the crop screen under 105 instead of being added directly, and the field is cleared
     * afterwards so a later result cannot reuse the same path.
     */
    private void onTakePhotoResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        //Launch cropping activity
        if (mExternalImageFile != null) {
            if (mActivity != null) {
                Intent cameraResultCropWindowActivityIntent =
                        CameraResultCropWindowActivity.createIntent(
                                mExternalImageFile.getPath(), mAspectRatios, true);
                startActivityForResult(cameraResultCropWindowActivityIntent, 105);
                mExternalImageFile = null;
            }
        }
    }

    /**
     * Videos are not cropped: the pending output file becomes a file URI and is added directly,
     * then the field is cleared.
     */
    private void onTakeVideoResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (mExternalVideoFile != null) {
            Uri uri = Uri.fromFile(mExternalVideoFile);
            addLocalFile(uri);

            mExternalVideoFile = null;
        }
    }

    /**
     * Picked images also go through the crop screen under 105. On Android 10 (Q) and newer the
     * content URI is passed as is; on older versions it is resolved to a file path first, and an
     * empty path shows an error toast. A null intent or URI is ignored.
     */
    private void onSelectGalleryImageResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (shouldNotContinue()) {
            return;
        }

        if (data != null && data.getData() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent cameraResultCropWindowActivityIntent =
                        CameraResultCropWindowActivity.createIntent(data.getData(),
                                mAspectRatios, false);
                startActivityForResult(cameraResultCropWindowActivityIntent, 105);
            } else {
                String path = FileUtil.getFilePath(mActivity, data.getData());
                if (!Check.isNullOrEmpty(path)) {
                    Intent cameraResultCropWindowActivityIntent =
                            CameraResultCropWindowActivity.createIntent(path,
                                    mAspectRatios, false);
                    startActivityForResult(cameraResultCropWindowActivityIntent, 105);
                } else {
                    ToastUtil.showShort(R.string.error_opening_file);
                }
            }
        }
    }

    /**
     * Picked videos skip cropping. URI permission is granted before the LocalFile is built; on
     * versions before Android 10 the picked URI is first converted to a file URI through its
     * resolved path.
     */
    private void onSelectGalleryVideoResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (shouldNotContinue()) {
            return;
        }

        if (data != null && data.getData() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = data.getData();
                PermissionsUtil.grantUriPermission(mActivity, uri);
                addLocalFile(uri);
            } else {
                String path = FileUtil.getFilePath(mActivity, data.getData());
                if (!Check.isNullOrEmpty(path)) {
                    File selectGalleryVideoFile = new File(path);
                    Uri uri = Uri.fromFile(selectGalleryVideoFile);
                    PermissionsUtil.grantUriPermission(mActivity, uri);
                    addLocalFile(uri);
                } else {
                    ToastUtil.showShort(R.string.error_opening_file);
                }
            }
        }
    }

    /**
     * Both camera and gallery images end here: the cropped image's URI becomes the LocalFile
     * passed to the listener.
     */
    private void onCropImageResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data != null && data.getData() != null) {
            Uri uri = data.getData();
            addLocalFile(uri);
        }
    }

    /**
     * Device files are added from the picker's URI without cropping or extra permission grants.
     */
    private void onAddDeviceFileResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data != null && data.getData() != null) {
            Uri uri = data.getData();
            addLocalFile(uri);
        }
    }

    /**
     * The link arrives as a Parcelable "link" extra. It is read only when that extra exists and
     * notifying is allowed, so the listener never receives a link read from an intent without one.
     */
    private void onAddLinkResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data != null && data.hasExtra("link") && isValidToNotify()) {
            Attachable attachable
                    = data.getParcelableExtra("link");
            mListener.onNonMediaAttachmentAdded(attachable);
        }
    }

    /**
     * The sketch URI gets a URI permission grant, then becomes a LocalFile. The tracking event is
     * sent with the initiator's post type before the listener is notified.
     */
    private void onDrawSketchResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data != null && data.getData() != null) {
            Uri sketchUri = data.getData();
            PermissionsUtil.grantUriPermission(mActivity, sketchUri);
            LocalFile
                    localFile = AttachmentsUtil.createLocalFile(mActivity, sketchUri, true);
            new TrackSketch.SketchAttached().send(mSketchInitiator.getPostType());
            addLocalFile(localFile);
        }
    }

    // check if current state is valid to notify
    private boolean isValidToNotify() {
        Lifecycle lifecycle;
        if (mListener instanceof LifecycleOwner) {
            lifecycle = ((LifecycleOwner) mListener).getLifecycle();
        } else {
            switch (mOnActivityResultTarget) {
                case ACTIVITY:
                    lifecycle = mActivity == null ? null : mActivity.getLifecycle();
                    break;
                case FRAGMENT:
                    lifecycle = mFragment == null ? null : mFragment.getLifecycle();
                    break;
                default:
                    lifecycle = null;
                    break;
            }
        }
        if (lifecycle == null || !lifecycle.getCurrentState()
                .isAtLeast(Lifecycle.State.CREATED)) {
            LogUtil.e(() -> "skip notify, lifecycle null or current state is not at last created");
            return false;
        }

        return true;
    }

    /**
     * Temp upload files are deleted on an IO thread. Both the emitted value and any error are
     * discarded, so a failed delete is never reported. The observer is removed at once, without
     * waiting for the deletion.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Single.create(
                (SingleOnSubscribe<String>) emitter -> {
                    if (mShouldHandleCleanTempFiles) {
                        FileUtil.deleteTempUploadFiles(mActivity);
                    }
                    // The emitted value is never read; it only completes the Single.
                    emitter.onSuccess("");
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(temp -> {
                }, error -> {
                });
        owner.getLifecycle().removeObserver(this);
    }
}
