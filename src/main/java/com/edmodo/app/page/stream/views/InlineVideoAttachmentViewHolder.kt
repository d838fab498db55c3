/*
 * Shows one attachment as an inline video card with a title, a preview image and a play button.
 * setAttachment converts the attachment into a list of video attachments and hides the card when
 * that list is empty. File attachments take their thumbnail from the download URL, while embeds
 * load a thumbnail image. The card carries a play tag built from the videos, and the play button
 * passes the card and list to the callback. isSharedPost is read during setAttachment, so it must
 * be set before that call.
 */
package com.edmodo.app.page.stream.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.page.attachment.IAttachmentViewHolder
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.util.VideoUtil
import com.edmodo.library.ui.base.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.ui.videoplayer.core.IEdmPlayTag
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.videoplayer.core.setPlayTag

class InlineVideoAttachmentViewHolder(itemView: View, private val callback: MessageCallback?)
    : BaseViewHolder(itemView), IAttachmentViewHolder, OnGetViewHolderRootView {

    var isSharedPost: Boolean = false

    override fun setAttachment(attachment: Attachable?) {
        // The single, possibly null, attachment is wrapped in a list, and whatever the converter
        // returns decides whether the card shows at all.
        val videoAttachments: List<VideoAttachment> = VideoUtil.toVideoAttachments(listOf(attachment))
        if (videoAttachments.isEmpty()) {
            containerView.findViewById<CardView>(R.id.card_view_video_container).visibility = View.GONE
            return
        }

        containerView.findViewById<CardView>(R.id.card_view_video_container).visibility = View.VISIBLE
        val video = attachment
        // An attachment that converts to videos but is neither type becomes visible without its
        // title or preview being updated here.
        when (video) {
            is File -> {
                containerView.findViewById<TextView>(R.id.text_view_video_title).text = video.title
                VideoUtil.setOrCreateVideoThumbnail(containerView.findViewById(R.id.image_view_video_preview),
                        video.downloadUrl)
            }
            is Embed -> {
                // Positional destructuring takes Embed's second and third components, so
                // reordering Embed's properties would change what fills the title and thumbnail.
                val (_, title, thumbnailUrl) = video
                containerView.findViewById<TextView>(R.id.text_view_video_title).text = title
                ImageUtil.loadImage(itemView.context, thumbnailUrl,
                        R.drawable.edm_default_image_preview, ImageView.ScaleType.FIT_CENTER,
                        containerView.findViewById(R.id.image_view_video_preview))
            }
        }

        containerView.findViewById<CardView>(R.id.card_view_video_container).apply {
            setPlayTag(IEdmPlayTag.Default(videoAttachments))
            // The tag is cleared for non-shared posts so a recycled card does not keep the
            // shared-player marker from an earlier bind.
            tag = if (isSharedPost) R.id.shared_player_tag else null
        }

        // The click handler captures this bind's video list and replaces any earlier handler.
        containerView.findViewById<ImageView>(R.id.image_view_play_btn)
                .setOnClickListener { callback?.onInlineVideoPlayClick(
                        containerView.findViewById(R.id.card_view_video_container),
                        videoAttachments) }
    }

    override fun getRootView(): View = containerView.findViewById(R.id.card_view_video_container)

    companion object {

        @JvmField
        val ITEM_LAYOUT_ID = R.layout.lib_inline_video_item
    }
}
