package com.edmodo.app.page.stream.composer

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.edmodo.app.Edmodo
import com.edmodo.app.page.common.BaseCropWindowActivity
import com.edmodo.app.util.BitmapUtil
import com.edmodo.app.util.FileUtil

import java.io.File

import kotlin.jvm.JvmStatic

/**
 *
 * BaseCropWindowActivity that crops the images that came from the CameraActivity.
 */
class CameraResultCropWindowActivity : BaseCropWindowActivity(), View.OnClickListener {

    override fun getAspectRatio(): IntArray? = intent.getIntArrayExtra(ARG_CROP_ASPECT_RATIO)


    /**
     * The crop window is not locked to the aspect ratio.
     */
    override fun fixAspectRatio(): Boolean {
        return false
    }

    /**
     * Return if we should save the cropped image to its source or to a temp file.
     */
    private var mIsCropSaveToSourceEnable = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIsCropSaveToSourceEnable = intent.getBooleanExtra(ARG_IS_CROP_SAVE_TO_SOURCE_ENABLE, false)
    }

    /**
     * Chooses where the crop goes: back to the source when allowed and writable, otherwise a new
     * temp file; the result carries whichever Uri was written.
     */
    override fun onUseButtonClick(croppedImage: Bitmap) {
        var resultFile: File? = null
        var resultUri: Uri? = null


        val sourceFilePath = sourceFilePath

        // With no file path the image came in as a Uri, which can be written only through a
        // content resolver; a failed write falls back to a temp file.
        if (sourceFilePath.isNullOrEmpty()) {
            if (mIsCropSaveToSourceEnable) {
                if (BitmapUtil.writeImageToFile(this, croppedImage, sourceUri)) {
                    resultUri = sourceUri
                } else {
                    resultFile = createTempSourceFile()
                }
            } else {
                resultFile = createTempSourceFile()
            }
        } else {
            resultFile = File(sourceFilePath)
            // A file path that cannot be written is replaced by a temp file rather than failing
            // the crop.
            if (mIsCropSaveToSourceEnable) {
                if (!resultFile.canWrite()) {
                    resultFile = createTempSourceFile()
                }
            } else {
                resultFile = createTempSourceFile()
            }
        }

        // Covers every branch except a successful write to the source Uri. If creating the temp
        // file fails, resultFile stays null and the result carries no data.
        if (resultFile != null) {
            BitmapUtil.writeImageToFile(croppedImage, resultFile)
            resultUri = Uri.fromFile(resultFile)
        }

        val resultIntent = Intent()
        if (resultUri != null) {
            resultIntent.data = resultUri
        }
        // RESULT_OK is set even when no Uri was produced, so callers must check the intent data
        // for null.
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun createTempSourceFile(): File? {
        // The nanosecond timestamp keeps repeated crops from overwriting one another within the
        // "Uploads" directory.
        return FileUtil.createTempFile(Edmodo.getInstance(), System.nanoTime().toString() + ".jpeg", "Uploads")
    }

    companion object {

        /**
         * Key for getting/storing the file path of the file turn attachment that comes from the CameraActivity.
         */
        private const val ARG_FILE_PATH = "file_path"

        /**
         * Key for getting/storing the Uri of the file turn attachment that comes from the CameraActivity.
         */
        private const val ARG_URI_PATH = "uri"

        /**
         * The integer keys for the aspect ratio of the cropper window view.
         */
        private const val ARG_CROP_ASPECT_RATIO = "ratio"

        /**
         * The boolean key if crop shall be saved to source.
         */
        private const val ARG_IS_CROP_SAVE_TO_SOURCE_ENABLE = "is_crop_save_to_source_enable"


        /**
         * Instantiates a crop window intent with the file path as the source for the image.
         */
        @JvmStatic
        fun createIntent(filePath: String?, aspectRatio: IntArray?, canCropSourceImage: Boolean): Intent {
            // Only one of ARG_FILE_PATH or ARG_URI_PATH is set per intent; the base activity is
            // expected to pick whichever is present.
            val intent = Intent(Edmodo.getInstance(), CameraResultCropWindowActivity::class.java)
            intent.putExtra(ARG_FILE_PATH, filePath)
            intent.putExtra(ARG_CROP_ASPECT_RATIO, aspectRatio)
            intent.putExtra(ARG_IS_CROP_SAVE_TO_SOURCE_ENABLE, canCropSourceImage)
            return intent
        }

        /**
         * Instantiates a crop window intent with the uri as the source for the image.
         */
        @JvmStatic
        fun createIntent(uri: Uri?, aspectRatio: IntArray?, canCropSourceImage: Boolean): Intent {
            val intent = Intent(Edmodo.getInstance(), CameraResultCropWindowActivity::class.java)
            intent.putExtra(ARG_URI_PATH, uri)
            intent.putExtra(ARG_CROP_ASPECT_RATIO, aspectRatio)
            intent.putExtra(ARG_IS_CROP_SAVE_TO_SOURCE_ENABLE, canCropSourceImage)
            return intent
        }
    }
}
