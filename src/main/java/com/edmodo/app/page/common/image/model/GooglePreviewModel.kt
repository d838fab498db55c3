/*
 * Loads a Google Drive library item through Glide from its selfLink, sending the item's access
 * token as a Bearer Authorization header. The loading indicator is shown first, and the shared
 * listener hides it on success or failure. Attachments of other types load nothing.
 */
package com.edmodo.app.page.common.image.model

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.page.common.image.ImagePreviewFragment
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil

class GooglePreviewModel(
        override val attachment: Attachable,
        val context: Context?,
        private val imageContainer: MediaPreviewImageView,
        private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null)
    : ImagePreviewModel {

    override fun loadImage() {
        (attachment as? GoogleDriveLibraryItem)?.let {
            imageContainer.showLoading()
            // The GlideUrl pairs the link with its header, so the token goes with the request as a
            // header rather than inside the URL.
            ImageUtil.loadImage(
                    context,
                    GlideUrl(it.selfLink,
                            LazyHeaders.Builder()
                                    .addHeader("Authorization", "Bearer ${it.accessToken}")
                                    .build()),
                    drawableDefaultImage,
                    ImageView.ScaleType.FIT_CENTER,
                    imageContainer.imageView,
                    imageLoadingListener)
        }
    }
}
