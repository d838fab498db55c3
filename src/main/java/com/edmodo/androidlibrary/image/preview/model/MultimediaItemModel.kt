/*
 * Previews a multimedia attachment by loading its URL into the container's image view. It falls
 * back to the listener's unsupported-type callback when the attachment is not MultiMedia or has no
 * URL.
 */
package com.edmodo.androidlibrary.image.preview.model

import android.content.Context
import com.edmodo.androidlibrary.datastructure.Attachable
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.androidlibrary.image.preview.ImagePreviewFragment
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil

class MultimediaItemModel(override val attachment: Attachable, val context: Context?,
        private val imageContainer: MediaPreviewImageView, private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null): ImagePreviewModel {

    override fun loadImage() {
        val multimedia:MultiMedia? = attachment as? MultiMedia

        multimedia?.url?.let {
            imageContainer.showLoading()
            // Unlike the local-file and OneDrive models, this passes no scale type. An empty URL
            // is not filtered out and still reaches the load.
            ImageUtil.loadImage(context, it, drawableDefaultImage, null,
                    imageContainer.imageView, imageLoadingListener)
        } ?: run {
            imageLoadingListener?.onUnsupportType()
        }

    }
}
