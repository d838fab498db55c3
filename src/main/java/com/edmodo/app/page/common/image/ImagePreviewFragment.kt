/*
 * Shows one attachment as a zoomable preview. onCreate restores the attachment from saved state or
 * from the arguments written by newInstance, and onCreateView builds a MediaPreviewImageView.
 * onViewCreated then picks a preview model by the attachment's runtime type and asks it to load.
 * The models share the view, one ImageLoadingWrapper and, for some types, a click listener that
 * opens the video player. The wrapper reports back by enabling zoom, or by showing an error toast,
 * and in each case it hides the loading indicator.
 */
package com.edmodo.app.page.common.image

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Formula
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.page.common.image.model.FilePreviewModel
import com.edmodo.app.page.common.image.model.FormulaPreviewModel
import com.edmodo.app.page.common.image.model.GooglePreviewModel
import com.edmodo.app.page.common.image.model.ImagePreviewModel
import com.edmodo.app.page.common.image.model.LibraryPreviewModel
import com.edmodo.app.page.common.image.model.LocalFilePreviewModel
import com.edmodo.app.page.common.image.model.MultimediaItemModel
import com.edmodo.app.page.common.image.model.OneDrivePreviewModel
import com.edmodo.app.page.common.video.VideoPlayerActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.VideoUtil
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.util.ImageUtil
import uk.co.senab.photoview.PhotoViewAttacher

/**
 * Fragment to display a preview of an attachment.
 */
class ImagePreviewFragment : Fragment() {

    /**
     * Set in onCreateView; parseImageModel returns null until it exists.
     */
    private var mMediaPreviewImageView: MediaPreviewImageView? = null

    /**
     * Read from saved state first, otherwise from the arguments; a null or unrecognised value
     * produces no preview model.
     */
    private var mAttachment: Attachable? = null
    /**
     * Created in initAttacher before any load starts, so onResourceReady can turn on zoom once the
     * image arrives.
     */
    private var mAttacher: PhotoViewAttacher? = null
    /**
     * One instance handed to every model this fragment creates, so all callbacks reach this
     * fragment's view and attacher.
     */
    private val mImageLoadingListener = ImageLoadingWrapper()
    /**
     * Passed only to the file, library and local file models; it reads mAttachment when clicked,
     * not when the listener is built.
     */
    private val mVideoClickListener = View.OnClickListener {
        ActivityUtil.startActivity(
                context,
                VideoPlayerActivity.createIntent(mAttachment, 6))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {

        // The view is built in code rather than inflated, and kept in a field so parseImageModel
        // and the loading callbacks can reach it.
        return MediaPreviewImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER)
            scaleType = ImageView.ScaleType.CENTER_INSIDE

            mMediaPreviewImageView = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The model is parsed only after the view exists; the checks skip loading when the
        // fragment is detached or the attachment type is not recognised.
        val imageModel = parseImageModel()
        if (context != null && isAdded && imageModel != null) {
            // initAttacher must run before loadImage so the attacher exists when the loading
            // listener fires.
            initAttacher()
            imageModel.loadImage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Saved state wins over the arguments, so a recreated fragment reuses what
        // onSaveInstanceState stored; if both are null, mAttachment stays null.
        val savedBundle = savedInstanceState ?: arguments
        savedBundle?.let {
            mAttachment = it.getParcelable(ARG_ATTACHMENT)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writing the attachment back keeps the same item after recreation, because onCreate
        // prefers this bundle over the arguments.
        outState.putParcelable(ARG_ATTACHMENT, mAttachment)
        super.onSaveInstanceState(outState)
    }

    /**
     * Maps the attachment's runtime type to a preview model, testing the branches in order, so a
     * value matching several types takes the first. Returns null when the view is not built or the
     * fragment is detached. It also returns null when the attachment is null or of another type,
     * and logs those two cases.
     */
    private fun parseImageModel(): ImagePreviewModel? {
        if (context != null && mMediaPreviewImageView != null && isAdded) {
            val context = context!!
            val imgView = mMediaPreviewImageView!!
            return when (val attachment = mAttachment) {
                is File -> FilePreviewModel(
                            attachment,
                            context,
                            imgView,
                            mImageLoadingListener,
                            mVideoClickListener)
                is EdmodoLibraryItem -> LibraryPreviewModel(
                            attachment,
                            context,
                            imgView,
                            mImageLoadingListener,
                            mVideoClickListener)
                is OneDriveLibraryItem -> OneDrivePreviewModel(
                        attachment,
                        context,
                        imgView,
                        mImageLoadingListener)
                is GoogleDriveLibraryItem -> GooglePreviewModel(
                            attachment,
                            context,
                            imgView,
                            mImageLoadingListener)
                is LocalFile -> LocalFilePreviewModel(
                            attachment,
                            context,
                            imgView,
                            mImageLoadingListener,
                            mVideoClickListener)
                is Formula -> FormulaPreviewModel(
                            attachment,
                            context,
                            imgView,
                            mImageLoadingListener)
                is MultiMedia -> MultimediaItemModel(
                        attachment,
                        context,
                        imgView,
                        mImageLoadingListener)
                else -> {
                        ExceptionLogUtil.log(
                                IllegalArgumentException("Invalid attachable type:$attachment"))
                        null
                    }
                }
            }
        return null
    }

    /**
     * Applies the thumbnail only when the URI equals the current File's download URL, so a result
     * for another item is ignored; non-File attachments make the safe-cast null and always return
     * here.
     */
    fun setVideoThumbnail(videoUri: String?) {
        if (videoUri == null || videoUri != (mAttachment as? File)?.downloadUrl) {
            return
        }
        VideoUtil.setOrCreateVideoThumbnail(mMediaPreviewImageView, videoUri)
    }

    /**
     * Wraps the inner image view for pinch zoom, created non-zoomable; zoom is switched on only
     * after an image loads. It also hides the play button and clears the tap listener.
     */
    private fun initAttacher() {
        mMediaPreviewImageView?.let {
            mAttacher = PhotoViewAttacher(it.imageView, false)
            it.hidePlayButton()
            mAttacher?.setOnPhotoTapListener(null)
        }
    }

    /**
     * Callbacks shared by the preview models: success enables zoom and refreshes the attacher for
     * the new drawable, while failure and unsupported types show a generic error toast; every path
     * hides the loading indicator.
     */
    inner class ImageLoadingWrapper : ImageUtil.ImageLoadingListener{
        override fun onResourceReady() {
            mAttacher?.setZoomable(true)
            mAttacher?.update()
            hiddenLoading()
        }

        override fun onException() {
            ToastUtil.showLong(R.string.error_general)
            hiddenLoading()
        }

        /**
         * Not part of ImageUtil's listener; FilePreviewModel calls it for files whose media type
         * is neither 5 nor 3.
         */
        fun onUnsupportedType() {
            ToastUtil.showLong(R.string.error_general)
            hiddenLoading()
        }

        private fun hiddenLoading() {
            mMediaPreviewImageView?.hideLoading()
        }
    }

    companion object {
        private const val ARG_ATTACHMENT = "attachment"

        /**
         * Stores the attachment as a parcelable argument under the same key that onCreate reads
         * back.
         */
        @JvmStatic
        fun newInstance(item: Attachable?) = ImagePreviewFragment().applyArguments {
            putParcelable(ARG_ATTACHMENT, item)
        }
    }

}
