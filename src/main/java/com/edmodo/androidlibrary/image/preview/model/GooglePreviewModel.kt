/*
 * Loads a Google Drive library item's preview by requesting its selfLink with a bearer
 * Authorization header built from the item's access token; other attachment types are ignored.
 */
package com.edmodo.androidlibrary.image.preview.model

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.edmodo.androidlibrary.datastructure.Attachable
import com.edmodo.androidlibrary.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.androidlibrary.image.preview.ImagePreviewFragment
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil

class GooglePreviewModel(override val attachment: Attachable,
                         val context: Context?,
                         private val imageContainer: MediaPreviewImageView,
                         private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null) : ImagePreviewModel {

    override fun loadImage() {
        if (attachment is GoogleDriveLibraryItem) {
            imageContainer.showLoading()
            // Wrapping the link in GlideUrl with LazyHeaders lets the header travel with the image
            // request, which a plain string URL cannot carry.
            val fixedUrl = GlideUrl(attachment.selfLink,
                    LazyHeaders.Builder()
                            .addHeader("Authorization", "Bearer ${attachment.accessToken}")
                            .build())

            // Uses the same scale type, default drawable and listener as the other preview models,
            // so these previews are displayed alike.
            ImageUtil.loadImage(context,
                    fixedUrl,
                    drawableDefaultImage,
                    ImageView.ScaleType.FIT_CENTER,
                    imageContainer.imageView,
                    imageLoadingListener)
        }
    }
}
