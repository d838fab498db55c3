/*
 * Drives the avatar change flow for a host Activity: showUploadAvatarDialog offers camera or
 * gallery, the resulting image goes to AvatarCropWindowActivity, and the crop result's URL is
 * stored in Session before the listener is told. The host has to forward onActivityResult,
 * onSaveInstanceState and onRestoreInstanceState, because results arrive there by request code and
 * the camera file path must survive the Activity being recreated. The no-argument constructor uses
 * a listener that posts ProfileUpdatedEvent on the EventBus. Storage read permission is checked on
 * every dialog choice, and the choice is replayed once permission is granted.
 */
package com.edmodo.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.edmodo.BaseEdmodoActivity;
import com.edmodo.Code;
import com.edmodo.DialogFragmentFactory;
import com.edmodo.EventBus;
import com.edmodo.PermissionCallback;
import com.edmodo.Session;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.CameraUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.util.io.FileUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.PermissionsUtil;
import com.seltadex.edmodo.R;

import java.io.File;

/**
 * Use this class to upload a new user avatar image. Since most of the logic is here, all the 
 * Activities that need this logic won't have to duplicate the same code.
 */
public class UploadAvatarHelper {

    /**
     * Result extra set by AvatarCropWindowActivity to the uploaded large avatar URL and read in
     * onCropWindowResult.
     */
    public static final String EXTRA_AVATAR_URL = "extra_avatar_url";

    /**
     * Bundle key for mCameraResultFilePath; null is stored as well when no picture is pending.
     */
    public static final String STATE_CAMERA_RESULT_FILE_PATH = "state_camera_result_file_path";

    // Path of the file the camera writes to; kept in the instance state
    private String mCameraResultFilePath;

    // Notified when the avatar has been updated
    private UploadAvatarHelperListener mCallback;

    /**
     * Dialog rows map to ordinals: position 0 is GALLERY and 1 is CAMERA, so reordering these
     * constants swaps what each row does; any other position is ignored.
     */
    private enum UpdateProfilePicDialogChoice {
        GALLERY, CAMERA
    }

    // ---------------------------------------------------------------------------------------------
    // Public Methods
    // ---------------------------------------------------------------------------------------------

    public UploadAvatarHelper(UploadAvatarHelperListener callback) {
        mCallback = callback;
    }

    /**
     * For hosts that listen on the event bus: an updated avatar is announced with a
     * {@link ProfileUpdatedEvent}.
     */
    public UploadAvatarHelper() {
        this(new UploadAvatarHelperListener() {
            @Override
            public void onAvatarUpdated() {
                EventBus.post(new ProfileUpdatedEvent());
            }
        });
    }

    public void verifyPassword(BaseEdmodoActivity activity) {
        // The host Activity receives the outcome through CheckPasswordDialogListener, which the
        // dialog requires of its Context in onAttach.
        new CheckPasswordDialog().showAllowingStateLoss(activity.getSupportFragmentManager());
    }

    public void showUploadAvatarDialog(final BaseEdmodoActivity activity) {
        final AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position,
                    long id) {

                // The same check guards both choices; when permission is missing, the click is
                // parked in a PermissionCallback that re-runs it with the captured position once
                // granted.
                if (PermissionsUtil.hasPermission(
                        activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    onUploadAvatarDialogClick(activity, position);
                } else {
                    activity.setPermissionCallback(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            onUploadAvatarDialogClick(activity, position);
                        }
                    });
                    PermissionsUtil.checkAndRequestPermissions(activity,
                            R.string.read_external_storage_permission_message,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        };

        DialogFragmentFactory.showUploadAvatarDialog(activity, listener);
    }

    public void takePicture(BaseEdmodoActivity activity) {
        if (DeviceUtil.hasCamera()) {
            // If the image file cannot be created, nothing happens and no message is shown.
            File imageFile = CameraUtil.createExternalImageFile(activity);

            if (imageFile != null) {
                // Stored before the camera starts so onCameraResult can crop the picture,
                // including after a restore through the saved state.
                mCameraResultFilePath = imageFile.getAbsolutePath();
                Intent intent = CameraUtil.createImageCaptureIntent(activity, imageFile);

                // The Code.AVATAR_* request codes are matched in onActivityResult and must stay in
                // step with the values used here.
                ActivityUtil.startActivityForResult(activity, intent, Code.AVATAR_TAKE_PICTURE);
            }
        } else {
            DialogFragmentFactory.showDialogWithOkButton(activity, R.string.no_camera_found,
                    R.string.camera_not_supported);
        }
    }

