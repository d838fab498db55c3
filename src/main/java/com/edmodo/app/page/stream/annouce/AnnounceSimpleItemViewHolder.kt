/*
 * Binds one Announcement to a reusable list-item view that shows the poster's avatar, the time
 * since posting, collapsible body text, a menu button and a preview of the first attachment with a
 * count of the rest. getOrCreate either inflates a new view and stores the holder in a tag on it,
 * or reads the holder back from a recycled view. The holder does not store the announcement
 * itself, so setData must run on every bind. It replaces every click callback so each one captures
 * the newly bound announcement, then calls setAttachmentIcon to refresh the preview.
 */
package com.edmodo.app.page.stream.annouce

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.page.stream.list.view.StreamContentTextView
import com.edmodo.app.page.stream.list.views.AnnouncementDetailViewHolder
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.kotlin.getString
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.base.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.ui.util.UiUtil
import kotlinx.android.synthetic.main.announce_simple_item_view.view.*

class AnnounceSimpleItemViewHolder private constructor(view: View) : BaseViewHolder(view) {
    companion object {
        /**
         * A non-null convertView must be a view that an earlier call returned, because only those
         * carry the holder under announce_item_tag; any other view fails the cast.
         */
        fun getOrCreate(parent: ViewGroup, convertView: View? = null): AnnounceSimpleItemViewHolder {
            val resultVH: AnnounceSimpleItemViewHolder

            if (convertView == null) {
                val itemView = parent.inflate(R.layout.announce_simple_item_view, false)
                resultVH = AnnounceSimpleItemViewHolder(itemView)
                // Tagging the new view lets a later call with this view as convertView find the
                // same holder without inflating again.
                resultVH.itemView.setTag(R.id.announce_item_tag, resultVH)
            } else {
                resultVH = convertView.getTag(R.id.announce_item_tag) as AnnounceSimpleItemViewHolder
            }

            return resultVH
        }
    }

    // This runs once per inflated view, so the collapse settings are not reapplied when a recycled
    // view is bound again.
    init {
        with(containerView) {
            tv_announce_content.setCollapseTooLongBodyText(true)
            tv_announce_content.setMoreText("")
        }
    }

    // Listeners are set anew on each bind so that a recycled view never reports a previously bound
    // announcement. With a null listener, every click does nothing.
    fun setData(announcement: Announcement, listener: AnnounceItemListener?) {
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onAnnounceItemClick(announcement)
            }
        })

        with(containerView) {
            var imgView = iv_announce_avatar

            ImageUtil.loadUserAvatarImage(imgView.context, announcement.posterAvatar,
                    R.drawable.edm_avatar_default_48, R.drawable.edm_avatar_default_48, iv_announce_avatar)

            tv_announce_time_in.text = DateUtil.getTimeSinceString(announcement.createdAt, true)
            tv_announce_content.setMessage(announcement.toMessage(), 3)
            tv_announce_content.setStreamItemBodyTextClickListener(object : StreamContentTextView.StreamItemBodyTextClickListener {
                override fun onBodyTextClicked(message: Message) {
                    listener?.onAnnounceBodyTextClick(announcement)
                }

                override fun onHashtagClicked(message: Message, hashtag: String) {
                    listener?.onAnnounceHashTagClick(announcement, hashtag)
                }

                override fun onBodyLinkClicked(url: String): Boolean {
                    // With no listener this returns false, which the interface defines as the URL
                    // not being opened.
                    return listener?.onAnnounceBodyLinkClick(url) ?: false
                }
            })

            iv_announce_menu.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onAnnounceItemMenuClick(announcement)
                }
            })

            // The inner layout is tagged with the announcement id, not the announcement, so code
            // reading this tag gets only the id.
            cl_announce_simple_item.tag = announcement.id
            AnnouncementDetailViewHolder.bindTourView(iv_announce_globe_icon, announcement)

            setAttachmentIcon(announcement)
        }
    }

    private fun setAttachmentIcon(announcement: Announcement) {
        // A missing content, attachments or list gives a count of 0 and a null first item, which
        // takes the hiding branch below.
        val attachmentCount = announcement.content?.attachments?.allAttachments?.size ?: 0
        val firstAttachment = announcement.content?.attachments?.allAttachments?.firstOrNull()

        // Both preview views are set in every branch so that a recycled view never keeps the
        // previous announcement's preview.
        if (firstAttachment == null) {
            containerView.iv_preview_attachment.visibility = View.GONE
            containerView.tv_more_attachments_count.visibility = View.GONE
        } else {
            containerView.iv_preview_attachment.visibility = View.VISIBLE

            val context = itemView.context
            val cornerSize = UiUtil.getDimenInPixels(context, R.dimen.standard_corner_radius)
            val defaultAttachmentImage = FileUtil.getAttachmentDrawable(firstAttachment, false)

            // The image source is picked by attachment type. A File with no thumbnail and a Link
            // with a default thumb show the type's bundled drawable without loading anything.
            // MultiMedia loads its thumbnail with 0 in place of the type drawable. Other types
            // always use the bundled drawable.
            when (firstAttachment) {
                is File -> {
                    if (firstAttachment.thumbUrl.isNullOrEmpty()) {
                        containerView.iv_preview_attachment.setImageResource(defaultAttachmentImage)
                    } else {
                        ImageUtil.loadCornerImage(context, firstAttachment.thumbUrl,
                                defaultAttachmentImage, ImageView.ScaleType.CENTER_CROP, cornerSize, containerView.iv_preview_attachment)
                    }
                }

                is Embed -> {
                    ImageUtil.loadCornerImage(context, firstAttachment.thumbUrl,
                            defaultAttachmentImage, ImageView.ScaleType.CENTER_CROP, cornerSize, containerView.iv_preview_attachment)
                }

                is MultiMedia -> {
                    ImageUtil.loadCornerImage(context, firstAttachment.thumbUrl,
                            0, ImageView.ScaleType.CENTER_CROP, cornerSize, containerView.iv_preview_attachment)
                }

                is Link -> {
                    if (firstAttachment.isDefaultThumb) {
                        containerView.iv_preview_attachment.setImageResource(defaultAttachmentImage)
                    } else {
                        ImageUtil.loadCornerImage(context, firstAttachment.thumbUrl,
                                defaultAttachmentImage, ImageView.ScaleType.CENTER_CROP, cornerSize, containerView.iv_preview_attachment)
                    }
                }

                else -> {
                    containerView.iv_preview_attachment.setImageResource(defaultAttachmentImage)
                }
            }

            // The badge counts only the attachments beyond the previewed one. For example, 3
            // attachments show plus_x with 2, while exactly 1 attachment hides the badge.
            if (attachmentCount > 1) {
                containerView.tv_more_attachments_count.visibility = View.VISIBLE
                containerView.tv_more_attachments_count.text = getString(R.string.plus_x, (attachmentCount - 1))
            } else {
                containerView.tv_more_attachments_count.visibility = View.GONE
            }
        }


    }

    // Receives the user actions from one bound item. Each method gets the announcement that was
    // bound when the click happened, except for the link click, which gets only the URL.
    interface AnnounceItemListener {
        fun onAnnounceItemClick(announcement: Announcement)

        fun onAnnounceBodyTextClick(announcement: Announcement)

        /**
         *
         * @return - false if the supplied URL could not be opened, true otherwise.
         */
        fun onAnnounceBodyLinkClick(url: String): Boolean

        fun onAnnounceHashTagClick(announcement: Announcement, hashtag: String)

        fun onAnnounceItemMenuClick(announcement: Announcement)
    }


}
