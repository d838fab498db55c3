/*
 * Collects attachments for a post from the content library, the image gallery, the device file
 * picker, the camera and a sketchpad, then uploads local files to S3. Each picker is started for a
 * result under its own request code, and onActivityResult routes the reply to a matching private
 * handler, which passes a Uri, LocalFile or Attachable to the abstract hooks a subclass
 * implements. Camera capture takes two steps: openCameraApp records the output path in
 * mCameraResultFilePath, which survives recreation through the saved state bundle, and
 * onTakePhotoResult later sends that path to the crop screen. Uploading is a chain of queued
 * requests (upload parameters, the file, then a thumbnail when one exists), and each outcome the
 * callbacks handle ends in handleS3UploadSuccess or handleS3UploadFailure.
 */
package com.edmodo.app.page.attachment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.S3UploadParamsRequest
import com.edmodo.app.model.network.post.S3UploadRequest
import com.edmodo.app.page.library.AttachFromLibraryActivity
import com.edmodo.app.page.stream.composer.CameraResultCropWindowActivity
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.page.stream.composer.SketchpadActivity
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.CameraUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.GalleryUtil
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.UploadUtility
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.app.base.setPermissionCallback

/**
 * Subclasses supply the hooks below to store picked files and to react to upload results; the
 * picker handlers and the upload chain here call them.
 */
abstract class BaseAttachmentsUploadFragment : BaseFragment(), SketchTrackingUtil.SketchInitiator
{
    companion object
    {
        // Bundle key for the pending camera output path, so the path is not lost if the fragment
        // is recreated while the camera app is in front.
        private const val KEY_CAMERA_RESULT_FILE_PATH = "camera_result_file_path"
    }

    // Absolute path of the image file handed to the camera app; set in openCameraApp, read and
    // then cleared in onTakePhotoResult, and null when no capture is pending.
    private var mCameraResultFilePath: String? = null

    // Receives the Uri of a picked or cropped file; for gallery items that are not local, it
    // receives the Uri of a temp copy instead.
    protected abstract fun addLocalFile(uri: Uri?)
    protected abstract fun addLocalFile(localFile: LocalFile?)
    protected abstract fun onLibraryItemAdded(libraryItem: Attachable?)

