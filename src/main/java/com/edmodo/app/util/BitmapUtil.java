package com.edmodo.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.Dimension;
import com.edmodo.library.core.LogUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Contains utility methods for Bitmap operations: decoding images scaled down to fit a size,
 * turning them upright, and writing them as JPEG files.
 */
public final class BitmapUtil {

    private static final int JPEG_QUALITY = 90;

    private BitmapUtil() {
    }

    /**
     * Uses the larger overshoot ratio, rounded up. For example 5000x3000 into 2048x2048 gives
     * 2.44, so the factor is 3.
     */
    private static int calculateScaleFactor(Dimension dimension, int destWidthPx, int destHeightPx) {
        int scaleFactor = 1;

        double widthRatio = (double) dimension.getWidth() / (double) destWidthPx;
        double heightRatio = (double) dimension.getHeight() / (double) destHeightPx;

        // Images already within bounds keep factor 1 and are never upscaled.
        if (widthRatio > 1.0 || heightRatio > 1.0) {
            // pick the greater one
            double ratio = widthRatio > heightRatio ? widthRatio : heightRatio;

            scaleFactor = (int) Math.ceil(ratio);
        }

        return scaleFactor;
    }

    public static Dimension getImageDimensions(ParcelFileDescriptor fileDescriptor) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode allocates no pixels; only options is filled.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
        return new Dimension(options.outWidth, options.outHeight);
    }

    /**
     * Decodes the image file, scaled down to fit within the bounds.
     */
    @Nullable
    public static Bitmap scaleImageFromFile(String filePath, int maxWidthPx, int maxHeightPx) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        Dimension dimension = new Dimension(options.outWidth, options.outHeight);

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = calculateScaleFactor(dimension, maxWidthPx, maxHeightPx);
        return BitmapFactory.decodeFile(filePath, decodeOptions);
    }

    /**
     * Decodes the image, scaled down to fit within the bounds.
     */
    @Nullable
    public static Bitmap scaleImageFromFile2Bitmap(@Nullable ParcelFileDescriptor fileDescriptor,
            int maxWidthPx, int maxHeightPx) {
        if (fileDescriptor == null) {
            return null;
        }
        FileDescriptor descriptor = fileDescriptor.getFileDescriptor();
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize =
                calculateScaleFactor(getImageDimensions(fileDescriptor), maxWidthPx, maxHeightPx);
        return BitmapFactory.decodeFileDescriptor(descriptor, null, decodeOptions);
    }

    /**
     * Decodes the image scaled down to fit within the bounds and writes it to a temporary JPEG
     * file.
     *
     * @return the file, or null if the image could not be decoded or written.
     */
    @Nullable
    public static File scaleImageFromFile(ParcelFileDescriptor fileDescriptor, int maxWidthPx,
            int maxHeightPx) {
        Bitmap bitmap = scaleImageFromFile2Bitmap(fileDescriptor, maxWidthPx, maxHeightPx);
        return bitmap == null ? null : writeToTempFile(bitmap);
    }

    /**
     * Scales the bitmap to the given size and writes it to a temporary JPEG file.
     *
     * @param filter whether the scaling smooths the pixels
     */
    @Nullable
    public static File scaleTempImageFile(Bitmap bitmap, int widthPx, int heightPx, boolean filter) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, widthPx, heightPx, filter);
        return writeToTempFile(scaled);
    }

    /**
     * @return the clockwise rotation, in degrees, that the image's EXIF data asks for.
     */
    public static int getImageRotateDegree(@Nullable String filePath) {
        if (filePath == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(filePath);
            return exif.getRotationDegrees();
        } catch (IOException e) {
            LogUtil.w(e);
            return 0;
        }
    }

    /**
     * Writes the image turned by the degrees to a temporary JPEG file.
     */
    @Nullable
    public static File rotateImageFromFile(ParcelFileDescriptor fileDescriptor, int degree) {
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor());
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return writeToTempFile(rotated);
    }

    /**
     * Writes the bitmap as JPEG to the content the uri names.
     *
     * @return true if it was written.
     */
    public static boolean writeImageToFile(Context context, Bitmap bitmap, Uri uri) {
        try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {
            return outputStream != null && bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream);
        } catch (IOException | SecurityException e) {
            LogUtil.w(e);
            return false;
        }
    }

    /**
     * Writes the bitmap as JPEG to the file.
     *
     * @return true if it was written.
     */
    public static boolean writeImageToFile(Bitmap bitmap, File file) {
        try (OutputStream outputStream = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream);
        } catch (IOException e) {
            LogUtil.w(e);
            return false;
        }
    }

    @Nullable
    private static File writeToTempFile(Bitmap bitmap) {
        try {
            File file = File.createTempFile("image", ".jpg", Edmodo.getInstance().getCacheDir());
            return writeImageToFile(bitmap, file) ? file : null;
        } catch (IOException e) {
            LogUtil.w(e);
            return null;
        }
    }
}
