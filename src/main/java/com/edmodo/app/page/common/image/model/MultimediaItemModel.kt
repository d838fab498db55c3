/*
 * Loads the image at a multimedia attachment's url into the preview container. It shows a loading
 * indicator first, and reports an unsupported type when no url is available.
 */
package com.edmodo.app.page.common.image.model

import android.content.Context

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.page.common.image.ImagePreviewFragment
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil

class MultimediaItemModel(
    override val attachment: Attachable,
    val context: Context?,
    private val imageContainer: MediaPreviewImageView,
    private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null) : ImagePreviewModel {

    override fun loadImage() {
        val multimedia = attachment as? MultiMedia
        val url = multimedia?.url
        // A null url covers both a non-MultiMedia attachment and one with no url. An empty string
        // is not filtered and is still handed to ImageUtil.
        if (url != null) {
            imageContainer.showLoading()
            // The scale type is passed as null here, where the other preview models pass
            // FIT_CENTER.
            ImageUtil.loadImage(
                context,
                url,
                drawableDefaultImage,
                null,
                imageContainer.imageView,
                imageLoadingListener)
        } else {
            imageLoadingListener?.onUnsupportedType()
        }
    }
}
