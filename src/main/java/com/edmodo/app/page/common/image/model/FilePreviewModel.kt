/*
 * Loads a File attachment into the preview view, choosing a path by the media type derived from
 * the file title. Videos get the click listener and a thumbnail. Images show the loading indicator
 * and have their URL fixed; SharePoint URLs with a FragmentActivity context first request a
 * redirect URL and cookie, which go to Glide as a header. Other types are reported as unsupported,
 * and loadFile is protected so subclasses can pass their own File.
 */
package com.edmodo.app.page.common.image.model

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.get.GetRedirectVideoUrlRequest
import com.edmodo.app.page.common.image.ImagePreviewFragment
import com.edmodo.app.util.Check
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.OneDriveUtil
import com.edmodo.app.util.VideoUtil
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil

open class FilePreviewModel(
    override val attachment: Attachable,
    val context: Context?,
    private val imageContainer: MediaPreviewImageView,
    private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null,
    private val imageContainerListener: View.OnClickListener? = null)
    : ImagePreviewModel {

    /**
     * Other attachment types reach loadFile as null, so every lookup inside starts from null
     * values.
     */
    override fun loadImage() {
        loadFile((attachment as? File))
    }

    protected fun loadFile(file: File?) {
        var downloadUrl: String? = file?.downloadUrl

        // Media type 5 is a video, 3 is an image.
        when(FileUtil.getMediaTypeFromFileExtension(file?.title)) {
            5 -> {
                loadVideo(downloadUrl)
            }

            3 -> {
                imageContainer.showLoading()
                // The fixed URL is both the single request entry and the key used to read the
                // response map.
                downloadUrl = OneDriveUtil.getFixedUrl(downloadUrl)
                if (OneDriveUtil.hasSharePointUrl(downloadUrl) && context is FragmentActivity) {
                    GetRedirectVideoUrlRequest(
                        listOf(downloadUrl),
                        object : NetworkCallbackWithHeaders<Map<String, String>>() {

                            override fun onSuccess(result: Map<String, String>?,
                                                   headers: Map<String, String>?) {
                                // The response is keyed by the requested URL: that key gives the
                                // redirect URL, and the key with a _cookie suffix gives the
                                // cookie, defaulting to empty. Without a redirect the fixed URL
                                // loads directly; a null result loads nothing.
                                result?.let { map ->
                                    val videoUrl = map[downloadUrl]
                                    val cookie = map["${downloadUrl.orEmpty()}_cookie"] ?: ""
                                    if (!Check.isNullOrEmpty(videoUrl)) {
                                        loadImage(GlideUrl(
                                            videoUrl,
                                            LazyHeaders.Builder().addHeader("Cookie", cookie).build()))
                                    } else {
                                        loadImage(downloadUrl)
                                    }
                                }
                            }
                        },
                        true,
                        false).addToQueue(context)

                } else {
                    // Non-SharePoint URLs, or a context that cannot queue the request, load the
                    // fixed URL directly.
                    loadImage(downloadUrl)
                }
            }

            else -> {
                imageLoadingListener?.onUnsupportedType()
            }
        }
    }

    /**
     * A null or empty URL returns before any load, so the listener receives no callback.
     */
    private fun loadImage(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        ImageUtil.loadImage(
                context,
                url,
                drawableDefaultImage,
                ImageView.ScaleType.FIT_CENTER,
                imageContainer.imageView,
                imageLoadingListener)
    }

    /**
     * Same call as the string overload, but the GlideUrl carries the cookie header for the
     * redirect URL.
     */
    private fun loadImage(url: GlideUrl) {
        ImageUtil.loadImage(
            context,
            url,
            drawableDefaultImage,
            ImageView.ScaleType.FIT_CENTER,
            imageContainer.imageView,
            imageLoadingListener)
    }

    /**
     * This path attaches the click listener and sets a thumbnail; it never shows the loading
     * indicator.
     */
    private fun loadVideo(downloadUrl: String?) {
        imageContainer.setOnClickListener(imageContainerListener)
        VideoUtil.setOrCreateVideoThumbnail(imageContainer, downloadUrl)
    }
}
