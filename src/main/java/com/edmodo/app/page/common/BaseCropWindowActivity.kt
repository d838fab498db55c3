/*
 * A full-screen base screen for cropping an image. It loads a picture from a file-path or
 * content-uri extra, scales it to the display size, and shows it in a CropImageView. Subclasses
 * decide whether the aspect ratio is locked, which ratio to use, and what to do with the result.
 * The use button passes the cropped bitmap to onUseButtonClick, and the rotate button turns the
 * image.
 */
package com.edmodo.app.page.common

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.util.BitmapUtil
import com.edmodo.app.util.DeviceUtil
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.FileNotFoundException

abstract class BaseCropWindowActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature and flags are set before super.onCreate, because Android requires
        // requestWindowFeature to run before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)

        var bitmap: Bitmap? = null
        val displayMetrics = DeviceUtil.getDisplayMetrics(this)
        // If both extras are present, file_path wins. If neither is present, bitmap stays null and
        // the view is given null.
        if (intent.hasExtra("file_path")) {
            bitmap = BitmapUtil.scaleImageFromFile(intent.getStringExtra(
                    "file_path"), displayMetrics.widthPixels,
                    displayMetrics.heightPixels)
        } else if (intent.hasExtra("uri")) {
            val sourceUri = intent.getParcelableExtra<Uri>("uri")
            try {
                bitmap = BitmapUtil.scaleImageFromFile2Bitmap(contentResolver
                        .openFileDescriptor(sourceUri, "r"), displayMetrics.widthPixels,
                        displayMetrics.heightPixels)
            } catch (e: FileNotFoundException) {
                // A uri that cannot be opened is only logged, so the crop view shows no image.
                e.printStackTrace()
            }

        }

        findViewById<CropImageView>(R.id.cropImageView)?.setImageBitmap(bitmap)
        findViewById<CropImageView>(R.id.cropImageView)?.setFixedAspectRatio(fixAspectRatio())
        val aspect = getAspectRatio()
        // The ratio is applied only for exactly two positive values. For example, [16, 9] gives
        // 16:9, while null, [0, 1] or a three-element array leaves the view's own ratio.
        if (aspect != null && aspect.size == 2 && aspect[0] > 0 && aspect[1] > 0) {
            findViewById<CropImageView>(R.id.cropImageView)?.setAspectRatio(aspect[0], aspect[1])
        }

        findViewById<Button>(R.id.usePicture)?.setOnClickListener(this)
        findViewById<Button>(R.id.rotatePicture)?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.usePicture) {
            val croppedImage = findViewById<CropImageView>(R.id.cropImageView)?.croppedImage
            // A null or recycled crop closes the screen without calling onUseButtonClick.
            if (croppedImage != null && !croppedImage.isRecycled) {
                onUseButtonClick(croppedImage)
            } else {
                finish()
            }
        } else {
            // The only other button registered in onCreate is rotatePicture, and each tap turns
            // the image a further 90 degrees.
            findViewById<CropImageView>(R.id.cropImageView)?.rotateImage(NINETY_DEGREES)
        }
    }

    /**
     * @return Id of layout resource
     */
    override fun getLayoutResource(): Int = R.layout.profile_crop_window

    /**
     * @return Source file path
     */
    protected val sourceFilePath: String?
        get() = intent.getStringExtra("file_path")

    /**
     * @return Source uri
     */
    protected val sourceUri: Uri?
        get() = intent.getParcelableExtra("uri")

    /**
     * Read once in onCreate, so a later change in the return value has no effect on the view.
     */
    protected abstract fun fixAspectRatio(): Boolean
    protected abstract fun getAspectRatio(): IntArray?
    protected abstract fun onUseButtonClick(croppedImage: Bitmap)

    companion object {
        private const val NINETY_DEGREES = 90
    }
}
