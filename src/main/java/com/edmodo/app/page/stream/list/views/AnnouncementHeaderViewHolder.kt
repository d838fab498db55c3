/*
 * Binds an announcement to the shared message header layout, filling in the avatar, sender name,
 * poster type and location, relative date, a globe recipient icon and an optional menu button. The
 * companion's TextView extensions build the sender line as a black linkified span, and build the
 * title line from the announcement's postAs value, resolving district, enterprise and school
 * labels through the dot helper. setAnnouncement is the only binding path, since setMessage is
 * overridden to do nothing. Views are looked up by id on every bind.
 */
package com.edmodo.app.page.stream.list.views

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.views.MessageHeaderViewHolder
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.StringUtil
import com.edmodo.app.widget.tint.TintableImageView
import com.edmodo.library.core.kotlin.ViewContainer
import com.edmodo.library.ui.util.ImageUtil

import java.util.regex.Pattern

import kotlinx.android.extensions.LayoutContainer

class AnnouncementHeaderViewHolder(itemView: View, callback: MessageCallback?) :
        MessageHeaderViewHolder(itemView, false, callback), LayoutContainer, ViewContainer {
    override val containerView: View = itemView

    companion object {

        // Resolves the string resource and appends the location when there is one
        private fun Int.dot(location: String?): String {
            val context = Edmodo.getInstance()
            val type = context.getString(this)
            // Both a null and an empty location give just the type label; otherwise the type and
            // the location go into the x_in_y format.
            return if (location.isNullOrEmpty()) type
            else context.getString(R.string.x_in_y, type, location)
        }

        private fun TextView.setStyledSender(@DrawableRes icon: Int = 0,
                                             name: String?) {
            // The icon is skipped when its resource is 0, the default, so callers that omit it get
            // only the name.
            text = SpannableStringBuilder().apply {
                if (icon != 0) {
                    StringUtil.insertIcon(this, context, icon, 0)
                    append(" ")
                }
                if (!name.isNullOrEmpty()) {
                    // The pattern ".*" matches the whole name, so the entire sender name is styled
                    // by one rule in black.
                    append(LinkUtil.linkifyString(name,
                            LinkifiedRule(Pattern.compile(".*"), R.color.black, true, null)))
                }
            }
        }

        fun TextView.setSenderText(announcement: Announcement?,
                                   callback: MessageCallback?) {

            // No icon is passed, so the sender line holds only the styled name, or is empty when
            // the name is null or empty.
            setStyledSender(name = announcement?.getSenderText())
        }

        fun TextView.setSenderTitleText(announcement: Announcement?,
                                        callback: MessageCallback?) {
            // The width is set to wrap content so the title takes only as much room as its text.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // The chosen label fills announce_time_in; for example, postAs "school" gives the
            // school label plus the school's city-state when that is present.
            text = context.getString(R.string.announce_time_in, when (announcement?.postAs) {
                "district" -> with(R.string.district) {
                    dot(announcement.creator?.district?.cityStateString)
                }
                "enterprise_account" -> with(R.string.enterprise) {
                    dot(announcement.creator?.enterpriseAccount?.country)
                }
                "school" -> with(R.string.school) {
                    dot(announcement.creator?.school?.cityStateString)
                }
                "personal" ->
                    StringUtil.getTypeAndLocationSpanned(context, announcement.creator)
                else ->
                    StringUtil.getTypeAndLocationSpanned(context, announcement?.creator)
            })
        }

    }

    fun setAnnouncement(announcement: Announcement?) {
        // A null announcement hides the whole item instead of leaving data from an earlier bind.
        if (announcement == null) {
            itemView.visibility = View.GONE
            return
        }
        // Made visible again because a recycled holder may have been hidden by an earlier null
        // bind.
        itemView.visibility = View.VISIBLE

        ImageUtil.loadUserAvatarImage(containerView.findViewById<ImageView>(R.id.image_view_avatar).context,
                announcement.posterAvatar,
                containerView.findViewById(R.id.image_view_avatar))
        containerView.findViewById<TextView>(R.id.textview_sender_recipient)
                .setSenderText(announcement, mCallback)
        containerView.findViewById<TextView>(R.id.text_view_sender_title)
                .setSenderTitleText(announcement, mCallback)

        // The announcement icon label is always shown for this holder.
        containerView.findViewById<TextView>(R.id.tv_announce_icon_text)
                .apply {
                    visibility = View.VISIBLE
                }

        containerView.findViewById<TextView>(R.id.textview_date)
                .setText(DateUtil.getTimeSinceString(announcement.createdAt,
                        true))

        containerView.findViewById<ImageView>(R.id.imageview_recipient_sign)
                .setImageResource(R.drawable.ic_svg_globe_grey)
        containerView.findViewById<ImageView>(R.id.imageview_recipient_sign).visibility = View.VISIBLE

        // The menu appears only when the callback is the announcement callback type and reports
        // that it has a menu; otherwise it is hidden, so a recycled holder does not keep an old
        // menu.
        if (mCallback is AnnouncementDetailViewHolder.Companion.AnnouncementMessageCallback
                && (mCallback as AnnouncementDetailViewHolder.Companion.AnnouncementMessageCallback).hasMenu()) {
            containerView.findViewById<TintableImageView>(R.id.image_view_menu_2).visibility = View.VISIBLE
            containerView.findViewById<TintableImageView>(R.id.image_view_menu_2).setOnClickListener {
                // The click passes null to onMenuClick rather than a view.
                mCallback?.onMenuClick(null)
            }
        } else {
            containerView.findViewById<TintableImageView>(R.id.image_view_menu_2).visibility = View.GONE
        }
    }

    /**
     * A no-op, so base-class message binding never changes this header.
     */
    override fun setMessage(message: Message?,
                            showMenu: Boolean) = Unit
}
