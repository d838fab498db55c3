/*
 * Previews a local file attachment by loading its URI into the container's image view. When there
 * is no URI, it reports an unsupported type to the listener instead.
 */
package com.edmodo.androidlibrary.image.preview.model

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.edmodo.androidlibrary.datastructure.Attachable
import com.edmodo.androidlibrary.datastructure.LocalFile
import com.edmodo.androidlibrary.image.preview.ImagePreviewFragment
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil

class LocalFilePreviewModel(override val attachment: Attachable, val context: Context?,
        private val imageContainer: MediaPreviewImageView, private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null): ImagePreviewModel {

    override fun loadImage() {
        // An attachment that is not a LocalFile becomes null, so it falls through to the
        // unsupported-type branch below.
        val localFile:LocalFile? = attachment as? LocalFile

        val imageUri: Uri? = localFile?.uri
        imageUri?.let {
            // The loading indicator is shown before the load starts. The default drawable,
            // FIT_CENTER scaling and the listener are then passed to ImageUtil.
            imageContainer.showLoading()
            ImageUtil.loadImage(context, imageUri, drawableDefaultImage, ImageView.ScaleType.FIT_CENTER,
                    imageContainer.imageView, imageLoadingListener)
        } ?: run {
            imageLoadingListener?.onUnsupportType()
        }

    }
}
