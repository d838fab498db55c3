/*
 * Contract for preview models: each holds one attachment, offers a default placeholder drawable,
 * and loads it on request.
 */
package com.edmodo.app.page.common.image.model

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable

interface ImagePreviewModel {
    val attachment: Attachable
    val drawableDefaultImage: Int
        get() = R.drawable.edm_default_image_preview

    fun loadImage()
}
