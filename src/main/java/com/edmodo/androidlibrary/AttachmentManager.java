/*
 * Runs the attach-media flow for a composing screen. Each click handler checks for a camera or
 * read-storage permission where it needs to, then opens the camera, gallery, file picker, link
 * screen or sketchpad through startActivityForResult, using the activity or fragment chosen at
 * construction. onActivityResult sends each request code to a result handler. A handler may first
 * open the crop screen, and in the end gives a LocalFile or Attachable to the listener. Uploads
 * run as queued network requests: get S3 params, upload the file, and if there is a thumbnail, get
 * its params and upload it. With tracking enabled, a file's id stays in a shared set while its
 * upload runs.
 */
package com.edmodo.androidlibrary;

import com.edmodo.app.page.stream.composer.CameraResultCropWindowActivity;
import com.edmodo.app.page.stream.composer.SketchpadActivity;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.PermissionCallback;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.edmodo.androidlibrary.composer.CreateLinkActivity;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.S3UploadParams;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.S3UploadParamsRequest;
import com.edmodo.androidlibrary.network.post.S3UploadRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.CameraUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.util.GalleryUtil;
import com.edmodo.app.util.PermissionsUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackSketch;
import com.edmodo.library.core.LogUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Registers itself as an observer of the host activity's lifecycle in the constructor and removes
 * itself in onDestroy, after starting cleanup of temporary upload files.
 */
public class AttachmentManager implements DefaultLifecycleObserver {
    /**
     * Chooses which component launches the pickers, so their results reach that component's
     * onActivityResult, which must then forward them to onActivityResult here.
     */
    public enum OnActivityResultTarget {
        ACTIVITY,
        FRAGMENT
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; the tracking set uses
     * a literal key that both methods repeat.
     */
    private static final String KEY_HANDLE_UPLOAD_TRACKING = "handle_upload_tracking";
    private static final String KEY_EXTERNAL_IMAGE_FILE = "external_image_file";
    private static final String KEY_EXTERNAL_VIDEO_FILE = "external_video_file";

    // Whether to include upload tracking in logic
    private boolean mShouldHandleUploadTracking;
    // Used to determine the uploading state of LocalFiles in the AttachmentManager.
    private final Set<String> mUploadingTrackingSet = new HashSet<>();

    protected BaseActivity mActivity;
    protected AttachmentManagerListener mListener;
    private BaseFragment mFragment;
    /**
     * Target file given to the camera app; the capture result is read from this field rather than
     * from the returned intent, so it is saved across recreation and cleared once handled.
     */
    private File mExternalImageFile;
    private File mExternalVideoFile;
    /**
     * Passed unchanged to the crop screen; it is null when the shorter constructor is used.
     */
    private int[] mAspectRatios;
    // Signifies how to handle onActivityResult callbacks
    // Used to force onActivityResult callbacks to go through either the Activity or Fragment
    private OnActivityResultTarget mOnActivityResultTarget;
    /**
     * Supplies the post type for the sketchpad intent and the sketch tracking event; if it is
     * null, onDrawSketchClick does nothing.
     */
    private final SketchTrackingUtil.SketchInitiator mSketchInitiator;

    /**
     * Stores the collaborators, logs any mismatch between the result target and a null activity or
     * fragment without throwing, and then registers for lifecycle events.
     */
    public AttachmentManager(BaseActivity activity,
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

        // This validation only reports problems; construction continues in every case.
        switch (mOnActivityResultTarget) {
            case ACTIVITY:
                if (mActivity == null) {
                    ExceptionLogUtil.log(
                            new IllegalStateException("onActivityResultTarget is ACTIVITY. Activity should not be null."));
                }
                break;
            case FRAGMENT:
                if (mActivity == null) {
                    ExceptionLogUtil.log(
                            new IllegalStateException("onActivityResultTarget is ACTIVITY. Activity should not be null."));
                }
                if (mFragment == null) {
                    ExceptionLogUtil.log(
                            new IllegalStateException("onActivityResultTarget is FRAGMENT. Fragment should not be null."));
                }
                break;
            default:
                ExceptionLogUtil.log(
                        new IllegalArgumentException("Invalid OnActivityResultTarget type: " + mOnActivityResultTarget));
                break;
        }

        // Allows for the AttachmentManager to listen to the lifecycle of the activity.
        mActivity.getLifecycle().addObserver(this);

        mAspectRatios = aspectRatios;
    }