    public void choosePictureFromGallery(Activity activity) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        // Any image MIME type is accepted; the chosen URI comes back to onGalleryResult.
        photoPickerIntent.setType("image/*");

        ActivityUtil.startActivityForResult(activity, photoPickerIntent, Code.AVATAR_CHOOSE_FROM_GALLERY);
    }

    /**
     * Must be called in the Activity's onActivityResult() method to check for results from other
     * Activities.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode,
            Intent data) {

        // Returns false for any request code other than the three avatar codes, so the host can
        // handle its own results.
        boolean wasHandled = true;

        switch (requestCode) {
            case Code.AVATAR_TAKE_PICTURE:
                onCameraResult(activity, resultCode);
                break;

            case Code.AVATAR_CHOOSE_FROM_GALLERY:
                onGalleryResult(activity, resultCode, data);
                break;

            case Code.AVATAR_CROP_PICTURE:
                onCropWindowResult(resultCode, data);
                break;

            default:
                wasHandled = false;
        }

        return wasHandled;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString(STATE_CAMERA_RESULT_FILE_PATH, mCameraResultFilePath);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mCameraResultFilePath = savedInstanceState.getString(STATE_CAMERA_RESULT_FILE_PATH);
    }

    // ---------------------------------------------------------------------------------------------
    // Interfaces
    // ---------------------------------------------------------------------------------------------

    public interface UploadAvatarHelperListener {
        void onAvatarUpdated();
    }

    /**
     * Posted on the event bus when the current user's avatar or profile has been updated.
     */
    public static class ProfileUpdatedEvent {
    }

    // ---------------------------------------------------------------------------------------------
    // Private Methods
    // ---------------------------------------------------------------------------------------------

    private void onUploadAvatarDialogClick(BaseEdmodoActivity activity, int position) {
        if (position == UpdateProfilePicDialogChoice.CAMERA.ordinal()) {
            takePicture(activity);
        } else if (position == UpdateProfilePicDialogChoice.GALLERY.ordinal()) {
            choosePictureFromGallery(activity);
        }
    }

    private void onCameraResult(Activity activity, int resultCode) {        
        if (resultCode == Activity.RESULT_OK) {
            startCropWindow(activity, mCameraResultFilePath);
        }
        
        // Cleared whatever the result, so a cancelled or finished capture never leaves a path for
        // a later result to reuse.
        mCameraResultFilePath = null;
    }

    private void onGalleryResult(Activity activity, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The picked image's URI arrives in the data intent and is first resolved to a file
            // path with com.edmodo.util.io.FileUtil.
            Uri selectedImageUri = data.getData();
            
            String filePath = FileUtil.getFilePath(selectedImageUri, activity);

            // Copy to a temp file when there is no readable local path
            if (filePath == null || !new File(filePath).exists()) {
                // Fully qualified because the other FileUtil is the imported one; the copy's
                // absolute path is what goes to the crop window.
                File tempFile = com.edmodo.app.util.FileUtil.writeToTempFile(selectedImageUri);
                filePath = tempFile.getAbsolutePath();
            }
            
            startCropWindow(activity, filePath);            
        }
    }
    
    private void onCropWindowResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String updatedAvatarUrl = data.getStringExtra(EXTRA_AVATAR_URL);            
            LogUtil.d(getClass(), "Updated avatar URL = " + updatedAvatarUrl);
            // Written before notifying, so a listener that reads Session sees the new avatar URL.
            Session.setCurrentUserAvatarLargeImageUrl(updatedAvatarUrl);
            mCallback.onAvatarUpdated();
        }
    }

    private void startCropWindow(Activity activity, String filePath) {
        // Both the camera and gallery paths end here; the result comes back to onActivityResult
        // under Code.AVATAR_CROP_PICTURE.
        Intent intent = AvatarCropWindowActivity.createIntent(activity, filePath);        
        ActivityUtil.startActivityForResult(activity, intent, Code.AVATAR_CROP_PICTURE);
    }
}
