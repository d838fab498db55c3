/*
 * Shows a preview of a file on the device, using its title's extension to choose how. loadImage
 * checks the attachment and picks between drawing it as an image, handing it to loadVideo for a
 * thumbnail with a play button, or reporting it as unsupported. Both paths draw into the same
 * container's imageView. The caller's click listener is attached only in the video path.
 */
package com.edmodo.app.page.common.image.model

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.page.common.image.ImagePreviewFragment
import com.edmodo.app.util.FileUtil
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil

class LocalFilePreviewModel(
    override val attachment: Attachable,
    val context: Context?,
    private val imageContainer: MediaPreviewImageView,
    private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null,
    private val imageContainerListener: View.OnClickListener? = null) : ImagePreviewModel {

    override fun loadImage() {
        val localFile = attachment as? LocalFile
        val uri = (attachment as? LocalFile)?.uri
        // Both the LocalFile cast and its uri must be present; any other attachment type, or a
        // missing uri, goes straight to onUnsupportedType without touching the container.
        if (uri != null && localFile != null) {
            when (FileUtil.getMediaTypeFromFileExtension(localFile.title)) {
                // image
                3 -> {
                    // Only this branch shows the loading indicator and passes the loading listener
                    // to ImageUtil; the video branch does neither.
                    imageContainer.showLoading()
                    ImageUtil.loadImage(
                        context,
                        uri,
                        drawableDefaultImage,
                        ImageView.ScaleType.FIT_CENTER,
                        imageContainer.imageView,
                        imageLoadingListener)
                }
                // video
                5 -> {
                    loadVideo(uri)
                }
                else -> {
                    imageLoadingListener?.onUnsupportedType()
                }
            }
        } else {
            imageLoadingListener?.onUnsupportedType()
        }
    }

    private fun loadVideo(uri: Uri) {
        // Taps on the container reach the caller's listener only once a video has been detected;
        // images and unsupported files never set it.
        imageContainer.setOnClickListener(imageContainerListener)
        imageContainer.showPlayButton()
        // The thumbnail comes from the same uri with FIT_CENTER, but no loading listener is passed
        // here.
        ImageUtil.loadImage(context, uri, drawableDefaultImage, ImageView.ScaleType.FIT_CENTER, imageContainer.imageView)
    }
}