    /**
     * Same as the full constructor with no aspect ratios for the crop screen.
     */
    public AttachmentManager(BaseActivity activity,
                             BaseFragment fragment,
                             OnActivityResultTarget onActivityResultTarget,
                             AttachmentManagerListener listener,
                             boolean shouldHandleUploadTracking,
                             SketchTrackingUtil.SketchInitiator sketchInitiator) {
        this(activity, fragment, onActivityResultTarget, listener, shouldHandleUploadTracking, sketchInitiator, null);
    }

    /**
     * With no camera, it shows a toast and stops; otherwise it opens the camera as soon as
     * read-storage permission is held, or after the user grants it through the activity's stored
     * callback.
     */
    public void onTakePhotoClick() {
        if (mActivity != null && !CameraUtil.doesDeviceHaveCamera(mActivity)) {
            ToastUtil.showShort(R.string.this_device_does_not_have_a_camera);
            return;
        }

        requestReadExternalStoragePermission(this::openCameraApp);
    }

    public void onTakeVideoClick() {
        if (mActivity != null && !CameraUtil.doesDeviceHaveCamera(mActivity)) {
            ToastUtil.showShort(R.string.this_device_does_not_have_a_camera);
            return;
        }

        requestReadExternalStoragePermission(this::openVideoApp);
    }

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
     * Launches the link creator with request code 108, which onActivityResult maps to
     * onAddLinkResult.
     */
    public void onAddLinkClick() {
        if (shouldNotContinue()) {
            return;
        }

        startActivityForResult(CreateLinkActivity.createIntent(mActivity, null),
                108);
    }

    /**
     * Skips when the activity is gone or finishing, or when there is no sketch initiator, because
     * the post type comes from it.
     */
    public void onDrawSketchClick() {
        if (shouldNotContinue() || mSketchInitiator == null) {
            return;
        }

        String postType = mSketchInitiator.getPostType();
        startActivityForResult(SketchpadActivity.createIntent(postType), 109);
    }

    /**
     * Checks if an attachment is currently uploading or not. This requires that
     * mShouldHandleUploadTracking is true.
     */
    public boolean isAttachmentUploading(String attachmentId) {
        return mUploadingTrackingSet.contains(attachmentId);
    }

    /**
     * Checks if there are any attachments in the set. This requires that
     * mShouldHandleUploadTracking is true.
     */
    public boolean isUploading() {
        return !mUploadingTrackingSet.isEmpty();
    }

    /**
     * Returns the live set itself, so changes a caller makes alter this manager's tracking state.
     */
    public Set<String> getUploadTrackingSet() {
        return mUploadingTrackingSet;
    }

    /**
     * Stores the tracking flag, the tracked ids copied into a list, and both camera target files,
     * which a Bundle accepts because File is Serializable.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_HANDLE_UPLOAD_TRACKING, mShouldHandleUploadTracking);
        outState.putStringArrayList(
                "upload_tracking_set",
                new ArrayList<>(mUploadingTrackingSet));
        outState.putSerializable(KEY_EXTERNAL_IMAGE_FILE, mExternalImageFile);
        outState.putSerializable(KEY_EXTERNAL_VIDEO_FILE, mExternalVideoFile);
    }

    /**
     * Adds the restored ids to the existing set with addAll, so ids already present stay; a null
     * bundle leaves all state unchanged.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        mShouldHandleUploadTracking = savedInstanceState.getBoolean(KEY_HANDLE_UPLOAD_TRACKING);
        ArrayList<String> trackedIds = savedInstanceState.getStringArrayList("upload_tracking_set");
        if (trackedIds != null) {
            mUploadingTrackingSet.addAll(trackedIds);
        }
        mExternalImageFile = (File) savedInstanceState.getSerializable(KEY_EXTERNAL_IMAGE_FILE);
        mExternalVideoFile = (File) savedInstanceState.getSerializable(KEY_EXTERNAL_VIDEO_FILE);
    }

    // Needs to be called in Activity.onActivityResult or Fragment.onActivityResult where
    // mOnActivityResultTarget is set to match
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 101 to 109 must match those passed to startActivityForResult by the open methods.
        // The method returns true only for a code it handles, so the host can pass other codes on
        // to its own handling.
        switch (requestCode) {
            case 101:
                onTakePhotoResult(resultCode, data);
                return true;
            case 102:
                onTakeVideoResult(resultCode, data);
                return true;
            case 103:
                onSelectGalleryImageResult(resultCode, data);
                return true;
            case 104:
                onSelectGalleryVideoResult(resultCode, data);
                return true;
            case 105:
                onCropImageResult(resultCode, data);
                return true;
            case 107:
                onAddDeviceFileResult(resultCode, data);
                return true;
            case 108:
                onAddLinkResult(resultCode, data);
                return true;
            case 109:
                onDrawSketchResult(resultCode, data);
                return true;
        }
        return false;
    }

    /**
     * Starts the upload chain. The id is added before the first request, so isUploading reports
     * true at once; handleS3UploadSuccess or handleS3UploadFailure later removes it.
     */
    public void uploadLocalFile(LocalFile localFile) {
        if (localFile == null) {
            return;
        }
        if (mShouldHandleUploadTracking) {
            mUploadingTrackingSet.add(localFile.getId());
        }

        S3UploadParamsRequest jsonRequest = new S3UploadParamsRequest(localFile.getOriginalFilename(),
                new NetworkCallback<S3UploadParams>() {
                    @Override
                    public void onSuccess(S3UploadParams response) {
                        // The S3 filename is stored before the upload because uploadThumbnail
                        // later builds the thumbnail name from it.
                        localFile.setS3Filename(response.getFilename());
                        uploadToS3(localFile, response);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        handleS3UploadFailure(localFile, "Error retrieving S3UploadParams.", error);
                    }
                });
        jsonRequest.addToQueue();
    }

