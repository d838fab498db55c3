/*
 * Contract for preview loaders: each exposes its attachment and a default drawable that can be
 * overridden, and loads on loadImage.
 */
package com.edmodo.androidlibrary.image.preview.model

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.datastructure.Attachable

interface ImagePreviewModel {
    val attachment: Attachable
    val drawableDefaultImage: Int
        get() = R.drawable.edm_default_image_preview

    fun loadImage()
}
