/*
 * Runs the profile-avatar change flow: a storage-permission check, an optional password check, a
 * bottom sheet for choosing camera or gallery, then a crop activity whose result updates the
 * session and notifies the host. A view-less BridgeFragment is added to the host activity. It
 * launches each child activity and forwards the results back to the manager, which it finds
 * through the activity's UploadAvatarHelperListener. The manager holds only weak references to the
 * activity, fragment and listener, and keeps the pending camera file path, which the fragment
 * saves and restores across recreation. The static uploadAvatars is a separate entry point: it
 * scales one bitmap to two sizes, uploads both to S3 in parallel flows, and then stores the large
 * avatar URL on the profile.
 */
package com.edmodo.androidlibrary;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.edmodo.androidlibrary.base.activity.PermissionHolder;
import com.edmodo.androidlibrary.composer.MediaGalleryBottomSheetFragment;
import com.edmodo.androidlibrary.datastructure.S3UploadParams;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.get.S3UploadParamsRequest;
import com.edmodo.androidlibrary.network.post.CheckPasswordRequest;
import com.edmodo.androidlibrary.network.post.S3UploadRequest;
import com.edmodo.androidlibrary.network.post.UpdateProfileAvatarUrlRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.BitmapUtil;
import com.edmodo.app.util.CameraUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.util.GalleryUtil;
import com.edmodo.app.util.PermissionsUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.widget.ProgressDialogFragment;
import com.edmodo.library.core.LogUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Manager for handling uploading avatar images, including pick an image from gallery and take
 * a picture, etc.
 *
 * Because we use {@link Fragment#startActivityForResult(android.content.Intent, int)}, the result
 * will be deliver to each activity/fragment. So we need to collect together the result in
 * {@link BridgeFragment#onActivityResult(int, int, Intent)} and then send them here to handle.
 *
 * Note: Please call {@link UploadAvatarManager#changeAvatar(boolean)} instead of calling
 * {@link UploadAvatarManager#showUpdateAvatarBottomSheet()} directly to show changing avatar bottom
 * sheet because this will handle some checks for password and permission, etc. required for our
 * changing profile avatar features.
 */
public class UploadAvatarManager {
    /**
     * Square side lengths, passed as both width and height to BitmapUtil.scaleTempImageFile in the
     * large and small upload flows of uploadAvatars.
     */
    private static final int PROFILE_PICTURE_SIZE_LARGE = 140;
    private static final int PROFILE_PICTURE_SIZE_SMALL = 42;
    /**
     * Weak references keep the manager from holding the activity alive, so every method re-reads
     * them and stops on null.
     */
    private final WeakReference<FragmentActivity> mActivity;
    private final WeakReference<BridgeFragment> mFragment;
    private final WeakReference<UploadAvatarHelperListener> mCallback;
    /**
     * Absolute path of the file the camera app writes into, set just before the capture intent
     * starts and cleared once an OK capture result is handed to the crop window; BridgeFragment
     * carries it through the activity's saved instance state.
     */
    private String mCameraResultFilePath;

    /**
     * The single activity argument serves as both the host and the listener. The constructor
     * builds a new BridgeFragment and adds it without a view, tagged with its class name. The
     * commit is asynchronous, so the fragment is attached only after the transaction runs. No
     * existing fragment with that tag is looked up, so every construction adds one more.
     */
    public <T extends FragmentActivity & UploadAvatarHelperListener> UploadAvatarManager(
            T activity) {
        mActivity = new WeakReference<>(activity);
        mCallback = new WeakReference<>(activity);
        BridgeFragment fragment = new BridgeFragment();
        mFragment = new WeakReference<>(fragment);
        // add fragment to the host activity
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, fragment.getClass().getName()).commit();
    }

    /**
     * Preferred entry point, because it puts the storage-permission and optional password checks
     * before the bottom sheet; if the activity is gone or finishing, nothing happens.
     */
    public void changeAvatar(boolean isVerifyingUser) {
        FragmentActivity activity = mActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // check permission
        if (PermissionsUtil.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            onStoragePermissionGranted(isVerifyingUser);
        } else {
            UploadAvatarHelperListener callback = mCallback.get();
            if (callback != null) {
                // The continuation is parked on the listener (a PermissionHolder) with
                // isVerifyingUser captured, so it runs only once the permission request is
                // granted; with no listener, the request is not made at all.
                callback.setPermissionCallback(
                        () -> onStoragePermissionGranted(isVerifyingUser));
                PermissionsUtil.checkAndRequestPermissions(activity,
                        R.string.read_external_storage_permission_message,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Chooses between asking for the user's password first and opening the picker bottom sheet
     * straight away.
     */
    private void onStoragePermissionGranted(boolean isVerifyingUser) {
        //get the authorization from the user if necessary
        if (isVerifyingUser) {
            FragmentActivity activity = mActivity.get();
            if (activity != null) {
                AlertDialogFactory.showVerifyPasswordDialog(activity,
                        (dialog, buttonIndex, input) ->
                                sendVerifyPasswordRequest(dialog, buttonIndex, input));
            }
        } else {
            showUpdateAvatarBottomSheet();
        }
    }


    /**
     * Students are checked by username and all other user types by email, each together with the
     * typed password. On success the wait dialog closes and the bottom sheet opens; on failure a
     * short incorrect-password toast is shown and nothing else changes.
     */
    private void sendVerifyPasswordRequest(DialogInterface dialog, int buttonIndex,
                                           String input) {
        String email;
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            email = Session.getCurrentUsername();
        } else {
            email = Session.getCurrentUserEmail();
        }

        FragmentActivity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        showWaitIndicator(true);
        CheckPasswordRequest request = new CheckPasswordRequest(email, input,
                new NetworkCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        hideWaitIndicator();
                        showUpdateAvatarBottomSheet();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        hideWaitIndicator();
                        ToastUtil.showShort(R.string.incorrect_password);
                        LogUtil.e(error, () -> "Incorrect password.");
                    }
                });
        request.addToQueue(activity);
    }

    /**
     * The lookup by the loading-dialog tag means repeated calls show at most one loading dialog
     * instead of stacking them.
     */
    public void showWaitIndicator(boolean isCancelable) {
        FragmentActivity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(ProgressDialogFragment.TAG_LOADING_DIALOG) == null) {
            BaseAlertDialogFactory.showLoadingDialog(activity, fragmentManager, isCancelable);
        }
    }

    public void hideWaitIndicator() {
        FragmentActivity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        ProgressDialogFragment fragment = (ProgressDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ProgressDialogFragment.TAG_LOADING_DIALOG);

        if (fragment != null) {
            // Dismissing with state loss allowed avoids the exception a normal dismiss throws when
            // the activity has already saved its state, for example when a network reply arrives
            // while the app is in the background.
            fragment.dismissAllowingStateLoss();
        }
    }

    private void showUpdateAvatarBottomSheet() {
        FragmentActivity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // The sheet's choices come back through the listener's default methods below: a picked
        // media item arrives in onMediaGalleryClosed, and the camera and gallery buttons call
        // takePictureWithCamera and choosePictureFromGallery.
        MediaGalleryBottomSheetFragment
                .newInstance(new ArrayList<>(), 1, 1).showOnResume(activity);
    }

    /**
     * Turns a picked content Uri into a file path for the crop window. A null Uri is ignored.
     */
    private void onUriSelected(@Nullable Uri uri) {
        FragmentActivity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        if (uri == null) {
            return;
        }

        // open cropping window
        String path = FileUtil.getFilePath(activity, uri);

        // fall back to a temp file copy when the uri can't be resolved to an existing file
        if (Check.isNullOrEmpty(path) || !new File(path).exists()) {
            // The Uri's content is copied to a temp file whose path is used instead; if the copy
            // also returns null, the unresolved path is passed on as is.
            File outputFile = FileUtil.writeToTempFile(uri);
            if (outputFile != null) {
                path = outputFile.getAbsolutePath();
            }
        }

        startCropWindow(path);
    }

    private void takePictureWithCamera() {
        FragmentActivity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        // On a device without a camera, a dialog is shown instead and no file is created.
        if (DeviceUtil.hasCamera()) {
            File outputFile = CameraUtil.createExternalImageFile(activity);
            if (outputFile != null) {
                // Recorded before launch because the capture intent writes to this file and does
                // not return its path; request code 101 routes the result back to the crop step in
                // onActivityResult.
                mCameraResultFilePath = outputFile.getAbsolutePath();
                startActivityForResult(CameraUtil.createImageCaptureIntent(activity, outputFile),
                        101);
            }
        } else {
            AlertDialogFactory.showCameraNotFoundDialog(activity);
        }
    }

    /**
     * Dispatches results forwarded by BridgeFragment by request code: 101 is a camera capture, 103
     * a gallery pick, and 105 the crop window. Other codes fall through and are ignored.
     */
    private void onActivityResult(final int requestCode, final int resultCode,
                                  @Nullable final Intent data) {
        FragmentActivity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    // Cleared after use so a later result cannot crop the same capture again; a
                    // cancelled capture leaves the path in place.
                    startCropWindow(mCameraResultFilePath);
                    mCameraResultFilePath = null;
                }
                break;
            case 103:
                // A gallery result needs OK status and a data Uri; a cancelled pick does nothing.
                if (resultCode == Activity.RESULT_OK && data != null
                        && data.getData() != null) {
                    onUriSelected(data.getData());
                }
                break;
            case 105:
                // Passed on regardless of result code; onCropWindowResult itself ignores anything
                // but RESULT_OK.
                onCropWindowResult(resultCode, data);
                break;
        }
    }

    private void choosePictureFromGallery() {
        FragmentActivity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        // Launched through the bridge fragment with request code 103, so the picked Uri comes back
        // to onActivityResult.
        startActivityForResult(GalleryUtil.getPickImageFromGalleryIntent(),
                103);
    }

    private void startCropWindow(String path) {
        FragmentActivity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        // Request code 105 sends the crop activity's result to onCropWindowResult.
        startActivityForResult(AvatarCropWindowActivity.createIntent(activity, path),
                105);
    }

    /**
     * Static inner Fragment, which is used by {@link UploadAvatarManager} to receive activity
     * results. It should be added to the Activity which needs / depends on
     * {@link UploadAvatarManager}s features.
     */
    public static class BridgeFragment extends Fragment {
        /**
         * The manager is found through the current host activity rather than stored on the
         * fragment. After recreation the fragment therefore reaches whichever manager the new
         * activity holds; it returns null when the host does not implement the listener.
         */
        private UploadAvatarManager getUploadAvatarManager() {
            if (getActivity() instanceof UploadAvatarHelperListener) {
                UploadAvatarHelperListener listener = (UploadAvatarHelperListener) getActivity();
                return listener.getUploadAvatarManager();
            }
            return null;
        }

        /**
         * By onActivityCreated the host's onCreate has finished, so a manager built there can
         * receive the camera path restored from the saved state. A null stored path leaves the
         * manager's field untouched.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            UploadAvatarManager manager = getUploadAvatarManager();
            if (savedInstanceState != null) {
                String cameraResultFilePath =
                        savedInstanceState.getString("camera_result_file_path");
                if (manager != null && cameraResultFilePath != null) {
                    manager.mCameraResultFilePath = cameraResultFilePath;
                }
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            // Saves the pending camera path, which may be null, so that a capture finished after
            // process or activity recreation can still reach the crop window.
            UploadAvatarManager manager = getUploadAvatarManager();
            if (manager != null) {
                outState.putString("camera_result_file_path", manager.mCameraResultFilePath);
            }
            super.onSaveInstanceState(outState);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode,
                                     @Nullable Intent data) {
            // All launches go through this fragment, so results for codes 101, 103 and 105 land
            // here and are handed to the manager; with no manager reachable they are dropped.
            UploadAvatarManager manager = getUploadAvatarManager();
            if (manager != null) {
                manager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Helper Interface which is used for {@link UploadAvatarManager}.
     */
    public interface UploadAvatarHelperListener extends
            MediaGalleryBottomSheetFragment.MediaGalleryBottomSheetFragmentListener,
            PermissionHolder {

        /** {@inheritDoc} */
        @Override
        default void onMediaGalleryClosed(List<Uri> uris) {
            // Only the first Uri is used, since one avatar image is needed; a null or empty list
            // means the sheet closed without a selection.
            if (uris != null && !uris.isEmpty()) {
                getUploadAvatarManager().onUriSelected(uris.get(0));
            }
        }

        /** {@inheritDoc} */
        @Override
        default void onTakePhotoButtonClick() {
            getUploadAvatarManager().takePictureWithCamera();
        }

        /** {@inheritDoc} */
        @Override
        default void onOpenGalleryButtonClick() {
            getUploadAvatarManager().choosePictureFromGallery();
        }

        /**
         * Must return the manager that owns this listener; the default methods above call it
         * without a null check.
         */
        UploadAvatarManager getUploadAvatarManager();

        /**
         * Called after a successful crop, once the session avatar URL has been updated and the
         * change event posted.
         */
        void onAvatarUpdated();
    }

    /**
     * Callback which is used for uploading request for {@link UploadAvatarManager}, you can
     * implement it while calling {@link UploadAvatarManager#uploadAvatars(Bitmap, WeakReference)}.
     */
    public interface UploadAvatarsCallback {
        /**
         * Receives the large avatar URL returned by the profile update.
         */
        void onUploadAvatarsSuccess(String avatarUrl);

        /**
         * The shown flows always pass a null error and the general error string.
         */
        void onUploadAvatarsError(NetworkError error, @StringRes int resId);
    }

    /**
     * The source is copied, with an unchanged config, and recycled at once, so callers must not
     * use it after this call. Two RequestFlows then run in parallel, one per avatar size. Each
     * flow scales the copy to a temp file, fetches S3 upload parameters, uploads the file and
     * deletes it; only the large flow then updates the profile and reports success. An error in
     * either flow calls onUploadAvatarsError, so a failure in both flows produces two error calls.
     */
    public static void uploadAvatars(Bitmap source,
                                     final WeakReference<UploadAvatarsCallback> callback) {
        LogUtil.d(() -> "upload avatars: start!");

        // Copy the source image in order to generate small / large avatar
        final Bitmap saveBitmap = source.copy(source.getConfig(), false);
        source.recycle();

        // Counts the two scale steps: whichever flow finishes scaling second brings the count to
        // zero and recycles the shared copy. This way the bitmap stays valid until both sizes are
        // written.
        final CountDownLatch recycleLatch = new CountDownLatch(2);
        // One count per flow's delete step; the large flow waits on it so the profile is updated
        // only after the small upload has finished.
        final CountDownLatch finishLatch = new CountDownLatch(2);
        // Upload the large avatar asynchronously.
        // 1. scale
        // 2. get upload params
        // 3. upload file to S3
        // 4. delete file
        // 5. save upload result, and update profile on backend
        // 6. notify
        RequestFlow.create()
                .ioRequest(() -> {
                    // create a large avatar temp file
                    return BitmapUtil.scaleTempImageFile(saveBitmap,
                            PROFILE_PICTURE_SIZE_LARGE, PROFILE_PICTURE_SIZE_LARGE, false);
                })
                .setResultKey("File")
                .onSuccess(file -> {
                    recycleLatch.countDown();
                    if (recycleLatch.getCount() == 0) {
                        saveBitmap.recycle();
                    }
                    LogUtil.d(() -> "LargeAvatarFile: scaled!");
                })
                .request(file -> {
                    String fileExtension = FileUtil.getFileExtension(file.getPath());
                    // The result is stored under the request class and later read back with
                    // results.getResult(S3UploadParamsRequest.class).
                    return new S3UploadParamsRequest(fileExtension, 1, null);
                })
                .onSuccess(uploadParams -> {
                    LogUtil.d(() -> "LargeAvatarFile: upload params got!");
                })
                .allResults()
                .request(results -> {
                    // allResults gives access to earlier step results: the scaled file under the
                    // "File" key set after the first step, and the upload parameters under their
                    // request class.
                    File file = (File) results.getResult("File");
                    Uri fileUri = Uri.fromFile(file);
                    S3UploadParams uploadParams = results.getResult(S3UploadParamsRequest.class);
                    return new S3UploadRequest(fileUri, uploadParams, null);
                })
                .onSuccess(b -> {
                    LogUtil.d(() -> "LargeAvatarFile: uploaded!");
                })
                .allResults()
                .ioRequest(results -> {
                    File file = (File) results.getResult("File");
                    // The temp file is deleted after upload whether or not the upload needed it
                    // again; a failed delete is only logged.
                    if (!file.delete()) {
                        LogUtil.e(() -> "Error deleting large avatar file.");
                    }
                    // The large flow counts itself down, then blocks this IO step until the small
                    // flow's count arrives. The wait gives up after 30 seconds and the flow goes
                    // on to update the profile either way.
                    finishLatch.countDown();
                    // wait for the small avatar flow to finish
                    finishLatch.await(30, TimeUnit.SECONDS);
                    return results;
                })
                .onSuccess(results -> {
                    LogUtil.d(() -> "LargeAvatarFile: all files uploaded!");
                })
                .request(results -> {
                    S3UploadParams params = results.getResult(S3UploadParamsRequest.class);
                    // The profile is pointed at the file URL from the large avatar's upload
                    // parameters; the small avatar's URL is not sent here.
                    String imagePath = params.getFileUrl();
                    return new UpdateProfileAvatarUrlRequest(Session.getCurrentUserId(), imagePath, null);
                })
                .onSuccess(user -> {
                    // The session takes the large avatar URL from the server's returned user
                    // rather than the uploaded file URL, and the same value goes to the callback.
                    Session.setCurrentUserAvatarLargeImageUrl(user.getLargeAvatar());
                    if (callback != null) {
                        UploadAvatarsCallback cb = callback.get();
                        if (cb != null) {
                            cb.onUploadAvatarsSuccess(user.getLargeAvatar());
                        }
                    }
                    LogUtil.d(() -> "LargeAvatarFile: profile updated!");
                })
                .onError(error -> {
                    // The callback is held weakly, so a destroyed caller gets no notification; a
                    // null reference is allowed.
                    if (callback != null) {
                        UploadAvatarsCallback cb = callback.get();
                        if (cb != null) {
                            cb.onUploadAvatarsError(null, R.string.error_general);
                        }
                    }
                    LogUtil.e(() -> "Error creating large avatar file.");
                })
                .addToQueue();

        // Upload the small avatar asynchronously.
        // 1. scale
        // 2. get upload params
        // 3. upload file to S3
        // 4. delete file
        RequestFlow.create()
                .ioRequest(() -> {
                    // create a small avatar temp file
                    return BitmapUtil.scaleTempImageFile(saveBitmap,
                            PROFILE_PICTURE_SIZE_SMALL, PROFILE_PICTURE_SIZE_SMALL, false);
                })
                .setResultKey("File")
                .onSuccess(file -> {
                    // Same shared countdown as in the large flow; recycling happens only in the
                    // flow that reaches zero.
                    recycleLatch.countDown();
                    if (recycleLatch.getCount() == 0) {
                        saveBitmap.recycle();
                    }
                    LogUtil.d(() -> "SmallAvatarFile: scaled!");
                })
                .request(file -> {
                    String fileExtension = FileUtil.getFileExtension(file.getPath());
                    // Same parameter request as the large flow, with a different second argument.
                    return new S3UploadParamsRequest(fileExtension, 0, null);
                })
                .onSuccess(uploadParams -> {
                    LogUtil.d(() -> "SmallAvatarFile: upload params got!");
                })
                .allResults()
                .request(results -> {
                    File file = (File) results.getResult("File");
                    Uri fileUri = Uri.fromFile(file);
                    S3UploadParams uploadParams = results.getResult(S3UploadParamsRequest.class);
                    return new S3UploadRequest(fileUri, uploadParams, null);
                })
                .onSuccess(b -> {
                    LogUtil.d(() -> "SmallAvatarFile: uploaded!");
                })
                .allResults()
                .ioRequest(results -> {
                    File file = (File) results.getResult("File");
                    if (!file.delete()) {
                        LogUtil.e(() -> "Error deleting small avatar file.");
                    }
                    // This count is what releases the large flow's wait; the small flow has no
                    // final profile update of its own.
                    finishLatch.countDown();
                    return results;
                })
                .onError(error -> {
                    if (callback != null) {
                        UploadAvatarsCallback cb = callback.get();
                        if (cb != null) {
                            cb.onUploadAvatarsError(null, R.string.error_general);
                        }
                    }
                    LogUtil.e(() -> "Error creating small avatar file.");
                })
                .addToQueue();
    }

    /**
     * Handle cropped window result OK by updating the local profile avatar and notifying the
     * related views / components.
     */
    private void onCropWindowResult(int resultCode, Intent data) {
        // Only an OK result counts, so a cancelled crop leaves the session, event bus and listener
        // untouched. The new URL is read from the result's "avatar_url" extra.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 1. Update the local profile.
        Session.setCurrentUserAvatarLargeImageUrl(data.getStringExtra("avatar_url"));

        // 2. Notify other related views / components to update the avatar image.
        EventBusUtil.post(new SubscribeEvent.UserAvatarChange());
        // An event-bus event informs other views, and the host listener is called directly as
        // well.
        UploadAvatarHelperListener callback = mCallback.get();
        if (callback != null) {
            callback.onAvatarUpdated();
        }
    }

    /**
     * Launching through the bridge fragment rather than the activity makes the result return to
     * BridgeFragment.onActivityResult. If the fragment has been collected, nothing is launched.
     */
    private void startActivityForResult(Intent intent, int requestCode) {
        Fragment fragment = mFragment.get();
        if (fragment != null) {
            ActivityUtil.startActivityForResult(fragment, intent, requestCode);
        }
    }
}