    /**
     * Same chain as uploadLocalFile, but the params request also carries the group id.
     */
    public void uploadGroupImage(@NonNull LocalFile localFile, long groupId) {
        if (localFile == null) {
            return;
        }
        if (mShouldHandleUploadTracking) {
            mUploadingTrackingSet.add(localFile.getId());
        }

        S3UploadParamsRequest jsonRequest = new S3UploadParamsRequest(localFile.getOriginalFilename(),
                groupId,
                new NetworkCallback<S3UploadParams>() {
                    @Override
                    public void onSuccess(S3UploadParams response) {
                        // Group images don't use thumbnails. Make sure to clear it.
                        localFile.setThumbnailFile(null);
                        localFile.setS3Filename(response.getFilename());
                        uploadToS3(localFile, response);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        handleS3UploadFailure(localFile, "Error retrieving S3UploadParams.", error);
                    }
                });
        jsonRequest.addToQueue();
    }

    /**
     * Runs the callback at once when permission is already held. Otherwise it stores the callback
     * on the activity and asks for the permission; it does nothing when the activity is gone or
     * finishing.
     */
    public void requestReadExternalStoragePermission(final PermissionCallback callback) {
        if (shouldNotContinue()) {
            return;
        }
        if (PermissionsUtil.hasPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            callback.onPermissionGranted();
        } else {
            mActivity.setPermissionCallback(callback);
            PermissionsUtil.checkAndRequestPermissions(mActivity,
                    R.string.read_external_storage_permission_message,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * True when there is no activity or it is finishing, so no screen is launched from it.
     */
    protected boolean shouldNotContinue() {
        return mActivity == null || mActivity.isFinishing();
    }

    /**
     * Switches between calling startActivityForResult directly on the
     * Activity or the Fragment
     */
    protected void startActivityForResult(Intent intent, int requestCode) {
        // An unknown target only logs, so the intent is never launched.
        switch (mOnActivityResultTarget) {
            case ACTIVITY:
                ActivityUtil.startActivityForResult(mActivity, intent, requestCode);
                break;
            case FRAGMENT:
                ActivityUtil.startActivityForResult(mFragment, intent, requestCode);
                break;
            default:
                ExceptionLogUtil.log(
                        new IllegalArgumentException("Invalid OnActivityResultTarget type: " + mOnActivityResultTarget));
        }
    }

    /**
     * Uploads the content behind the file's Uri. If the file has a thumbnail, the chain continues
     * to uploadThumbnail; otherwise the upload ends in success here.
     */
    private void uploadToS3(final LocalFile localFile, S3UploadParams uploadParams) {
        S3UploadRequest s3UploadRequest = new S3UploadRequest(localFile.getUri(),
                uploadParams,
                new NetworkCallback<Void>() {
                    @Override
                    public void onSuccess(Void response) {
                        if (localFile.getThumbnailFile() != null) {
                            uploadThumbnail(localFile);
                        } else {
                            handleS3UploadSuccess(localFile);
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        handleS3UploadFailure(localFile, "Error uploading LocalFile to S3.", error);
                    }
                });
        s3UploadRequest.addToQueue();
    }

    private void uploadThumbnail(final LocalFile localFile) {
        final String s3Filename = Check.orEmpty(localFile.getS3Filename());

        // Thumbnail name is the original name with "_t" inserted before the extension
        int extensionIndex = s3Filename.lastIndexOf(".");
        // Puts "_t" before the last dot: "photo.jpg" gives "photo_t.jpg" and "a.b.png" gives
        // "a.b_t.png"; a name with no dot is used unchanged.
        String thumbnailFilename = (extensionIndex >= 0)
                ? s3Filename.substring(0, extensionIndex) + "_t" + s3Filename.substring(extensionIndex)
                : s3Filename;

        S3UploadParamsRequest jsonRequest = new S3UploadParamsRequest(thumbnailFilename, new NetworkCallback<S3UploadParams>() {
            @Override
            public void onSuccess(S3UploadParams response) {
                // Sets the LocalFile thumbnail url
                String key = response.getPayload().get("key");
                // With base URL U and payload key K, the thumbnail URL is "U/K". It is set before
                // the thumbnail upload runs.
                String thumbUrl = response.getUrl() + "/" + key;
                localFile.setThumbUrl(thumbUrl);
                uploadThumbnailToS3(response, localFile);
            }

            @Override
            public void onError(NetworkError error) {
                handleS3UploadFailure(localFile, "Error retrieving S3UploadParams for thumbnail.", error);
            }
        });
        jsonRequest.addToQueue();
    }

    private void uploadThumbnailToS3(S3UploadParams uploadParams, final LocalFile localFile) {
        final File thumbnailFile = localFile.getThumbnailFile();

        // A null params object or a null thumbnail only logs and returns; neither listener
        // callback is called on this path.
        if (uploadParams == null) {
            LogUtil.e(new IllegalArgumentException("S3UploadParams for thumbnail are null."));
            return;
        }
        if (thumbnailFile == null) {
            LogUtil.e(new IllegalArgumentException("LocalFile.mThumbnailFile is null."));
            return;
        }

        S3UploadRequest s3UploadRequest = new S3UploadRequest(Uri.fromFile(thumbnailFile),
                uploadParams,
                new NetworkCallback<Void>() {
                    @Override
                    public void onSuccess(Void response) {
                        // The local thumbnail is removed after a successful upload; a failed
                        // delete is only logged and does not turn the upload into a failure.
                        if (!thumbnailFile.delete()) {
                            LogUtil.e(() -> "LocalFile.mThumbnailFile can't be deleted.");
                        }

                        handleS3UploadSuccess(localFile);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        handleS3UploadFailure(localFile, "Error uploading thumbnail to S3.", error);
                    }
                });
        s3UploadRequest.addToQueue();
    }

    /**
     * Removes the id before notifying, so isUploading already shows this file as done when the
     * listener runs.
     */
    private void handleS3UploadSuccess(LocalFile localFile) {
        removeIdFromUploadTracking(localFile);
        mListener.onS3UploadSuccess(localFile);
    }

    /**
     * Shows a toast, logs the error with the step's description, removes the id from tracking and
     * then tells the listener, whichever step failed.
     */
    private void handleS3UploadFailure(LocalFile localFile, String description, NetworkError error) {
        ToastUtil.showShort(R.string.error_uploading_file);
        LogUtil.e(error, () -> description);
        removeIdFromUploadTracking(localFile);
        mListener.onS3UploadFailure(localFile);
    }

    /**
     * Does nothing when tracking is off; removing an id that is not in the set leaves it
     * unchanged.
     */
    public void removeIdFromUploadTracking(LocalFile localFile) {
        if (mShouldHandleUploadTracking) {
            mUploadingTrackingSet.remove(localFile.getId());
        }
    }

    /**
     * Builds the LocalFile with the library's own AttachmentsUtil, named in full because the app's
     * AttachmentsUtil is also imported.
     */
    private void addLocalFile(final Uri uri) {
        LocalFile localFile = com.edmodo.androidlibrary.util.AttachmentsUtil.createLocalFile(mActivity, uri, true);
        addLocalFile(localFile);
    }

    private void addLocalFile(LocalFile localFile) {
        mListener.onLocalFileCreated(localFile);
    }

    /**
     * The created file is kept so onTakePhotoResult can find the photo after the camera returns;
     * if no file can be created, it shows a toast and logs an error instead of launching.
     */
    private void openCameraApp() {
        mExternalImageFile = CameraUtil.createExternalImageFile(mActivity);
        if (mExternalImageFile == null) {
            ToastUtil.showShort(R.string.error_creating_file);
            ExceptionLogUtil.log(new NullPointerException("Error creating camera output image file."));
            return;
        }

        startActivityForResult(
                CameraUtil.createImageCaptureIntent(mActivity, mExternalImageFile),
                101);
    }

    private void openVideoApp() {
        mExternalVideoFile = CameraUtil.createExternalVideoFile(mActivity);
        if (mExternalVideoFile == null) {
            ToastUtil.showShort(R.string.error_creating_file);
            ExceptionLogUtil.log(new NullPointerException("Error creating camera output video file."));
            return;
        }

        startActivityForResult(
                CameraUtil.createVideoCaptureIntent(mActivity, mExternalVideoFile),
                102);
    }

    private void openImageGallery() {
        startActivityForResult(
                GalleryUtil.getPickImageFromGalleryIntent(),
                103);
    }

    private void openVideoGallery() {
        startActivityForResult(
                GalleryUtil.getPickVideoFromGalleryIntent(),
                104);
    }

    private void openFilePicker() {
        startActivityForResult(
                ActivityUtil.createFilePickerIntent(),
                107);
    }

    /**
     * A captured photo goes to the crop screen rather than straight to the listener; the crop
     * result under code 105 adds it. Clearing the field means a later photo result finds null and
     * is ignored.
     */
    private void onTakePhotoResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && mExternalImageFile != null && mActivity != null) {
            startActivityForResult(
                    CameraResultCropWindowActivity.createIntent(mExternalImageFile.getPath(),
                            mAspectRatios,
                            true),
                    105);

            mExternalImageFile = null;
        }
    }

    /**
     * A recorded video skips cropping and goes straight to the listener as a file Uri.
     */
    private void onTakeVideoResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && mExternalVideoFile != null) {
            addLocalFile(Uri.fromFile(mExternalVideoFile));
            mExternalVideoFile = null;
        }
    }

