/*
 * Previews a OneDrive library item by loading an image from one of its two URLs. It prefers the
 * Microsoft Graph download URL and falls back to the share link. The result is drawn into the
 * shared container, or reported as unsupported when neither URL is usable.
 */
package com.edmodo.app.page.common.image.model

import android.content.Context
import android.widget.ImageView

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.page.common.image.ImagePreviewFragment
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil

class OneDrivePreviewModel(
    override val attachment: Attachable,
    val context: Context?,
    private val imageContainer: MediaPreviewImageView,
    private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null) : ImagePreviewModel {

    override fun loadImage() {
        //Default URL
        val url = (attachment as? OneDriveLibraryItem)?.microsoftGraphDownloadUrl.takeIf {
            // takeIf turns an empty download URL into null so the elvis falls back to
            // shareLinkUrl. For example, an empty download URL with a share link set yields the
            // share link, and a non-OneDrive attachment yields null from both sides.
            !it.isNullOrEmpty()
        } ?: (attachment as? OneDriveLibraryItem)?.shareLinkUrl

        // The fallback share link is not checked for emptiness above. This check sends a null or
        // empty result, including any non-OneDrive attachment, to onUnsupportedType.
        if (!url.isNullOrEmpty()) {
            imageContainer.showLoading()
            ImageUtil.loadImage(
                context,
                url,
                drawableDefaultImage,
                ImageView.ScaleType.FIT_CENTER,
                imageContainer.imageView,
                imageLoadingListener)
        } else {
            imageLoadingListener?.onUnsupportedType()
        }
    }
}
