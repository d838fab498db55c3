/*
 * Binds an announcement into a stream note layout by converting it to a message for the shared
 * base holder, while routing every interaction back as announcement-level events. The holder
 * creates one AnnouncementMessageCallback, hands it to the base class and to the announcement
 * header, and updates its announcement field on each bind so that message-based clicks report the
 * announcement currently shown. The footer is built from view-status flags. A recipient icon gets
 * a click handler that fetches the allowed recipients and shows them in a tooltip, one audience
 * per line.
 */
package com.edmodo.app.page.stream.list.views

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.list.view.StreamContentTextView
import com.edmodo.app.page.stream.views.BaseMessageViewHolder
import com.edmodo.app.page.stream.views.BaseMessageViewStatus
import com.edmodo.app.page.stream.views.IMessageFooter
import com.edmodo.app.page.stream.views.MessageHeaderViewHolder
import com.edmodo.app.widget.ViewTooltip
import com.edmodo.library.core.kotlin.ViewContainer
import com.edmodo.library.core.kotlin.getColor
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.setSuspendOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import kotlinx.android.extensions.LayoutContainer

/**
 * The default for announcementMessageCallback wraps announcementCallback, so create passes only
 * three arguments. The same adapter instance is given to the base class here and to the header in
 * init, which is why setAnnouncement only needs to update it once.
 */
