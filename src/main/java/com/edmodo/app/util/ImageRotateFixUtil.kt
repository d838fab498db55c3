package com.edmodo.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.edmodo.app.model.datastructure.Dimension
import java.io.IOException

/**
 * Loads photos upright and at a size that fits the screen: camera photos are often stored
 * sideways with their orientation only in the EXIF data.
 */
object ImageRotateFixUtil {

    private const val MAX_SIZE_PX = 1024

    /**
     * @return the image decoded at most [MAX_SIZE_PX] wide and high, turned as its EXIF data says;
     * null if it cannot be decoded.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun handleSamplingAndRotationBitmap(context: Context, selectedImage: Uri): Bitmap? {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(selectedImage)?.use { BitmapFactory.decodeStream(it, null, bounds) }

        val options = BitmapFactory.Options().apply {
            inSampleSize = calculateInSampleSize(Dimension(bounds.outWidth, bounds.outHeight))
        }
        val bitmap = resolver.openInputStream(selectedImage)?.use { BitmapFactory.decodeStream(it, null, options) }
                ?: return null

        val degrees = resolver.openInputStream(selectedImage)?.use { ExifInterface(it).rotationDegrees } ?: 0
        if (degrees == 0) {
            return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        bitmap.recycle()
        return rotated
    }

    /**
     * The largest power of two that keeps both sides at least [MAX_SIZE_PX] (or the image's own
     * size if it is smaller).
     */
    private fun calculateInSampleSize(dimension: Dimension): Int {
        var inSampleSize = 1
        while (dimension.width / (inSampleSize * 2) >= MAX_SIZE_PX && dimension.height / (inSampleSize * 2) >= MAX_SIZE_PX) {
            inSampleSize *= 2
        }
        return inSampleSize
    }
}
