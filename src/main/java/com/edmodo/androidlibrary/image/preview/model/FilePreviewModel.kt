/*
 * Loads a preview of a file attachment into a MediaPreviewImageView, picking a path by the media
 * type derived from the file title's extension. Images get their download URL rewritten by
 * OneDriveUtil; for a SharePoint URL with a FragmentActivity context, a network request first
 * resolves a redirected URL and cookie, and the image is then loaded with a Cookie header. Other
 * images load directly, videos get a thumbnail and click listener, and every other type is
 * reported through the loading listener.
 */
package com.edmodo.androidlibrary.image.preview.model

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.edmodo.androidlibrary.datastructure.Attachable
import com.edmodo.androidlibrary.datastructure.File
import com.edmodo.androidlibrary.image.preview.ImagePreviewFragment
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders
import com.edmodo.androidlibrary.network.get.GetRedirectVideoUrlRequest
import com.edmodo.app.util.Check
import com.edmodo.app.util.FileUtil
import com.edmodo.androidlibrary.util.OneDriveUtil
import com.edmodo.androidlibrary.util.VideoUtil
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil

/**
 * Open, with loadFile protected, so a subclass can feed in its own File.
 */
open class FilePreviewModel(override val attachment: Attachable,
                       val context: Context?,
                       private val imageContainer: MediaPreviewImageView,
                       private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null,
                       private val imageContainerListener: View.OnClickListener? = null) : ImagePreviewModel {

    override fun loadImage() {
        // A non-File attachment is passed as null rather than throwing, so downloadUrl and the
        // title are both null.
        loadFile(attachment as? File)
    }

    protected fun loadFile(file: File?) {
        val downloadUrl = file?.downloadUrl
        val mediaType = FileUtil.getMediaTypeFromFileExtension(file?.title)

        when (mediaType) {
            // image
            3 -> {
                imageContainer.showLoading()
                val fixedUrl = OneDriveUtil.getFixedUrl(downloadUrl)
                // The context check is required because the request is queued against the context
                // cast to LifecycleOwner.
                if (OneDriveUtil.hasSharePointUrl(fixedUrl) && context is FragmentActivity) {
                    GetRedirectVideoUrlRequest(listOf(fixedUrl),
                            object : NetworkCallbackWithHeaders<Map<String, String>> {
                                override fun onSuccess(response: Map<String, String>?,
                                                       headers: Map<String, String>?) {
                                    if (response == null) return
                                    val newUrl = response[fixedUrl]
                                    // The response map holds the resolved URL under the original
                                    // URL as key, and its cookie under that key plus the _cookie
                                    // suffix.
                                    val cookie = response[(fixedUrl ?: "") + "_cookie"]
                                    // With no resolved URL, fall back to the fixed URL, sent
                                    // without the cookie header.
                                    if (!Check.isNullOrEmpty(newUrl)){
                                        val glideUrl = GlideUrl(newUrl,
                                                LazyHeaders.Builder()
                                                        .addHeader("Cookie", if (cookie != null) cookie else "")
                                                        .build())
                                        loadImage(glideUrl)
                                    } else
                                        loadImage(fixedUrl)
                                }
                            }, true, false).addToQueue(context as LifecycleOwner)
                } else loadImage(fixedUrl)
            }
            // video
            5 -> loadVideo(downloadUrl)
            else -> {
                // Unsupported types skip showLoading, so the container is left as it was.
                imageLoadingListener?.onUnsupportType()
            }
        }
    }

    private fun loadImage(fixedUrl: String?) {
        // Null or empty URLs are skipped, with no call to ImageUtil.
        if (!fixedUrl.isNullOrEmpty())
            ImageUtil.loadImage(context,
                    fixedUrl,
                    drawableDefaultImage,
                    ImageView.ScaleType.FIT_CENTER,
                    imageContainer.imageView,
                    imageLoadingListener)
    }

    private fun loadImage(fixedUrl: GlideUrl) {
        ImageUtil.loadImage(context,
                fixedUrl,
                drawableDefaultImage,
                ImageView.ScaleType.FIT_CENTER,
                imageContainer.imageView,
                imageLoadingListener)
    }

    /**
     * Shows a thumbnail instead of an image preview for video files.
     */
    private fun loadVideo(downloadUrl: String?) {
        // Only a thumbnail is shown for video, so the container gets the click listener; that
        // listener may be null.
        imageContainer.setOnClickListener(imageContainerListener)
        VideoUtil.setOrCreateVideoThumbnail(imageContainer, downloadUrl)
    }
}
