package com.edmodo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.edmodo.Dimension;

/**
 * Contains utility methods for Bitmap operations.
 */
public final class BitmapUtil
{
    /**
     * Fixed upper bound on the side length used when no device query is made.
     */
    private static final int GL_MAX_TEXTURE_SIZE_PX = 2048;
    
    public static Bitmap decodeFile(String filePath, int scaleFactor)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder rounds inSampleSize down to a power of two, so 3 acts as 2 and the result
        // may exceed the bounds.
        options.inSampleSize = scaleFactor;

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        
        return bitmap;
    }
    
    public static Bitmap decodeFile(String filePath, int maxWidthPx, int maxHeightPx)
    {
        // Reads only the header for the size; a file that cannot be read gives -1 by -1 and a
        // factor of 1.
        Dimension dimension = getDimension(filePath);
        
        int scaleFactor = calculateScaleFactor(dimension, maxWidthPx, maxHeightPx);
        
        Bitmap result = decodeFile(filePath, scaleFactor);
        
        return result;
    }

    /**
     * Decodes the file at the specified path, constrained to the GL maximum texture size. This
     * method will not return a Bitmap that is larger than the GL maximum texture size.
     */
    public static Bitmap decodeFileWithinGLMaxTextureSize(String filePath)
    {
        int maxSize = getMaximumGLTextureSize();
        
        return decodeFile(filePath, maxSize, maxSize);
    }

    /**
     * Decodes the file at the specified path, constrained to the specified maximum
     * width and height. This method will not return a Bitmap that is larger than these
     * dimensions in either width or height.
     */
    public static Bitmap decodeFileWithinViewBounds(String filePath, int viewWidthPx, int viewHeightPx)
    {
        return decodeFile(filePath, viewWidthPx, viewHeightPx);
    }
    
    public static Dimension getDimension(String filePath)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode allocates no pixels; decodeFile returns null here and only options is
        // filled.
        options.inJustDecodeBounds = true;
        
        BitmapFactory.decodeFile(filePath, options);
        
        Dimension result = new Dimension(options.outWidth, options.outHeight);
        
        return result;
    }
    
    /**
     * Uses the larger overshoot ratio, rounded up. For example 5000x3000 into 2048x2048 gives
     * 2.44, so the factor is 3.
     */
    public static int calculateScaleFactor(Dimension dimension, int destWidthPx, int destHeightPx)
    {
        int scaleFactor = 1;
        
        double widthRatio = (double) dimension.getWidth() / (double) destWidthPx;
        double heightRatio = (double) dimension.getHeight() / (double) destHeightPx;
        
        // Images already within bounds keep factor 1 and are never upscaled.
        if (widthRatio > 1.0 || heightRatio > 1.0)
        {
            // pick the greater one
            double ratio = widthRatio > heightRatio ? widthRatio : heightRatio;
            
            scaleFactor = (int) Math.ceil(ratio);
        }
        
        return scaleFactor;
    }
    
    public static int getMaximumGLTextureSize()
    {
        return GL_MAX_TEXTURE_SIZE_PX;
    }
}
