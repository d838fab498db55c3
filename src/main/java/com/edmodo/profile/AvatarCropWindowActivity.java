/*
 * Lets the user crop a picked image to a square, scales it into a 140 by 140 and a 42 by 42 temp
 * file, uploads both to S3, and stores the new avatar URL on the user's profile. The flow is a
 * chain of callbacks: onUseButtonClick writes the files, getS3UploadParams fetches upload
 * parameters for both in one BundleRequest, uploadAvatars sends each file, and the large file's
 * URL is passed to updateProfile. On success the URL returns to the caller under
 * UploadAvatarHelper.EXTRA_AVATAR_URL with RESULT_OK. The wait indicator is hidden by a failed
 * bundle, a failed large upload, or either outcome of the profile update.
 */
package com.edmodo.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.edmodo.app.page.common.BaseCropWindowActivity;
import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.UploadedFile;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.network.BundleRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.util.system.DeviceUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.util.BitmapUtil;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.datastructures.S3UploadParams;
import com.edmodo.network.get.S3UploadParamsRequest;
import com.edmodo.network.put.UpdateProfileAvatarUrlRequest;
import com.edmodo.util.UploadUtil;
import com.seltadex.edmodo.R;

import java.io.File;

/**
 * Displays the crop UI for a new avatar. Then uploads the resized images to S3 and passes the
 * new URL back to the calling Activity.
 */
public class AvatarCropWindowActivity extends BaseCropWindowActivity implements View.OnClickListener {

    /**
     * Class passed to LogUtil as the source of the error logs below.
     */
    private static final Class CLASS = AvatarCropWindowActivity.class;

    /**
     * Each size is passed as both width and height to BitmapUtil.scaleTempImageFile, giving one
     * square file per size.
     */
    private static final int PROFILE_PICTURE_SIZE_LARGE = 140;
    private static final int PROFILE_PICTURE_SIZE_SMALL = 42;

    private File mLargeAvatarFile;
    private File mSmallAvatarFile;

    /**
     * Filled by the two parameter requests' success callbacks and read by uploadAvatars, which
     * only runs once the bundle reports no failed request, so both are set by then.
     */
    private S3UploadParams mLargeAvatarParams;
    private S3UploadParams mSmallAvatarParams;

    /**
     * UploadAvatarHelper.startCropWindow builds this intent and starts it for a result with
     * Code.AVATAR_CROP_PICTURE, then reads EXTRA_AVATAR_URL from the returned data.
     */
    public static Intent createIntent(Context context, String filePath) {
        Intent intent = new Intent(context, AvatarCropWindowActivity.class);
        intent.putExtra("file_path", filePath);
        return intent;
    }

    /**
     * Locks the crop box to the ratio from getAspectRatio, so scaling the crop to two square sizes
     * keeps its proportions.
     */
    @Override
    protected boolean fixAspectRatio() {
        return true;
    }

    @Override
    protected int[] getAspectRatio() {
        // Both avatar sizes are square.
        return new int[]{1, 1};
    }