    /**
     * Turns the picked content Uri into a file path and opens the crop screen on it; if the path
     * cannot be found, it shows an error toast.
     */
    private void onSelectGalleryImageResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || shouldNotContinue() || data == null || data.getData() == null) {
            return;
        }

        final String fullPath = FileUtil.getFilePath(mActivity, data.getData());

        if (!Check.isNullOrEmpty(fullPath)) {
            startActivityForResult(CameraResultCropWindowActivity.createIntent(fullPath,
                    mAspectRatios,
                    false),
                    105);
        } else {
            ToastUtil.showShort(R.string.error_opening_file);
        }
    }

    /**
     * Wraps the resolved path in a file Uri, grants Uri permission on it, and adds it without
     * cropping.
     */
    private void onSelectGalleryVideoResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || shouldNotContinue() || data == null || data.getData() == null) {
            return;
        }

        final String fullPath = FileUtil.getFilePath(mActivity, data.getData());

        if (!Check.isNullOrEmpty(fullPath)) {
            Uri uri = Uri.fromFile(new File(fullPath));
            PermissionsUtil.grantUriPermission(mActivity, uri);
            addLocalFile(uri);
        } else {
            ToastUtil.showShort(R.string.error_opening_file);
        }
    }

    /**
     * The crop screen returns the final image Uri, which becomes the LocalFile.
     */
    private void onCropImageResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            addLocalFile(data.getData());
        }
    }

    private void onAddDeviceFileResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            addLocalFile(data.getData());
        }
    }

    /**
     * Reads the Attachable stored under the "link" extra and gives it to the listener as a
     * non-media attachment, with no upload step.
     */
    private void onAddLinkResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("link")) {
            Attachable link = data.getParcelableExtra("link");
            mListener.onNonMediaAttachmentAdded(link);
        }
    }

    /**
     * Grants Uri permission on the sketch, builds its LocalFile, sends the sketch-attached
     * tracking event with the post type, and then hands the file to the listener.
     */
    private void onDrawSketchResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri sketchUri = data.getData();
            PermissionsUtil.grantUriPermission(mActivity, sketchUri);

            LocalFile localFile = com.edmodo.androidlibrary.util.AttachmentsUtil.createLocalFile(mActivity, sketchUri, true);
            new TrackSketch.SketchAttached().send(mSketchInitiator.getPostType());
            addLocalFile(localFile);
        }
    }

    /**
     * Deletes temporary upload files on an IO thread and ignores the result. Passing an error
     * consumer keeps a failure from going to RxJava's global error handler.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Remove all temp files
        Single.create(emitter -> {
            FileUtil.deleteTempUploadFiles(mActivity);
            emitter.onSuccess("");
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        target -> {
                            // Deliberately empty
                        },
                        error -> {
                            // Deliberately empty
                        }
                );

        owner.getLifecycle().removeObserver(this);
    }

    /**
     * Callbacks for new local files, non-media attachments such as links, and the final result of
     * each upload.
     */
    public interface AttachmentManagerListener {
        void onLocalFileCreated(LocalFile localFile);

        void onNonMediaAttachmentAdded(Attachable attachable);

        void onS3UploadFailure(LocalFile localFile);

        void onS3UploadSuccess(LocalFile localFile);
    }
}
