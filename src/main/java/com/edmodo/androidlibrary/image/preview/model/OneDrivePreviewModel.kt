/*
 * Previews a OneDrive library attachment by picking one of its two URLs and loading it into the
 * container's image view. When no usable URL exists, it reports an unsupported type.
 */
package com.edmodo.androidlibrary.image.preview.model

import android.content.Context
import android.widget.ImageView
import com.edmodo.androidlibrary.datastructure.Attachable
import com.edmodo.androidlibrary.datastructure.library.OneDriveLibraryItem
import com.edmodo.androidlibrary.image.preview.ImagePreviewFragment
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil

class OneDrivePreviewModel(override val attachment: Attachable, val context: Context?,
        private val imageContainer: MediaPreviewImageView, private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null): ImagePreviewModel {

    override fun loadImage() {
        val oneDriveItem:OneDriveLibraryItem? = attachment as? OneDriveLibraryItem

        // The Graph download URL wins when it is non-empty. For example, an empty Graph URL with a
        // share link set yields the share link.
        val url : String? =
                if(oneDriveItem?.microsoftGraphDownloadUrl?.isNotEmpty() == true) oneDriveItem.microsoftGraphDownloadUrl
                else oneDriveItem?.shareLinkUrl

        // The chosen share link may itself be empty, so an empty string is treated like null and
        // goes to onUnsupportType.
        url?.takeIf { it.isNotEmpty() }?.let {
            imageContainer.showLoading()
            ImageUtil.loadImage(context, it, drawableDefaultImage, ImageView.ScaleType.FIT_CENTER,
                    imageContainer.imageView, imageLoadingListener)
        } ?: run {
            imageLoadingListener?.onUnsupportType()
        }
    }
}