    @Override
    protected void onUseButtonClick(Bitmap croppedImage) {
        // Create the two scaled file sizes
        mLargeAvatarFile = BitmapUtil.scaleTempImageFile(croppedImage, PROFILE_PICTURE_SIZE_LARGE,
                PROFILE_PICTURE_SIZE_LARGE, false);

        mSmallAvatarFile = BitmapUtil.scaleTempImageFile(croppedImage, PROFILE_PICTURE_SIZE_SMALL,
                PROFILE_PICTURE_SIZE_SMALL, true);

        // If either scaled file could not be written, nothing is uploaded and the user only sees a
        // general error toast; the wait indicator has not been shown yet at this point.
        if (mLargeAvatarFile != null && mSmallAvatarFile != null) {
            // Now upload to S3 and redirect to parent Activity
            getS3UploadParams();
        } else {
            LogUtil.e(CLASS, "Could not create temp files.");
            ToastUtil.showShort(R.string.error_general);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Private Methods
    // ---------------------------------------------------------------------------------------------

    /**
     * Get the upload parameters for the two different sized profile picture
     */
    private void getS3UploadParams() {
        // Both parameter requests run as one bundle, and uploadAvatars runs once after both finish
        // only if both succeeded.
        BundleRequest bundleRequest = new BundleRequest(
                new BundleRequest.BundleRequestCallback() {
                    @Override
                    public void onAllRequestsFinished(Bundle b, boolean anyRequestsFailed) {
                        // The indicator is hidden here because the per-request onError handlers
                        // only toast and log; no upload starts after a failure.
                        if (anyRequestsFailed) {
                            ActivityExtension.hideWaitIndicator(AvatarCropWindowActivity.this);
                            return;
                        }
                        uploadAvatars();
                    }
                });

        bundleRequest.addRequest(new S3UploadParamsRequest(
                FileUtil.getFileExtension(mLargeAvatarFile.getPath()),
                1,
                new NetworkCallback<S3UploadParams>() {
                    @Override
                    public void onSuccess(S3UploadParams response) {
                        mLargeAvatarParams = response;
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // If both parameter requests fail, this handler and its twin each run,
                        // giving two toasts and two log entries.
                        onGetS3UploadParamsError(error);
                    }
                }));

        bundleRequest.addRequest(new S3UploadParamsRequest(
                FileUtil.getFileExtension(mSmallAvatarFile.getPath()),
                0,
                new NetworkCallback<S3UploadParams>() {
                    @Override
                    public void onSuccess(S3UploadParams response) {
                        mSmallAvatarParams = response;
                    }

                    @Override
                    public void onError(NetworkError error) {
                        onGetS3UploadParamsError(error);
                    }
                }));

        // The wait indicator stays up until the profile update succeeds or an error occurs.
        ActivityExtension.showWaitIndicator(this, false);
        bundleRequest.addToQueue(this);
    }

    /**
     * Upload the two different sized profile pictures to S3.
     */
    private void uploadAvatars() {
        // Upload large avatar
        UploadUtil.uploadFileToS3(this, Uri.fromFile(mLargeAvatarFile), mLargeAvatarFile.getName(),
                mLargeAvatarParams, new UploadUtil.S3UploadListener() {
                    @Override
                    public void onS3UploadIdGenerated(String clientUploadId) {}

                    @Override
                    public void onS3UploadSuccess(
                            UploadedFile uploadedFile,
                            String fileUrl) {

                        // Only the large upload moves the flow on: its returned fileUrl becomes
                        // the avatar URL saved by updateProfile, after its temp file is removed.
                        mLargeAvatarFile.delete();
                        updateProfile(fileUrl);
                    }

                    @Override
                    public void onS3UploadFailure(String clientUploadId) {
                        // A failed large upload ends the flow here, leaving the crop screen open
                        // with the indicator hidden and no profile change.
                        ActivityExtension.hideWaitIndicator(AvatarCropWindowActivity.this);
                        LogUtil.e(CLASS, "Could not upload large avatar.");
                        ToastUtil.showShort(R.string.error_general);
                    }
                });

        // Upload small avatar
        UploadUtil.uploadFileToS3(this, Uri.fromFile(mSmallAvatarFile), mSmallAvatarFile.getName(),
                mSmallAvatarParams, new UploadUtil.S3UploadListener() {
                    @Override
                    public void onS3UploadIdGenerated(String clientUploadId) {}

                    @Override
                    public void onS3UploadSuccess(
                            UploadedFile uploadedFile,
                            String fileUrl) {

                        // The small upload only cleans up its temp file on success; its failure
                        // callback does nothing, and the profile update depends on the large
                        // upload alone.
                        mSmallAvatarFile.delete();
                    }

                    @Override
                    public void onS3UploadFailure(String clientUploadId) {}
                });
    }

    /**
     * Replace the user's avatar with the new uploaded image URL and return it to the caller.
     */
    private void updateProfile(final String avatarUrl) {
        // The profile being changed is always the signed-in user's, taken from Session.
        final long userId = Session.getCurrentUserId();

        new UpdateProfileAvatarUrlRequest(userId, avatarUrl,
                new NetworkCallback<User>()  {
                    @Override
                    public void onSuccess(User response) {
                        // Update the cached user's avatar URL
                        Session.setCurrentUserAvatarLargeImageUrl(avatarUrl);

                        // The cached original image and the temp cropped image are unnecessary now
                        deleteRecursive(DeviceUtil.getMediaStorageDirectory());

                        ActivityExtension.hideWaitIndicator(AvatarCropWindowActivity.this);

                        Intent data = new Intent();
                        // UploadAvatarHelper.onCropWindowResult reads this extra, writes the URL
                        // to Session again and notifies its listener.
                        data.putExtra(UploadAvatarHelper.EXTRA_AVATAR_URL, avatarUrl);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // On failure the activity stays open with the indicator hidden and no
                        // result set.
                        ActivityExtension.hideWaitIndicator(AvatarCropWindowActivity.this);
                        LogUtil.e(CLASS, "Could not update profile avatar.", error);
                        ToastUtil.showShort(R.string.error_general);
                    }
                }).addToQueue();
    }

    /**
     * Only reports the error; hiding the wait indicator is left to the bundle callback, which sees
     * anyRequestsFailed.
     */
    private void onGetS3UploadParamsError(NetworkError error) {
        ToastUtil.showShort(R.string.error_general);
        LogUtil.e(CLASS, "Could not get S3 Upload Params.", error);
    }

    /*
     * Recursively delete all the files and folder under a directory.
     *
     * @param fileOrDirectory - the file or folder to delete
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null) {
            // Children are deleted first because File.delete cannot remove a directory that still
            // has entries; a null argument is ignored.
            if (fileOrDirectory.isDirectory()) {
                for (File child: fileOrDirectory.listFiles()) {
                    deleteRecursive(child);
                }
            }
            fileOrDirectory.delete();
        }
    }
}
