/*
 * Runs the avatar-change flow for a host activity: it checks storage permission, optionally
 * verifies the password, shows a media bottom sheet, and sends the chosen camera photo or picked
 * image to a crop screen whose result updates the session and notifies the host. A headless
 * BridgeFragment, added in the constructor, launches the camera, gallery and crop activities. It
 * forwards their results back through the host's uploadAvatarManager, dispatching on codes 101,
 * 103 and 105. The camera file path survives activity recreation through the fragment's saved
 * state. The companion scales a cropped bitmap to two sizes, uploads both, updates the profile URL
 * and reports to a weakly held callback.
 */
package com.edmodo.app.page.profile.helper

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.base.activity.PermissionHolder
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.model.network.get.S3UploadParamsRequest
import com.edmodo.app.model.network.post.CheckPasswordRequest
import com.edmodo.app.model.network.post.S3UploadRequest
import com.edmodo.app.model.network.post.UpdateProfileAvatarUrlRequest
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.profile.AvatarCropWindowActivity
import com.edmodo.app.page.stream.composer.MediaGalleryBottomSheetFragment
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.BitmapUtil
import com.edmodo.app.util.CameraUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.GalleryUtil
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.withUI

import kotlinx.coroutines.Deferred

import java.io.File
import java.lang.ref.WeakReference

/**
 * T must be both a FragmentActivity and the listener, so one reference gives the manager the
 * fragment manager, permission holder and host callbacks.
 */
class UploadAvatarManager<T> where T : FragmentActivity, T : UploadAvatarManager.UploadAvatarHelperListener {
    /**
     * Held weakly so the manager does not keep a destroyed activity alive; every entry point reads
     * it through getActivity and stops when that returns null.
     */
    private val activityRef: WeakReference<T>

    /**
     * Weak as well; if the fragment has been collected, startActivityForResult silently launches
     * nothing.
     */
    private val fragmentRef: WeakReference<BridgeFragment?>

    /**
     * Path of the file the camera writes the taken picture to
     */
    private var mCameraResultFilePath: String? = null

    /**
     * Adds the BridgeFragment with commit(), which is asynchronous, so the fragment is attached on
     * a later frame and not by the time the constructor returns.
     */
    constructor(activity: T) {
        activityRef = WeakReference(activity)

        val fragment: BridgeFragment = BridgeFragment()
        fragmentRef = WeakReference<BridgeFragment?>(fragment)
        activity.getSupportFragmentManager().beginTransaction()
            .add(fragment, fragment.javaClass.name).commit()
    }

    /**
     * Try to get an non-null and available activity.
     *
     * @return this activity if it is not finishing and is non-null,
     * null otherwise
     */
    private fun getActivity(): T? {
        val activity: T? = activityRef.get()
        // A finishing activity counts as unavailable, so dialogs and launches are skipped while it
        // is closing.
        if (activity == null || activity.isFinishing()) {
            return null
        }

        return activity
    }

    private fun getFragment(): BridgeFragment? = fragmentRef.get()

    private fun onTakePictureClick() {
        CameraUtil.requestCameraPermission(getActivity(), object : PermissionCallback {
            override fun onPermissionGranted() {
                takePictureWithCamera()
            }
        })
    }

