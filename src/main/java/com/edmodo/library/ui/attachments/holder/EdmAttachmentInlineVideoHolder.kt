/*
 * Binds a video attachment into an inline card that shows a thumbnail or is hidden. bindView
 * chooses how the thumbnail is loaded and stores the attachment on the card under a view tag. It
 * then lets the callback set up the card before wiring the remove and play taps. The play tap
 * passes the card and the attachment, given twice, to the callback.
 */
package com.edmodo.library.ui.attachments.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.edmodo.library.ui.R
import com.edmodo.library.ui.attachments.callback.EdmAttachmentListCallback
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.ui.util.ViewUtil
import com.edmodo.library.ui.util.glide.EdmVideoThumbnailModel

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.edm_inline_video_list_item.*

/**
 * Inline Video Attachment View Holder
 * The card is hidden when the attachment's list of video sources is present but empty.
 */
class EdmAttachmentInlineVideoHolder @JvmOverloads constructor(
    parent: ViewGroup,
    private val listener: EdmAttachmentListCallback?,
    override val containerView: View = ViewUtil.inflater(parent, LAYOUT_ID)
) : EdmAttachmentStateViewHolder<VideoAttachment>(containerView), LayoutContainer {

    override fun bindView(attachment: VideoAttachment?, editMode: Boolean) {
        // Only a non-null, empty source list hides the card. A null attachment or null source list
        // makes size null, which is not 0, so binding continues. The else branch restores VISIBLE
        // because a recycled holder may have been hidden by an earlier bind.
        if (attachment?.videoSources?.size == 0){
            edmContainerCardView.visibility = View.GONE
            return
        } else {
            edmContainerCardView.visibility = View.VISIBLE
        }
        // With isShowThumbnailDirectly set, the URL is loaded as it is. Otherwise the URL and URI
        // are wrapped together in EdmVideoThumbnailModel, which is also the path taken for a null
        // attachment.
        if (attachment!=null && attachment.isShowThumbnailDirectly){
            ImageUtil.loadImage(itemView.context, attachment.thumbnailUrl,
                R.drawable.edm_default_image_preview, ImageView.ScaleType.FIT_CENTER, edmPreviewImageView)
        } else {
            ImageUtil.loadImage(itemView.context, EdmVideoThumbnailModel(attachment?.thumbnailUrl, attachment?.thumbnailUri),
                R.drawable.edm_default_image_preview, ImageView.ScaleType.FIT_CENTER, edmPreviewImageView)
        }
        // The tag is set before initialVideoView so the card already carries the current
        // attachment when the callback receives it.
        edmContainerCardView.setTag(R.id.edm_video_play_tag, attachment)
        listener?.initialVideoView(edmContainerCardView as ViewGroup)
        edmRemoveImageView.setImageResource(
            if (isLoading) R.drawable.edm_svg_ic_close_black_source else R.drawable.edm_svg_ic_close_white_source
        )
        edmRemoveImageView.visibility = if (isLoading || editMode) View.VISIBLE else View.GONE
        edmRemoveImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.onRemoveFileIcon(attachment)
            }
        })
        edmVideoPlayImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.onVideoPlayClick(
                    edmContainerCardView as ViewGroup, attachment, attachment
                )
            }
        })
    }

    companion object {
        private val LAYOUT_ID = R.layout.edm_inline_video_list_item
    }
}
