package com.edmodo.app.util;

import android.content.Intent;
import android.provider.MediaStore;


/**
 * A class with some helper functions to pick images and videos from the gallery.
 */
public final class GalleryUtil {

    private GalleryUtil() {
    }

    public static Intent getPickImageFromGalleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .setType("image/*");
    }

    public static Intent getPickVideoFromGalleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                .setType("video/*");
    }

}