class AnnouncementDetailViewHolder(
        view: View,
        private val announcementCallback: AnnouncementCallback?,
        viewStatus: Int,
        private val announcementMessageCallback: Companion.AnnouncementMessageCallback = Companion.AnnouncementMessageCallback(announcementCallback)
) : BaseMessageViewHolder(view, announcementMessageCallback, viewStatus), LayoutContainer, ViewContainer {

    /**
     * Announcement-level events raised by the holder; implementations get the announcement itself
     * rather than the message it was converted into. Two methods, hasMenu and
     * onShowLikePostTextView, are queried for answers rather than fired as events.
     */
    interface AnnouncementCallback {
        fun onMessageClick(announcement: Announcement?)
        fun onLikeClick(announcement: Announcement?)
        fun onCommentClick(announcement: Announcement?)
        fun onLinkBrandClick(link: Link?)
        fun onLinkContentClick(link: Link?)
        fun hasMenu(): Boolean
        fun onMenuClick(announcement: Announcement?)
        fun onMediaPreviewItemClick(message: Message?, position: Int)
        fun onLikeCountTextClick(announcement: Announcement?)
        fun onShowLikePostTextView(): Boolean
        fun onInlineVideoPlayClick(parent: ViewGroup, videoAttachments: List<VideoAttachment>)
        fun onBodyTextClick(announcement: Announcement?)
        fun onBodyLinkClick(url: String?): Boolean
        fun onHashTagClick(announcement: Announcement?, hashtag: String?)
    }

    init {
        // Replaces the header holder with one that knows about announcements and shares the
        // adapter, so header clicks take the same route as body and footer clicks.
        mHeaderViewHolder = AnnouncementHeaderViewHolder(view, announcementMessageCallback)
    }

    /**
     * Lets the LayoutContainer view lookups resolve against the row's root view.
     */
    override val containerView: View
        get() = itemView

    /**
     * Each contains* override answers true, so this layout reports image previews, GIFs,
     * attachments and body text as present to the base holder.
     */
    override fun containsImagePreview(): Boolean {
        return true
    }

    override fun containsGif(): Boolean {
        return true
    }

    override fun containsAttachments() = true

    override fun containsBodyText() = true

    /**
     * Binding runs in a fixed order: footer flags first, then the adapter's announcement, then the
     * base bind of the converted message, then the header and the recipient icon. A null
     * announcement hides the comment button, binds a null message and leaves the tour click
     * handler returning early.
     */
    fun setAnnouncement(announcement: Announcement?) {
        (mFooterViewHolder as? AnnouncementFooterViewHolder)?.setAnnouncementCommentButtonShow(
                announcement?.isCanReply ?: false)

        (mFooterViewHolder as? AnnouncementFooterViewHolder)?.setAnnouncementLikePostTextShow(
                announcementCallback?.onShowLikePostTextView() ?: false)

        // Set before super.setItem so any callback raised during or after the base bind reports
        // this announcement instead of the one previously bound to this recycled row.
        announcementMessageCallback.announcement = announcement

        super.setItem(announcement?.toMessage())

        (mHeaderViewHolder as? AnnouncementHeaderViewHolder)?.setAnnouncement(announcement)

        // The recipient icon is looked up on every bind and its click listener replaced, capturing
        // the announcement just bound.
        val view = containerView.findViewById<ImageView>(R.id.imageview_recipient_sign)

        bindTourView(view, announcement)
    }

    /**
     * The comment button follows the comment flag alone, while the last argument is true when
     * either the comment or the like flag is set; for example a status with only likes enabled
     * gives false and true.
     */
    override fun getFooterViewHolder(
            view: View?,
            color: Int,
            messageCallback: MessageCallback?,
            isAnnouncement: Boolean,
            isActionButtonShown: Boolean
    ): IMessageFooter {

        val isShowCommentButton = BaseMessageViewStatus.isShowCommentButton(mViewStatus)
        val isShowLikeButtn = BaseMessageViewStatus.isShowLikeButton(mViewStatus)

        return AnnouncementFooterViewHolder(
                view,
                color,
                messageCallback,
                isAnnouncement,
                isShowCommentButton,
                isShowCommentButton || isShowLikeButtn
        )
    }

    companion object {

        /**
         * Layout inflated by create.
         */
        val LAYOUT_ID = R.layout.lib_stream_layout_note

        /**
         * Each tap reads the announcement id, fetches its allowed recipients through withIO, and
         * stops silently if the id or the response is null. The response is read as a map from
         * audience key to a list, and only the first element of each list is used. Each key
         * becomes one line reading audience in institution, and the lines are joined with a comma
         * and a newline.
         */
        fun bindTourView(tourView: View, announcement: Announcement?) {
            tourView.setSuspendOnClickListener {
                val id = announcement?.id ?: return@setSuspendOnClickListener
                val allowedRecipients = withIO { OneAPI.announce.getAllowedRecipients(id) }
                        ?: return@setSuspendOnClickListener
                ViewTooltip
                        .on(it)
                        .canceledOnTouchOutside(true)
                        .adjustPositionAutomatically(true)
                        .textSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        .text(
                                it.resources.getString(
                                        R.string.posted_to_someone,
                                        allowedRecipients.keys.joinToString(",\n") { key ->
                                            val info = allowedRecipients[key]?.getIn(0)
                                            // Keys containing public, or equal to one of the three
                                            // exact school or district keys, are shown as
                                            // everyone. Otherwise the first matching word wins in
                                            // the order admin, parent, student, and any other key
                                            // falls back to teachers.
                                            val name = if (key.contains("public") ||
                                                    key in arrayOf("district_schools", "enterprise_schools", "enterprise_districts")) {
                                                it.resources.getString(R.string.everyone)
                                            } else {
                                                when {
                                                    key.contains("admin") -> it.resources.getString(R.string.admins)
                                                    key.contains("parent") -> it.resources.getString(R.string.parents)
                                                    key.contains("student") -> it.resources.getString(R.string.students)
                                                    else -> it.resources.getString(R.string.teachers)
                                                }
                                            }
                                            // The institution name is taken from school, then
                                            // district, then enterprise_account, and the first
                                            // non-null name wins. For key district_schools with a
                                            // first entry holding district name North, the school
                                            // lookup is null and the district gives North. The
                                            // line then becomes everyone in the contain_all_school
                                            // text built from North.
                                            val institution = (info?.getIn("school")?.getIn("name")?.toString()
                                                    ?: info?.getIn("district")?.getIn("name")?.toString()
                                                    ?: info?.getIn("enterprise_account")?.getIn("name")?.toString()
                                                    ?: "").run {
                                                when {
                                                    // Plural key names also contain the singular words
                                                    // checked here, so district_schools and
                                                    // enterprise_schools take the all-schools wording
                                                    // and enterprise_districts the all-districts
                                                    // wording.
                                                    key.contains("district_school") || key.contains("enterprise_school") ->
                                                        it.resources.getString(R.string.contain_all_school, this)
                                                    key.contains("enterprise_district") ->
                                                        it.resources.getString(R.string.contain_all_districts, this)
                                                    else -> this
                                                }
                                            }
                                            it.resources.getString(R.string.a_in_b, name, institution)
                                        }
                                )
                        )
                        .maxWidth(0.6f)
                        .autoHide(false, 0)
                        .color(it.getColor(R.color.black))
                        .animation(ViewTooltip.FadeTooltipAnimation(250))
                        .show()
            }
        }

        /**
         * Inflates LAYOUT_ID into parent and builds a holder whose adapter wraps
         * announcementCallback.
         */
        fun create(
                parent: ViewGroup,
                announcementCallback: AnnouncementCallback?,
                viewStatus: Int
        ): AnnouncementDetailViewHolder {
            val view = parent.inflate(LAYOUT_ID)
            return AnnouncementDetailViewHolder(view, announcementCallback, viewStatus)
        }

        // Reads a value from the parsed recipient JSON when it is an object.
        private fun Any.getIn(key: String): Any? = (this as? Map<*, *>)?.get(key)

        // Reads a value from the parsed recipient JSON when it is an array.
        private fun Any.getIn(index: Int): Any? = (this as? List<*>)?.getOrNull(index)

        /**
         * Adapts the message-based stream callbacks to AnnouncementCallback. Most handlers ignore
         * their Message argument and report the stored announcement instead. Many distinct
         * actions, such as share, poll vote, community or assignment clicks, all collapse into
         * onMessageClick. With a null callback every handler does nothing and the queries answer
         * false.
         */
        class AnnouncementMessageCallback(

                val callback: AnnouncementCallback?

        ) : MessageStreamCallback, StreamContentTextView.StreamItemBodyTextClickListener {

            // Written by setAnnouncement on each bind; it stays null until the first bind, and
            // handlers then forward null.
            var announcement: Announcement? = null

            override fun onAvatarClick(unused: User?) {
                callback?.onMessageClick(announcement)
            }

            fun hasMenu() = callback?.hasMenu() ?: false

            override fun onMenuClick(unused: Message?) {
                callback?.onMenuClick(announcement)
            }

            override fun onLikeCountTextClick(unused: Message?) {
                callback?.onLikeCountTextClick(announcement)
            }

            // Copies the like state from the updated message onto the stored announcement before
            // forwarding, so the listener sees the new count. A null message resets it to not
            // reacted and zero reactions.
            override fun onLikeUpdated(message: Message?) {
                announcement?.isUserReacted = message?.isUserReacted ?: false
                announcement?.numReactions = message?.numReactions ?: 0

                callback?.onLikeClick(announcement)
            }

            override fun onCommentButtonClick(unused: Message?) {
                callback?.onCommentClick(announcement)
            }

            override fun onShareButtonClick(unused: Message?) {
                callback?.onMessageClick(announcement)
            }

            override fun onPollVoteButtonClick(message: Message?, pollAnswer: PollAnswer?) {
                callback?.onMessageClick(announcement)
            }

            override fun onAssignmentActionButtonClick(unused: Message?) {
                callback?.onMessageClick(announcement)
            }

            override fun onQuizActionButtonClick(unused: Message?) {
                callback?.onMessageClick(announcement)
            }

            override fun onEventActionButtonClick(unused: Message?) {
                callback?.onMessageClick(announcement)
            }

            override fun onTemplateMessageActionButtonClick(unused: TemplateMessage?) {
                callback?.onMessageClick(announcement)
            }

            override fun onCommunityClick(unused: Community?) {
                callback?.onMessageClick(announcement)
            }

            override fun onCommunityClick(unused: User?) {
                callback?.onMessageClick(announcement)
            }

            override fun onMessageTeacherClick(message: Message?) {
                callback?.onMessageClick(announcement)
            }

            // Link clicks forward the link itself, not the announcement.
            override fun onLinkContentClick(link: Link?) {
                callback?.onLinkContentClick(link)
            }

            override fun onLinkBrandClick(link: Link?) {
                callback?.onLinkBrandClick(link)
            }

            override fun onNewMessageHeaderClick() {
                callback?.onMessageClick(announcement)
            }

            override fun onNewMessageHeaderTakePhotoClick() {
                callback?.onMessageClick(announcement)
            }

            override fun onMessageClick(message: Message?) {
                callback?.onMessageClick(announcement)
            }

            override fun onMoreAttachmentsClick(message: Message?) {
                callback?.onMessageClick(announcement)
            }

            override fun onFeedbackContainerClick(message: Message?) {
                callback?.onMessageClick(announcement)
            }

            override fun onPollActionButtonClick(message: Message?) {
                callback?.onMessageClick(announcement)
            }

            // Video playback forwards the parent view and attachments unchanged.
            override fun onInlineVideoPlayClick(
                    parent: ViewGroup,
                    videoAttachments: List<VideoAttachment>
            ) {
                callback?.onInlineVideoPlayClick(parent, videoAttachments)
            }

            override fun onBodyTextClicked(unused: Message?) {
                callback?.onBodyTextClick(announcement)
            }

            // Answers false when no callback is set.
            override fun onBodyLinkClicked(url: String?): Boolean {
                return callback?.onBodyLinkClick(url) ?: false
            }

            override fun onHashtagClicked(unused: Message?, hashtag: String?) {
                callback?.onHashTagClick(
                        announcement,
                        hashtag
                )
            }

            // Unlike most handlers, this forwards the original message and position rather than
            // the stored announcement.
            override fun onMediaPreviewItemClick(message: Message?, position: Int) {
                callback?.onMediaPreviewItemClick(message, position)
            }
        }
    }
}