    /**
     * Public entry point; shouldVerifyPassword decides whether a password dialog comes before the
     * bottom sheet.
     */
    fun changeAvatar(shouldVerifyPassword: Boolean) {
        val activity: T? = this.getActivity()
        if (activity == null) {
            return
        }

        if (PermissionsUtil.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            onStoragePermissionGranted(shouldVerifyPassword)
        } else {
            // The callback is stored on the host (a PermissionHolder) before the request, so the
            // grant result can resume the flow with the same shouldVerifyPassword value.
            activity.permissionCallback = object : PermissionCallback {
                override fun onPermissionGranted() {
                    onStoragePermissionGranted(shouldVerifyPassword)
                }
            }
            PermissionsUtil.checkAndRequestPermissions(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    private fun onStoragePermissionGranted(shouldVerifyPassword: Boolean) {
        val activity: T? = this.getActivity()
        if (activity == null) {
            return
        }

        if (shouldVerifyPassword) {
            AlertDialogFactory.showVerifyPasswordDialog(
                activity,
                object : BaseAlertDialogFactory.AlertDialogWithEditTextListener {
                    override fun onPositiveButtonClick(
                        dialog: DialogInterface?,
                        buttonId: Int,
                        inputText: String
                    ) {
                        // The typed text is sent unchanged; the bottom sheet appears only if the
                        // server accepts it.
                        sendVerifyPasswordRequest(inputText)
                    }
                }
            )
        } else {
            showUpdateAvatarBottomSheet()
        }
    }

    /**
     * Sends a [CheckPasswordRequest] for verifying password
     */
    private fun sendVerifyPasswordRequest(password: String) {
        val activity: T? = getActivity()
        if (activity == null) {
            return
        }

        // Username or email, depending on the user type
        val usernameOrEmail: String?
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            usernameOrEmail = Session.getCurrentUsername()
        } else {
            usernameOrEmail = Session.getCurrentUserEmail()
        }

        // Both callbacks hide the indicator only if the activity is still available; on error the
        // flow ends with a toast.
        ActivityExtension.showWaitIndicator(activity, true)
        val request = CheckPasswordRequest(
            usernameOrEmail, password,
            object : NetworkCallback<Void?>() {
                override fun onSuccess(response: Void?) {
                    val activity: T? = getActivity()
                    if (activity != null) {
                        ActivityExtension.hideWaitIndicator(activity)
                    }

                    // Called even when the activity has gone, since showUpdateAvatarBottomSheet
                    // repeats the availability check itself.
                    showUpdateAvatarBottomSheet()
                }

                override fun onError(error: NetworkError) {
                    val activity: T? = getActivity()
                    if (activity != null) {
                        ActivityExtension.hideWaitIndicator(activity)
                    }
                    ToastUtil.showShort(R.string.incorrect_password)
                    LogUtil.e(error, { "Incorrect password." })
                }
            }
        )
        request.addToQueue(activity)
    }

    private fun showUpdateAvatarBottomSheet() {
        val activity: T? = this.getActivity()
        if (activity == null) {
            return
        }

        // Opens the sheet with no preselected items and image results only; its callbacks reach
        // this manager through the UploadAvatarHelperListener defaults.
        val bottomSheet: MediaGalleryBottomSheetFragment =
            MediaGalleryBottomSheetFragment.newInstance(ArrayList(), MediaGalleryBottomSheetFragment.RESULT_TYPE_IMAGE, 1)
        bottomSheet.showOnResume(activity)
    }

    /**
     * A null Uri, which comes from a closed sheet with no selection, ends the flow without error.
     */
    private fun onUriSelected(selectedImageUri: Uri?) {
        val activity: T? = this.getActivity()
        if (activity == null || selectedImageUri == null) {
            return
        }

        // On Android Q and later the Uri goes straight to the crop screen. On older versions a
        // file path is resolved first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startCropWindow(selectedImageUri)
        } else {
            var filePath: String? =
                FileUtil.getFilePath(activity, selectedImageUri)
            val invalidFilePath = filePath == null || filePath.isEmpty()
                    || !File(filePath).exists()
            // Example: if getFilePath gives "" or a path that does not exist, the content is
            // copied to a temp file; if that copy also returns null, the original unusable path is
            // still passed on.
            if (invalidFilePath) {
                val file: File? = FileUtil.writeToTempFile(selectedImageUri)
                if (file != null) {
                    filePath = file.getAbsolutePath()
                }
            }

            startCropWindow(filePath)
        }
    }

    private fun takePictureWithCamera() {
        val activity: T? = getActivity()
        if (activity == null) {
            return
        }

        if (DeviceUtil.hasCamera()) {
            // Returns without feedback when the output file cannot be created.
            val file: File = CameraUtil.createExternalImageFile(activity) ?: return

            // Stored before launching, because the camera result carries no path; onActivityResult
            // reads it back for request code 101.
            mCameraResultFilePath = file.getAbsolutePath()
            val intent: Intent = CameraUtil.createImageCaptureIntent(activity, file)
            startActivityForResult(intent, 101)
        } else {
            AlertDialogFactory.showCameraNotFoundDialog(activity)
        }
    }

    private fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (this.getActivity() == null) {
            return
        }

        // The codes match the launches: 101 for the camera, 103 for the gallery and 105 for the
        // crop screen.
        when (requestCode) {
            101 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Cleared only after a successful capture; on cancel the path stays set until
                    // the next capture overwrites it.
                    startCropWindow(mCameraResultFilePath)
                    mCameraResultFilePath = null
                }
            }
            103 -> {
                // A gallery result without a data Uri is ignored.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    onUriSelected(data.getData())
                }
            }

            105 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The crop screen returns the avatar URL under this key; a missing extra
                    // arrives here as null and is passed on.
                    val avatarUrl: String? = data.getStringExtra("avatar_url")
                    onCropWindowResult(avatarUrl)
                }
            }
        }
    }

    private fun choosePictureFromGallery() {
        if (this.getActivity() == null) {
            return
        }

        val intent: Intent = GalleryUtil.getPickImageFromGalleryIntent()
        startActivityForResult(intent, 103)
    }

    /**
     * Path-based crop entry, used for camera files and for pre-Q gallery picks; the path may be
     * null.
     */
    private fun startCropWindow(filePath: String?) {
        val activity: T? = getActivity()
        if (activity == null) {
            return
        }

        val intent: Intent = AvatarCropWindowActivity.createIntent(filePath)
        startActivityForResult(intent, 105)
    }

    /**
     * Uri-based crop entry, used only on Android Q and later.
     */
    private fun startCropWindow(uri: Uri) {
        if (this.getActivity() == null) {
            return
        }

        val intent: Intent = AvatarCropWindowActivity.createIntent(uri)
        startActivityForResult(intent, 105)
    }

    private fun onCropWindowResult(avatarUrl: String?) {
        // The session and the event bus are updated even if the host has gone; only the host
        // callback needs a live activity.
        Session.setCurrentUserAvatarLargeImageUrl(avatarUrl)

        EventBusUtil.post(SubscribeEvent.UserAvatarChange())

        if (this.getActivity() != null) {
            this.getActivity()!!.onAvatarUpdated()
        }
    }

    private fun startActivityForResult(intent: Intent, code: Int) {
        val fag: BridgeFragment? = this.getFragment()
        if (fag != null) {
            ActivityUtil.startActivityForResult(fag, intent, code)
        }
    }

    /**
     * Host fragment to receive the activity result.
     */
    class BridgeFragment : Fragment() {
        /**
         * The manager is found through the host activity rather than a field. After recreation,
         * the fragment therefore reaches whichever manager the new activity exposes.
         */
        private fun getUploadAvatarManager(): UploadAvatarManager<*>? {
            val activity: FragmentActivity? = this.getActivity()
            return if (activity is UploadAvatarHelperListener)
                (activity as UploadAvatarHelperListener).uploadAvatarManager
            else
                null
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)

            val helper: UploadAvatarManager<*>? = this.getUploadAvatarManager()
            // Restores the camera path saved in onSaveInstanceState, so a photo taken while the
            // activity was recreated can still be cropped.
            val filePath: String? = savedInstanceState?.getString("camera_result_file_path")
            if (helper != null && filePath != null) {
                helper.mCameraResultFilePath = filePath
            }
        }

        override fun onSaveInstanceState(outState: Bundle) {
            val helper: UploadAvatarManager<*>? = this.getUploadAvatarManager()
            // Saves the path even when it is null; the restore side then skips it.
            outState.putString("camera_result_file_path", helper?.mCameraResultFilePath)

            super.onSaveInstanceState(outState)
        }

        /**
         * Results are forwarded without calling super; a missing host or manager drops them.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            val helper: UploadAvatarManager<*>? = this.getUploadAvatarManager()
            helper?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The default methods route bottom sheet buttons to the manager's private methods, which are
     * reachable because this interface is nested in the class.
     */
    interface UploadAvatarHelperListener : PermissionHolder,
        MediaGalleryBottomSheetFragment.MediaGalleryBottomSheetFragmentListener {
        override fun onTakePhotoButtonClick() {
            uploadAvatarManager.onTakePictureClick()
        }

        override fun onOpenGalleryButtonClick() {
            uploadAvatarManager.choosePictureFromGallery()
        }

        override fun onMediaGalleryClosed(galleryAttachmentUris: List<Uri>?) {
            // Only the first selected Uri is used; a null or empty list yields null, which
            // onUriSelected ignores.
            val uri: Uri? = galleryAttachmentUris?.firstOrNull()
            uploadAvatarManager.onUriSelected(uri)
        }

        val uploadAvatarManager: UploadAvatarManager<*>

        fun onAvatarUpdated()
    }

    companion object {
        /**
         * Width and height passed to the bitmap scaler for the small and large avatar files.
         */
        private const val PROFILE_PICTURE_SIZE_SMALL = 42
        private const val PROFILE_PICTURE_SIZE_LARGE = 140

        /**
         * Upload the cropped avatar in two sizes (small and large) and update the profile avatar url.
         */
        @JvmStatic
        fun uploadAvatars(
            croppedImage: Bitmap,
            callback: WeakReference<UploadAvatarsCallback?>?,
        ) {
            // Runs on an IO coroutine. Scaling failures raise IllegalStateException and request
            // failures raise NetworkError; both are reported with a generic error string.
            launchIO {
                try {
                    LogUtil.d({ "upload avatars: start!" })
                    // Scale the cropped bitmap into temp files
                    val largeAvatarFile: File? = BitmapUtil.scaleTempImageFile(
                        croppedImage,
                        PROFILE_PICTURE_SIZE_LARGE, PROFILE_PICTURE_SIZE_LARGE, false
                    )
                    // A null or zero-length file means scaling failed; throwing here skips both
                    // uploads.
                    if ((largeAvatarFile == null) || (0L == largeAvatarFile.length())) {
                        throw IllegalStateException("Cannot read the file!")
                    }
                    LogUtil.d({ "LargeAvatarFile: scaled!" })

                    val smallAvatarFile: File? = BitmapUtil.scaleTempImageFile(
                        croppedImage,
                        PROFILE_PICTURE_SIZE_SMALL, PROFILE_PICTURE_SIZE_SMALL, false
                    )
                    if ((smallAvatarFile == null) || (0L == smallAvatarFile.length())) {
                        throw IllegalStateException("Cannot read the file!")
                    }
                    // Recycled only after both sizes are written, since both scaling calls read
                    // the same bitmap.
                    croppedImage.recycle()
                    LogUtil.d({ "SmallAvatarFile: scaled!" })

                    // Both uploads run concurrently. Type 1 marks the large file and type 0 the
                    // small one in the upload-params request.
                    val largeUploadJob: Deferred<S3UploadParams> = asyncIO {
                        uploadFile(largeAvatarFile, 1)
                    }
                    val smallUploadJob: Deferred<S3UploadParams> = asyncIO {
                        uploadFile(smallAvatarFile, 0)
                    }
                    // The large result is awaited first because its fileUrl is the one saved to
                    // the profile; a missing URL aborts before the profile update.
                    val largeUploadParams: S3UploadParams = largeUploadJob.await()
                    val largeAvatarUrl: String = largeUploadParams.fileUrl
                        ?: throw ServerNetworkError(
                            500,
                            "Cannot get upload params!"
                        )
                    // The small upload's params are not used; awaiting it still makes its failure
                    // abort the flow before the profile is changed.
                    smallUploadJob.await()
                    LogUtil.d({ "All files uploaded!" })

                    // Update the profile avatar url on the server
                    val user: User = UpdateProfileAvatarUrlRequest(
                        Session.getCurrentUserId(), largeAvatarUrl, null
                    ).requestResult()
                            ?: throw ServerNetworkError(
                                500,
                                "Cannot update profile avatar url!"
                            )

                    // Store the new avatar url in the session
                    Session.setCurrentUserAvatarLargeImageUrl(user.largeAvatar)

                    withUI {
                        // The callback is read on the UI thread at delivery time, so a collected
                        // receiver simply gets nothing; a null largeAvatar is sent as "".
                        callback?.get()?.onUploadAvatarsSuccess(user.largeAvatar ?: "")
                    }
                    LogUtil.d({ "Profile updated!" })
                } catch (e: NetworkError) {
                    withUI {
                        callback?.get()
                            ?.onUploadAvatarsError(e, R.string.error_general)
                    }
                    LogUtil.e({ "Error when updating avatar file." })
                } catch (e: IllegalStateException) {
                    withUI {
                        callback?.get()
                            ?.onUploadAvatarsError(null, R.string.error_general)
                    }
                    LogUtil.e({ "Error when scaling avatar file." })
                }
            }
        }

        /**
         * Fetches upload params for the file's extension and type, uploads the file with them, and
         * returns the params so the caller can read fileUrl.
         */
        private fun uploadFile(file: File, type: Int): S3UploadParams {
            try {
                val fileExtension: String = FileUtil.getFileExtension(file.getPath())
                val uploadParams: S3UploadParams = S3UploadParamsRequest(
                    fileExtension, type, null
                ).requestResult()
                        ?: throw ServerNetworkError(
                            500,
                            "Cannot get upload params!"
                        )
                LogUtil.d({ "AvatarFile($type): upload params got!" }
                )

                // The request's return value is discarded; only a thrown error stops the flow.
                S3UploadRequest(
                    Uri.fromFile(file),
                    uploadParams,
                    null
                ).requestResult()
                LogUtil.d({ "AvatarFile($type): uploaded!" }
                )
                return uploadParams
            } finally {
                if (!file.delete()) {
                    LogUtil.e({ "Cannot delete avatar file ($type)." })
                }
            }
        }

        /**
         * Callbacks run on the UI thread. On error, resId names the message string, and error is
         * null when scaling, not the network, failed.
         */
        interface UploadAvatarsCallback {
            fun onUploadAvatarsSuccess(largeAvatarUrl: String)

            fun onUploadAvatarsError(error: NetworkError?, resId: Int)
        }
    }
}