    // Called when the file, and its thumbnail if it has one, have both been uploaded.
    protected abstract fun handleS3UploadSuccess(localFile: LocalFile?)
    // Called with the LocalFile id when a step of the upload chain fails.
    protected abstract fun handleS3UploadFailure(id: String?)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // The codes match those passed to startActivityForResult by the open and click methods;
        // 804 carries no data because the camera writes to the path held in mCameraResultFilePath.
        // Any other code goes to the superclass.
        when (requestCode)
        {
            106 -> onAddLibraryItemResult(resultCode, data)
            103 -> onSelectFromGalleryResult(resultCode, data)
            107 -> onAddDeviceFileResult(resultCode, data)
            105 -> onCropImageResult(resultCode, data)
            804 -> onTakePhotoResult(resultCode)
            109 -> onDrawSketchResult(resultCode, data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // The camera path is restored only on recreation; a fresh fragment starts with no pending
        // capture.
        if (savedInstanceState != null)
        {
            mCameraResultFilePath = savedInstanceState.getString(KEY_CAMERA_RESULT_FILE_PATH)
        }
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        outState.putString(KEY_CAMERA_RESULT_FILE_PATH, mCameraResultFilePath)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()

        // delete temp upload files if any
        launchIO {
            // Runs on an IO coroutine; a failure while deleting is logged, not rethrown.
            try
            {
                FileUtil.deleteTempUploadFiles(Edmodo.getInstance())
            }
            catch (e: Exception)
            {
                LogUtil.e(e)
            }
        }
    }

    // Runs before s3Filename is assigned and before the file upload starts; does nothing unless
    // overridden.
    protected open fun onGetS3UploadParamsSuccess(localFile: LocalFile?, s3UploadParams: S3UploadParams?)
    {
        // Blank
    }

    fun onAddFileFromLibraryClick()
    {
        // Outside the classroom app this click does nothing.
        if (Edmodo.isClassroomApp())
        {
            val intent = AttachFromLibraryActivity.createIntent(false, null)
            ActivityUtil.startActivityForResult(this, intent, 106)
        }
    }

    fun onAddFileFromDeviceClick()
    {
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

        withPermission(permissions) {
            openFilePicker()
        }
    }

    fun onDrawSketchClick()
    {
        val intent = SketchpadActivity.createIntent(postType)
        ActivityUtil.startActivityForResult(this, intent, 109)
    }

    fun onOpenGalleryClick()
    {
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

        withPermission(permissions) {
            openImageGallery()
        }
    }

    fun onTakePhotoClick()
    {
        val permissions = arrayOf(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)

        withPermission(permissions) {
            openCameraApp()
        }
    }

    // Runs callback at once when every permission is already held; otherwise registers it as the
    // permission callback and requests the permissions, so it runs only from onPermissionGranted.
    private fun withPermission(permissions: Array<String>, callback: () -> Unit)
    {
        if (!PermissionsUtil.hasPermission(activity, *permissions))
        {
            this.setPermissionCallback(object : PermissionCallback {
                override fun onPermissionGranted()
                {
                    callback()
                }
            })

            PermissionsUtil.checkAndRequestPermissions(activity, *permissions)
        }
        else
        {
            callback()
        }
    }

    private fun onTakePhotoResult(resultCode: Int)
    {
        // A cancelled capture leaves the stored path in place; only a successful one sends it on.
        if (resultCode == Activity.RESULT_OK)
        {
            val intent = CameraResultCropWindowActivity.createIntent(mCameraResultFilePath, null, true)
            // The crop screen replies under 105, which reaches onCropImageResult; clearing the
            // path afterwards keeps a later result from reusing it.
            ActivityUtil.startActivityForResult(this, intent, 105)
            mCameraResultFilePath = null
        }
    }

    private fun onSelectFromGalleryResult(resultCode: Int, data: Intent?)
    {
        if (resultCode == Activity.RESULT_OK && data != null && data.data != null)
        {
            val originalUri = data.data

            // Non-local content is first copied to a temp file; a missing or zero-length copy is
            // treated as lacking access, so a toast is shown and nothing is added.
            if (FileUtil.isLocalFile(originalUri))
            {
                addLocalFile(originalUri)
            }
            else
            {
                val tempFile = FileUtil.writeToTempFile(originalUri)

                if (tempFile != null && tempFile.exists() && tempFile.length() > 0)
                {
                    addLocalFile(Uri.fromFile(tempFile))
                }
                else
                {
                    ToastUtil.showLong(R.string.do_not_have_permission_access_resource)
                }
            }
        }
    }

    private fun onCropImageResult(resultCode: Int, data: Intent?)
    {
        if (resultCode == Activity.RESULT_OK && data != null && data.data != null)
        {
            addLocalFile(data.data)
        }
    }

    private fun onAddDeviceFileResult(resultCode: Int, data: Intent?)
    {
        if (resultCode == Activity.RESULT_OK && data != null && data.data != null)
        {
            addLocalFile(data.data)
        }
    }

    private fun onAddLibraryItemResult(resultCode: Int, data: Intent?)
    {
        if (resultCode == Activity.RESULT_OK && data != null)
        {
            var libraryItem: Attachable? = null

            // The three extras are checked in order and the first one present wins; if none is
            // present the problem is logged, and onLibraryItemAdded still receives null.
            if (data.hasExtra("library_item"))
            {
                libraryItem = data.getParcelableExtra("library_item")
            }
            else if (data.hasExtra("onedrive_library_item"))
            {
                libraryItem = data.getParcelableExtra("onedrive_library_item")
            }
            else if (data.hasExtra("google_drive_library_item"))
            {
                libraryItem = data.getParcelableExtra("google_drive_library_item")
            }
            else
            {
                ExceptionLogUtil.log(IllegalStateException("Library item was not returned."))
            }

            onLibraryItemAdded(libraryItem)
        }
    }

    private fun onDrawSketchResult(resultCode: Int, data: Intent?)
    {
        if (resultCode == Activity.RESULT_OK && data != null && data.data != null)
        {
            // the sketch result comes back as a uri, so access to it is granted before reading it
            PermissionsUtil.grantUriPermission(activity, data.data)
            val localFile = AttachmentsUtil.createLocalFile(activity, data.data, true)
            // The tracking event is sent before the file is handed to the subclass.
            TrackSketch.SketchAttached().send(postType)
            addLocalFile(localFile)
        }
    }

    private fun openCameraApp()
    {
        val imageFile = CameraUtil.createExternalImageFile(context)

        // A null file aborts with a toast and a logged exception, leaving mCameraResultFilePath
        // unchanged.
        if (imageFile == null)
        {
            ToastUtil.showShort(R.string.error_creating_file)
            ExceptionLogUtil.log(NullPointerException("Error creating camera output image file."))

            return
        }

        // Stored before the camera starts so that onTakePhotoResult knows where the image was
        // written.
        mCameraResultFilePath = imageFile.absolutePath

        val intent = CameraUtil.createImageCaptureIntent(activity, imageFile)
        ActivityUtil.startActivityForResult(this, intent, 804)
    }

    private fun openImageGallery()
    {
        val intent = GalleryUtil.getPickImageFromGalleryIntent()
        ActivityUtil.startActivityForResult(this, intent, 103)
    }

    private fun openFilePicker()
    {
        val intent = ActivityUtil.createFilePickerIntent()
        ActivityUtil.startActivityForResult(this, intent, 107)
    }

    protected fun getS3UploadParams(localFile: LocalFile)
    {
        // The request is queued against this fragment and asks for parameters by the file's
        // original name; a null body is handled like a network error, with the same failure hook
        // and toast.
        S3UploadParamsRequest(localFile.originalFilename, object : NetworkCallback<S3UploadParams>() {
            override fun onSuccess(s3UploadParams: S3UploadParams?)
            {
                if (s3UploadParams != null)
                {
                    // The subclass hook sees the LocalFile before its S3 name is set.
                    onGetS3UploadParamsSuccess(localFile, s3UploadParams)

                    localFile.s3Filename = s3UploadParams.filename

                    uploadFile(localFile, s3UploadParams)
                }
                else
                {
                    handleS3UploadFailure(localFile.id)
                    ToastUtil.showShort(R.string.error_uploading_file)
                }
            }

            override fun onError(error: NetworkError)
            {
                handleS3UploadFailure(localFile.id)
                ToastUtil.showShort(R.string.error_uploading_file)
                LogUtil.e(error) { "Error retrieving S3 Upload Params." }
            }
        }).addToQueue(this)
    }

    private fun uploadFile(localFile: LocalFile, s3UploadParams: S3UploadParams)
    {
        // On success the thumbnail, when present, is uploaded before success is reported, so
        // handleS3UploadSuccess comes only after the thumbnail step finishes. Unlike the
        // parameters step, an error here shows no toast.
        S3UploadRequest(localFile.uri, s3UploadParams, object : NetworkCallback<Void>() {
            override fun onSuccess(response: Void?)
            {
                if (localFile.thumbnailFile != null)
                {
                    uploadThumbnail(localFile)
                }
                else
                {
                    handleS3UploadSuccess(localFile)
                }
            }

            override fun onError(error: NetworkError)
            {
                handleS3UploadFailure(localFile.id)
                LogUtil.e(error) { "Error uploading file to S3." }
            }
        }).addToQueue(this)
    }

    protected fun uploadThumbnail(localFile: LocalFile)
    {
        // UploadUtility reports through the listener; success passes on the LocalFile it returns,
        // and failure forwards the id it gives.
        UploadUtility.getThumbnailS3UploadParams(localFile, object : UploadUtility.S3UploadListener {
            override fun onS3UploadSuccess(localFile: LocalFile, fileUrl: String)
            {
                handleS3UploadSuccess(localFile)
            }

            override fun onS3UploadFailure(id: String)
            {
                // The qualified call makes clear that the target is the fragment's hook and not a
                // member of the listener.
                this@BaseAttachmentsUploadFragment.handleS3UploadFailure(id)
            }
        })
    }
}
