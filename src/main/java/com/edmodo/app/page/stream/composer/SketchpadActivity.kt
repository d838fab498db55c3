/*
 * Lets the user draw in SketchpadFragment over a background image. The image can come from the
 * caller, the camera or the gallery, or the background can be cleared. Background choices arrive
 * from a bottom sheet as option ids. If the drawing is not empty, the user confirms first; then
 * come the permission checks and startActivityForResult, which uses the same id as its request
 * code. onActivityResult sends 101 and 103 to processSelectedImage, which decodes a Bitmap and
 * hands it to the fragment. The camera path keeps its output file in mExternalImageFile from
 * launch until the result is read.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.base.showBackButton
import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.util.CameraUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.GalleryUtil
import com.edmodo.app.util.ImageRotateFixUtil
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.RadiusBackgroundSpan
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.bumptech.glide.Glide
import com.edmodo.library.core.kotlin.append
import com.edmodo.library.ui.util.UiUtil
import java.io.File
import java.io.IOException
import java.io.InputStream

class SketchpadActivity : BaseActivity(),
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * Set by openCameraApp just before the camera is launched and set back to null once the
     * capture result is read.
     */
    private var mExternalImageFile: File? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes match the bottom-sheet option ids, so one number identifies a source from
        // menu to result; every other code is left to the base class.
        when (requestCode) {
            // 101: camera capture, 103: gallery pick
            101, 103 ->
                processSelectedImage(requestCode, resultCode, data)
            else ->
                super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.showBackButton()
        // The title is the sketchpad name, a space, and a half-size beta label drawn by
        // RadiusBackgroundSpan with a 4 dp value in pixels, a dark blue color and a white color.
        val title = SpannableStringBuilder(getString(R.string.sketchpad))
        title.append(" ")
        title.append(
            getString(R.string.beta),
            RelativeSizeSpan(0.5f),
            RadiusBackgroundSpan(
                UiUtil.convertDpToPx(this@SketchpadActivity, 4),
                ContextCompat.getColor(this@SketchpadActivity, R.color.core_blue_dark),
                ContextCompat.getColor(this@SketchpadActivity, R.color.white)
            )
        )
        setTitle(title)

        // An image handed in by the caller becomes the background on first creation only; after
        // recreation the fragment keeps its own.
        if (savedInstanceState == null) {
            intent?.getParcelableExtra<Attachable>(PARAM_ATTACHMENT)?.let { loadBackgroundImage(it) }
        }
    }

    /**
     * Reads a local file or downloads a remote image off the main thread and sets it as the
     * sketch background; anything else, or a failed load, shows the general error.
     */
    private fun loadBackgroundImage(attachment: Attachable) {
        // Loading runs inside withIO, off the main thread, and the result is applied back in the
        // launchUI block, where the fragment and toast are touched.
        launchUI(this) {
            val bitmap = withIO {
                try {
                    when (attachment) {
                        is LocalFile -> attachment.uri?.let {
                            ImageRotateFixUtil.handleSamplingAndRotationBitmap(this@SketchpadActivity, it)
                        }
                        is com.edmodo.app.model.datastructure.File -> attachment.downloadUrl?.let {
                            // submit().get() blocks until Glide finishes, so this call has to stay
                            // inside withIO.
                            Glide.with(this@SketchpadActivity).asBitmap().load(it).submit().get()
                        }
                        else -> null
                    }
                } catch (e: Exception) {
                    LogUtil.e(e) { "Error loading the background image" }
                    null
                }
            }
            if (bitmap != null) {
                (mainContentFragment as? SketchpadFragment)?.setBackgroundImage(bitmap)
            } else {
                ToastUtil.showShort(R.string.error_general)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Pins the sensor version of whatever orientation the screen has now. The canvas can then
        // flip 180 degrees but never switch between portrait and landscape; any value other than
        // portrait, including undefined, maps to landscape.
        requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    override fun createMainContentFragment(): Fragment {
        // The post type from createIntent is passed on to the fragment; it is null when the caller
        // gave none.
        return SketchpadFragment.newInstance(intent?.getStringExtra(PARAM_TYPE))
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            // 101: take photo, 103: image gallery, 110: blank background
            101, 103, 110 -> {
                handleBgBottomSheetOptionSelected(option.id)
            }
            else -> {
                // Unknown ids are logged rather than thrown, so the activity keeps running.
                ExceptionLogUtil.log(UnsupportedOperationException("Unknown BottomSheetOption id: " + option.id))
            }
        }
    }

    private fun handleBgBottomSheetOptionSelected(optionId: Int) {
        // All three actions need the fragment; if it is missing or of another type, the selection
        // does nothing.
        val fragment = mainContentFragment as? SketchpadFragment
        if (fragment != null) {
            // An empty drawing has nothing to lose, so the action runs at once; otherwise the user
            // must confirm before the background changes.
            val isDrawingEmpty = fragment.isDrawingEmpty
            when (optionId) {
                101 ->
                    if (isDrawingEmpty) {
                        onTakePhotoClick()
                    } else {
                        BaseAlertDialogFactory.showConfirmActionDialog(
                            this,
                            R.string.title_confirm_discard_sketch,
                            R.string.message_confirm_change_background,
                            R.string.option_take_photo,
                            DialogInterface.OnClickListener { _, _ -> onTakePhotoClick() }
                        )
                    }
                103 ->
                    if (isDrawingEmpty) {
                        onOpenImageGalleryClick()
                    } else {
                        BaseAlertDialogFactory.showConfirmActionDialog(
                            this,
                            R.string.title_confirm_discard_sketch,
                            R.string.message_confirm_change_background,
                            R.string.option_select_new_Image,
                            DialogInterface.OnClickListener { _, _ -> onOpenImageGalleryClick() }
                        )
                    }
                110 ->
                    if (isDrawingEmpty) {
                        fragment.clearBackground()
                    } else {
                        // Three-way choice: the positive button calls startOver, the negative
                        // button calls only clearBackground, and the neutral button cancels the
                        // dialog with no change.
                        BaseAlertDialogFactory.showThreeOptionDialog(
                            this,
                            R.string.title_confirm_discard_sketch,
                            R.string.message_confirm_discard_bg,
                            R.string.option_keep_sketch,
                            R.string.option_discard_sketch,
                            DialogInterface.OnClickListener { dialog, which ->
                                when (which) {
                                    DialogInterface.BUTTON_POSITIVE ->
                                        fragment.startOver()
                                    DialogInterface.BUTTON_NEGATIVE ->
                                        fragment.clearBackground()
                                    DialogInterface.BUTTON_NEUTRAL ->
                                        dialog?.cancel()
                                }
                            }
                        )
                    }
            }
        }
    }

    private fun onTakePhotoClick() {
        // Checked before the permission request, so a device without a camera gets a toast instead
        // of a permission prompt.
        if (!CameraUtil.doesDeviceHaveCamera(this)) {
            ToastUtil.showShort(R.string.this_device_does_not_have_a_camera)
            return
        }

        CameraUtil.requestCameraPermission(this, object : PermissionCallback {
            override fun onPermissionGranted() {
                openCameraApp()
            }
        })
    }

    private fun onOpenImageGalleryClick() {
        if (!PermissionsUtil.hasPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Stored on the base activity before the request, so a later grant can lead to
            // openImageGallery; if permission is already held, the gallery opens directly.
            permissionCallback = object : PermissionCallback {
                override fun onPermissionGranted() {
                    openImageGallery()
                }
            }
            requestReadExternalStoragePermission()
        } else {
            openImageGallery()
        }
    }

    private fun requestReadExternalStoragePermission() {
        PermissionsUtil.checkAndRequestPermissions(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun openCameraApp() {
        // Created before launch so the camera app has a file to write into; processSelectedImage
        // turns it into a Uri when the result comes back.
        mExternalImageFile = CameraUtil.createExternalImageFile(this)
        if (mExternalImageFile == null) {
            ToastUtil.showShort(R.string.error_creating_file)
            ExceptionLogUtil.log(NullPointerException("Error creating camera output image file."))
            return
        }

        // The !! holds because the null case has already returned above.
        startActivityForResult(
                CameraUtil.createImageCaptureIntent(this, mExternalImageFile!!),
                101)
    }

    private fun openImageGallery() {
        startActivityForResult(
                GalleryUtil.getPickImageFromGalleryIntent(),
                103)
    }

    private fun processSelectedImage(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK goes on. A cancel returns silently, and any other code is logged and
        // shown as the general error.
        when (resultCode) {
            Activity.RESULT_OK -> {
            }
            Activity.RESULT_CANCELED -> return
            else -> {
                LogUtil.e { "result code: $resultCode" }
                ToastUtil.showShort(R.string.error_general)
                return
            }
        }

        var selectedBitmap: Bitmap? = null
        when (requestCode) {
            101 -> {
                // The field is cleared right after its Uri is taken, so the next capture does not
                // start with an old file.
                val selectedUri: Uri? = FileUtil.getFileUri(this, mExternalImageFile)
                mExternalImageFile = null
                try {
                    // A null Uri leaves the bitmap null, which leads to the error toast at the
                    // end.
                    selectedBitmap = selectedUri?.let { ImageRotateFixUtil.handleSamplingAndRotationBitmap(this, it) }
                } catch (e: IOException) {
                    LogUtil.e(e) {
                        "Error fixing bitmap rotation"
                    }
                }
            }
            103 -> {
                val selectedUri: Uri? = data?.data
                if (selectedUri != null) {
                    // On Q and later, the picked image is decoded from a content resolver stream
                    // rather than a file path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            val iStream: InputStream? = contentResolver.openInputStream(selectedUri)
                            selectedBitmap = BitmapFactory.decodeStream(iStream)
                            iStream?.close()
                        } catch (e: IOException) {
                            LogUtil.e(e)
                        }
                    } else {
                        // Earlier versions resolve the Uri to a file path first; a path that
                        // cannot be decoded leaves the bitmap null.
                        val filePath = FileUtil.getFilePath(this, selectedUri)
                        selectedBitmap = BitmapFactory.decodeFile(filePath)
                    }
                }
            }
            else -> ExceptionLogUtil.log(IllegalArgumentException(
                "Should only passCode.ATTACHMENT_GALLERY_IMAGE or Code.ATTACHMENT_NEW_PHOTO here. Found $requestCode"))
        }

        // Every path that produced no bitmap, including an unexpected request code, ends in the
        // general error toast.
        if (selectedBitmap != null) {
            val fragment = mainContentFragment as? SketchpadFragment
            fragment?.setBackgroundImage(selectedBitmap)
        } else {
            ToastUtil.showShort(R.string.error_general)
        }
    }

    companion object {

        private const val PARAM_TYPE = "type"
        private const val PARAM_ATTACHMENT = "attachment"

        @JvmStatic
        fun createIntent(postType: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), SketchpadActivity::class.java)
            intent.putExtra(PARAM_TYPE, postType)
            return intent
        }

        /**
         * Opens the sketchpad with the given image (a local or uploaded file) as its background,
         * for drawing on top of it.
         */
        @JvmStatic
        fun createIntent(postType: String?, attachment: Attachable?): Intent =
            createIntent(postType).putExtra(PARAM_ATTACHMENT, attachment)
    }
}
